/*
 * Keeps an entity's Berserk effect in step with its health while its chest-slot item carries the
 * Berserk enchantment, on the server only. Each sync call uses the enchantment check and the
 * health ratio to choose an amplifier or clear the effect. It then emits dust particles on a
 * 20-tick cadence and adds a hidden, infinite effect unless a matching one is already present.
 */
package com.dallavio.effect;

import com.dallavio.enchantment.ModEnchantmentUtil;
import com.dallavio.enchantment.ModEnchantments;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class BerserkHandler {
    private static final DustParticleOptions RED_PARTICLE = new DustParticleOptions(0xFF0000, 0.8F);
    private static final DustParticleOptions BLACK_PARTICLE = new DustParticleOptions(0x050505, 0.8F);
    /**
     * Particles appear only on ticks where tickCount is a multiple of this value.
     */
    private static final int PARTICLE_INTERVAL_TICKS = 20;

    private BerserkHandler() {
    }

    public static void sync(LivingEntity livingEntity) {
        if (!(livingEntity.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        ItemStack chest = livingEntity.getItemBySlot(EquipmentSlot.CHEST);
        // Only the enchantment's presence matters here; its level never changes the amplifier.
        int level = ModEnchantmentUtil.getLevel(serverLevel.registryAccess(), ModEnchantments.BERSERK, chest);
        if (level <= 0) {
            clear(livingEntity);
            return;
        }

        // A negative result means health is above 60% of max, or max health is not positive, so
        // the effect is removed.
        int amplifier = getAmplifierForHealth(livingEntity);
        if (amplifier < 0) {
            clear(livingEntity);
            return;
        }

        spawnBerserkParticles(serverLevel, livingEntity, amplifier);

        MobEffectInstance current = livingEntity.getEffect(ModMobEffects.BERSERK);
        // Skips the add when the current effect already has exactly the form added below, which is
        // infinite, hidden and at the same amplifier.
        if (current != null
            && current.isInfiniteDuration()
            && current.getAmplifier() == amplifier
            && !current.isAmbient()
            && !current.isVisible()
            && !current.showIcon()) {
            return;
        }

        // Duration -1 means infinite. The three false flags make the effect non-ambient,
        // particle-free and iconless, which matches the check above.
        livingEntity.addEffect(new MobEffectInstance(ModMobEffects.BERSERK, -1, amplifier, false, false, false));
    }

    private static void spawnBerserkParticles(ServerLevel serverLevel, LivingEntity livingEntity, int amplifier) {
        if (livingEntity.tickCount % PARTICLE_INTERVAL_TICKS != 0) {
            return;
        }

        double x = livingEntity.getX();
        // Centres the cloud at 60% of body height, with minimum spreads so small entities still
        // show visible particles.
        double y = livingEntity.getY() + livingEntity.getBbHeight() * 0.6D;
        double z = livingEntity.getZ();
        double width = Math.max(0.35D, livingEntity.getBbWidth() * 0.65D);
        double height = Math.max(0.45D, livingEntity.getBbHeight() * 0.45D);

        serverLevel.sendParticles(RED_PARTICLE, true, true, x, y, z, 10, width, height, width, 0.02D);

        // Black dust is added only at amplifier 1, which means health is at or below 30%.
        if (amplifier >= 1) {
            serverLevel.sendParticles(BLACK_PARTICLE, true, true, x, y, z, 8, width, height, width, 0.02D);
        }
    }

    private static void clear(LivingEntity livingEntity) {
        if (livingEntity.hasEffect(ModMobEffects.BERSERK)) {
            livingEntity.removeEffect(ModMobEffects.BERSERK);
        }
    }

    private static int getAmplifierForHealth(LivingEntity livingEntity) {
        float maxHealth = livingEntity.getMaxHealth();
        if (maxHealth <= 0.0F) {
            return -1;
        }

        // Both bounds are inclusive. With 20 max health, 6 health gives 0.30 and amplifier 1, 12
        // health gives 0.60 and amplifier 0, and 13 health gives 0.65 and no effect.
        float ratio = livingEntity.getHealth() / maxHealth;
        if (ratio <= 0.30F) {
            return 1;
        }

        if (ratio <= 0.60F) {
            return 0;
        }

        return -1;
    }
}
