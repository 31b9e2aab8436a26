// Stand-in for Minecraft's ReloadableServerRegistries (the game is not available here): the server's loot tables by key.
package net.minecraft.server;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public final class ReloadableServerRegistries {
    private ReloadableServerRegistries() {
    }

    public interface Holder {
        LootTable getLootTable(ResourceKey<LootTable> key);
    }
}
