// Stand-in for Minecraft's LootContext (the game is not available here): the random source a loot roll draws from.
package net.minecraft.world.level.storage.loot;

import net.minecraft.util.RandomSource;

public record LootContext(RandomSource random) {
}
