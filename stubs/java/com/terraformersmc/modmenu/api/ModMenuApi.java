// Stand-in for Mod Menu's ModMenuApi (Mod Menu is not available here): the mod's entry point for its config screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
