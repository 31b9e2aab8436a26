// Stand-in for Minecraft's SoundSource (the game is not available here): the sound categories.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
