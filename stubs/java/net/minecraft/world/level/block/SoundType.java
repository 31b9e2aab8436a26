// Stand-in for Minecraft's SoundType (the game is not available here): the sounds a block makes.
package net.minecraft.world.level.block;

public enum SoundType {
    ANVIL, AMETHYST
}
