// Stand-in for Minecraft's SoundEvents (the game is not available here): the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent ARROW_SHOOT = new SoundEvent(Identifier.withDefaultNamespace("entity.arrow.shoot"));
    public static final SoundEvent PLAYER_LEVELUP = new SoundEvent(Identifier.withDefaultNamespace("entity.player.levelup"));

    private SoundEvents() {
    }
}
