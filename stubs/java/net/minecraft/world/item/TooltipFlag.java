// Stand-in for Minecraft's TooltipFlag (the game is not available here): whether advanced tooltips are on.
package net.minecraft.world.item;

public enum TooltipFlag {
    NORMAL
}
