// Stand-in for Minecraft's ParticleOptions (the game is not available here): what kind of particle to show.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
