/*
 * Gives Mod Menu a config screen factory that opens the drop rate category screen.
 */
package com.dallavio.client.integration;

import com.dallavio.client.screen.DropRateCategoryScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class NetheriteAnvilModMenuApi implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return DropRateCategoryScreen::new;
    }
}
