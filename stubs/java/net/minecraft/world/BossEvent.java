// Stand-in for Minecraft's BossEvent (the game is not available here): a boss bar.
package net.minecraft.world;

public class BossEvent {
}
