package com.dallavio.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

/**
 * The item instance is built when the class loads but enters the registry only through register().
 */
public final class ModItems {
    public static final Identifier GLOW_ORE_ID = Identifier.fromNamespaceAndPath("netherite_anvil", "glow_ore");

    public static final Item GLOW_ORE = new GlowOreItem(
            new Item.Properties().setId(ResourceKey.create(Registries.ITEM, GLOW_ORE_ID))
    );

    /**
     * Set once and never reset, so register() is a no-op after the first call.
     */
    private static boolean registered = false;

    private ModItems() {}

    public static void register() {
        if (registered) {
            return;
        }

        registered = true;
        Registry.register(BuiltInRegistries.ITEM, GLOW_ORE_ID, GLOW_ORE);
    }
}
