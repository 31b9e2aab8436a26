// Stand-in for Minecraft's ServerBossEvent (the game is not available here): a boss bar shown to players.
package net.minecraft.server.level;

import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
}
