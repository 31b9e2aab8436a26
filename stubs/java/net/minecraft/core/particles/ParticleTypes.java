// Stand-in for Minecraft's ParticleTypes (the game is not available here): the plain particle types the mod shows.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions TOTEM_OF_UNDYING = new SimpleParticleType("totem_of_undying");

    private ParticleTypes() {
    }

    public record SimpleParticleType(String name) implements ParticleOptions {
    }
}
