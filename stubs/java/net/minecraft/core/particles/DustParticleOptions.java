// Stand-in for Minecraft's DustParticleOptions (the game is not available here): coloured dust of a size.
package net.minecraft.core.particles;

public record DustParticleOptions(int color, float scale) implements ParticleOptions {
}
