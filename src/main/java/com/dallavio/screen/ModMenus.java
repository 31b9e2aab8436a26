/*
 * Defines the menu types for the netherite anvil and synthesis table screens, each built from its
 * menu constructor with the vanilla feature set and given an id in the "netherite_anvil"
 * namespace. register() adds both to the built-in menu registry, and a static flag makes it run
 * once.
 */
package com.dallavio.screen;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;

public final class ModMenus {
    public static final Identifier NETHERITE_ANVIL_MENU_ID = Identifier.fromNamespaceAndPath("netherite_anvil", "netherite_anvil");
    public static final Identifier SYNTHESIS_TABLE_MENU_ID = Identifier.fromNamespaceAndPath("netherite_anvil", "synthesis_table");

    public static final MenuType<NetheriteAnvilMenu> NETHERITE_ANVIL_MENU = new MenuType<>(
        NetheriteAnvilMenu::new,
        FeatureFlags.VANILLA_SET
    );
    public static final MenuType<SynthesisTableMenu> SYNTHESIS_TABLE_MENU = new MenuType<>(
        SynthesisTableMenu::new,
        FeatureFlags.VANILLA_SET
    );

    private static boolean registered;

    private ModMenus() {
    }

    public static void register() {
        // Repeated calls return early here, so each menu type is registered under its id only
        // once.
        if (registered) {
            return;
        }

        registered = true;
        Registry.register(BuiltInRegistries.MENU, NETHERITE_ANVIL_MENU_ID, NETHERITE_ANVIL_MENU);
        Registry.register(BuiltInRegistries.MENU, SYNTHESIS_TABLE_MENU_ID, SYNTHESIS_TABLE_MENU);
    }
}
