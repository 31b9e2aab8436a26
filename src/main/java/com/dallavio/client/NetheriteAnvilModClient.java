/*
 * Client entry point that links the mod's two menu types to their screen classes, so opening the
 * anvil or synthesis table menu shows the matching screen.
 */
package com.dallavio.client;

import com.dallavio.client.screen.NetheriteAnvilScreen;
import com.dallavio.client.screen.SynthesisTableScreen;
import com.dallavio.screen.ModMenus;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.MenuType;

public class NetheriteAnvilModClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // The cast through the raw MenuType lets the anvil menu type be treated as
        // MenuType<AnvilMenu>, so NetheriteAnvilScreen::new fits the screen factory; the compiler
        // does not check this.
        MenuType<AnvilMenu> menuType = (MenuType<AnvilMenu>) (MenuType) ModMenus.NETHERITE_ANVIL_MENU;
        MenuScreens.register(menuType, NetheriteAnvilScreen::new);
        MenuScreens.register(ModMenus.SYNTHESIS_TABLE_MENU, SynthesisTableScreen::new);
    }
}
