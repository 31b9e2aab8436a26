/*
 * Defines two persistent item data components, an integer use count and a long tick value, both
 * under the netherite_anvil namespace. Building the types happens when the class loads, but they
 * only enter the data component registry once register() is called, and repeat calls do nothing.
 */
package com.dallavio.component;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class ModComponents {
    public static final Identifier NETHERITE_ANVIL_USES_ID = Identifier.fromNamespaceAndPath("netherite_anvil", "netherite_anvil_uses");
    public static final Identifier RECOVERY_LAST_TRIGGER_TICK_ID = Identifier.fromNamespaceAndPath("netherite_anvil", "recovery_last_trigger_tick");

    /**
     * Codec.INT makes the value part of the saved item stack data.
     */
    public static final DataComponentType<Integer> NETHERITE_ANVIL_USES = DataComponentType.<Integer>builder()
        .persistent(Codec.INT)
        .build();

    public static final DataComponentType<Long> RECOVERY_LAST_TRIGGER_TICK = DataComponentType.<Long>builder()
        .persistent(Codec.LONG)
        .build();

    private static boolean registered;

    private ModComponents() {
    }

    public static void register() {
        if (registered) {
            return;
        }

        // The flag is set before registering, so any later call returns early and never registers
        // either identifier a second time.
        registered = true;
        Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, NETHERITE_ANVIL_USES_ID, NETHERITE_ANVIL_USES);
        Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, RECOVERY_LAST_TRIGGER_TICK_ID, RECOVERY_LAST_TRIGGER_TICK);
    }
}
