// Stand-in for Minecraft's Warden (the game is not available here): a mob with no behaviour of its own.
package net.minecraft.world.entity.monster.warden;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Warden extends LivingEntity {
    public Warden(Level level) {
        super(level);
    }
}
