// Stand-in for Minecraft's CreativeModeTab (the game is not available here): a tab whose contents are built on request.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.resources.ResourceKey;

public final class CreativeModeTab {
    private final ResourceKey<CreativeModeTab> key;

    CreativeModeTab(ResourceKey<CreativeModeTab> key) {
        this.key = key;
    }

    /** What the host does when the tab is opened: the vanilla entries (none here), then the mods' additions. */
    public List<ItemStack> buildContents() {
        List<ItemStack> contents = new ArrayList<>();
        CreativeModeTabEvents.modifyOutputEvent(key).invoker().modifyOutput(contents::add);
        return contents;
    }
}
