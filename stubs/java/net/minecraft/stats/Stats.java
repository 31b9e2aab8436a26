// Stand-in for Minecraft's Stats (the game is not available here): the statistic types the mod and host award.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public final class Stats {
    public static final StatType<Item> ITEM_USED = new StatType<>("used");
    public static final StatType<Item> ITEM_CRAFTED = new StatType<>("crafted");

    private Stats() {
    }
}
