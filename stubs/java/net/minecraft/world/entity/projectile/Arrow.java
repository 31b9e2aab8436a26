// Stand-in for Minecraft's Arrow (the game is not available here): a shot arrow with its motion and critical flag.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Arrow extends Entity {
    private final ItemStack pickupItem;
    private boolean critArrow;

    public Arrow(Level level, LivingEntity owner, ItemStack pickupItem) {
        super(level);
        this.pickupItem = pickupItem;
        setPos(owner.getX(), owner.getY() + 1.5, owner.getZ());
    }

    public boolean isCritArrow() {
        return critArrow;
    }

    public void setCritArrow(boolean critArrow) {
        this.critArrow = critArrow;
    }
}
