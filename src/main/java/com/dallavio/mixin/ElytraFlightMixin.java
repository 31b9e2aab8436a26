/*
 * Adds a small push along the look direction to a gliding player whose chest item has Glide. It
 * runs after travel has set the tick's movement, only on the server, and only while speed is below
 * a cap that grows with level.
 */
package com.dallavio.mixin;

import com.dallavio.enchantment.ModEnchantmentUtil;
import com.dallavio.enchantment.ModEnchantments;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class ElytraFlightMixin {

    private static final double BASE_SPEED_CAP = 1.5D;
    private static final double PER_LEVEL_CAP_BONUS = 0.15D;
    private static final double PER_LEVEL_ACCEL = 0.005D;

    @Inject(method = "travel", at = @At("TAIL"))
    private void netheriteAnvil$boostGlide(Vec3 input, CallbackInfo ci) {
        LivingEntity entity = (LivingEntity) (Object) this;
        if (!(entity instanceof Player)) return;
        if (entity.level().isClientSide()) return;
        if (!entity.isFallFlying()) return;

        ItemStack chest = entity.getItemBySlot(EquipmentSlot.CHEST);
        if (chest.isEmpty()) return;

        int level = ModEnchantmentUtil.getLevel(entity.level().registryAccess(), ModEnchantments.GLIDE, chest);
        if (level <= 0) return;

        Vec3 vel = entity.getDeltaMovement();
        // For example, level 2 gives a cap of 1.5 + 0.3 = 1.8 and an acceleration of 0.01.
        // Comparing squared lengths avoids a square root.
        double cap = BASE_SPEED_CAP + level * PER_LEVEL_CAP_BONUS;
        if (vel.lengthSqr() >= cap * cap) return;

        Vec3 look = entity.getLookAngle();
        double accel = PER_LEVEL_ACCEL * level;
        // The vertical push is halved, so pitch changes altitude less than heading changes
        // horizontal speed.
        entity.setDeltaMovement(
                vel.x + look.x * accel,
                vel.y + look.y * accel * 0.5,
                vel.z + look.z * accel
        );
    }
}
