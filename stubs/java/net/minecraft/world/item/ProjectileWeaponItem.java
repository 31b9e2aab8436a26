// Stand-in for Minecraft's ProjectileWeaponItem (the game is not available here): takes ammo (through
// EnchantmentHelper.processAmmoUse) and shoots arrows into the level.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public abstract class ProjectileWeaponItem extends Item {
    protected ProjectileWeaponItem(Properties properties) {
        super(properties);
    }

    /**
     * Always draws one projectile, where Minecraft's draw adds extra copies for the weapon's
     * projectile count.
     */
    protected static List<ItemStack> draw(ItemStack weapon, ItemStack ammo, LivingEntity shooter) {
        List<ItemStack> projectiles = new ArrayList<>();
        if (ammo.isEmpty()) {
            return projectiles;
        }
        int used = shooter.level() instanceof ServerLevel serverLevel ? EnchantmentHelper.processAmmoUse(serverLevel, weapon, ammo, 1) : 1;
        ItemStack projectile = ammo.copyWithCount(1);
        boolean creative = shooter instanceof Player player && player.hasInfiniteMaterials();
        if (used > 0 && !creative) {
            ammo.shrink(used);
        }
        projectiles.add(projectile);
        return projectiles;
    }

    /**
     * Hand, inaccuracy and target are ignored and the weapon takes no damage; Minecraft spreads
     * shots and damages the weapon.
     */
    protected void shoot(ServerLevel level, LivingEntity shooter, InteractionHand hand, ItemStack weapon, List<ItemStack> projectiles,
            float velocity, float inaccuracy, boolean critical, LivingEntity target) {
        for (ItemStack projectile : projectiles) {
            Arrow arrow = new Arrow(level, shooter, projectile);
            arrow.setDeltaMovement(shooter.getLookAngle().scale(velocity));
            arrow.setCritArrow(critical);
            level.addFreshEntity(arrow);
        }
    }
}
