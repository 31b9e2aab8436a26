// Stand-in for Minecraft's MapColor (the game is not available here): a block's colour on maps.
package net.minecraft.world.level.material;

public enum MapColor {
    METAL, COLOR_PURPLE
}
