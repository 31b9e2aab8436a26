// Stand-in for Minecraft's WitherBoss (the game is not available here): a mob with no behaviour of its own.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class WitherBoss extends LivingEntity {
    public WitherBoss(Level level) {
        super(level);
    }
}
