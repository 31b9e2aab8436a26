// Stand-in for Mod Menu's ConfigScreenFactory (Mod Menu is not available here): builds the config screen over a parent.
package com.terraformersmc.modmenu.api;

import net.minecraft.client.gui.screens.Screen;

public interface ConfigScreenFactory<S extends Screen> {
    S create(Screen parent);
}
