/*
 * Applies the Bone Breaker effect when a living attacker hits a living target with a weapon
 * carrying the Bone Breaker enchantment, unless the target is judged a boss. The effect lasts 100
 * ticks at amplifier level - 1 and is credited to the attacker. Boss detection runs once per
 * entity class, using type checks, the class name and a reflective field scan, and the result is
 * cached in a concurrent map.
 */
package com.dallavio.effect;

import com.dallavio.enchantment.ModEnchantmentUtil;
import com.dallavio.enchantment.ModEnchantments;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.item.ItemStack;

public final class BoneBreakerHandler {
    private static final int DURATION_TICKS = 100;
    /**
     * Holds one boss verdict per class, so the reflective scan runs once per class.
     */
    private static final Map<Class<?>, Boolean> BOSS_CACHE = new ConcurrentHashMap<>();

    private BoneBreakerHandler() {
    }

    public static void tryApply(ServerLevel level, Entity target, DamageSource damageSource, ItemStack weapon) {
        // Damage whose source has no living owner returns here.
        if (!(target instanceof LivingEntity livingTarget) || !(damageSource.getEntity() instanceof LivingEntity attacker)) {
            return;
        }

        if (weapon.isEmpty()) {
            return;
        }

        // Enchantment level 1 gives amplifier 0, level 2 gives amplifier 1, and so on.
        int levelValue = ModEnchantmentUtil.getLevel(level.registryAccess(), ModEnchantments.BONE_BREAKER, weapon);
        if (levelValue <= 0 || !isEligibleTarget(livingTarget)) {
            return;
        }

        livingTarget.addEffect(
            new MobEffectInstance(
                ModMobEffects.BONE_BREAKER,
                DURATION_TICKS,
                levelValue - 1,
                false,
                false,
                false
            ),
            attacker
        );
    }

    private static boolean isEligibleTarget(LivingEntity entity) {
        return !isBoss(entity);
    }

    private static boolean isBoss(LivingEntity entity) {
        Class<?> entityClass = entity.getClass();
        return BOSS_CACHE.computeIfAbsent(entityClass, BoneBreakerHandler::looksLikeBossClass);
    }

    // Vanilla bosses, classes named like a boss, or classes holding a boss bar.
    private static boolean looksLikeBossClass(Class<?> entityClass) {
        if (EnderDragon.class.isAssignableFrom(entityClass)
            || WitherBoss.class.isAssignableFrom(entityClass)
            || Warden.class.isAssignableFrom(entityClass)) {
            return true;
        }

        // The check covers the fully qualified name, so "boss" anywhere in the package path also
        // matches.
        String className = entityClass.getName().toLowerCase(Locale.ROOT);
        if (className.contains("boss")) {
            return true;
        }

        // getDeclaredFields lists only a class's own fields, of any visibility, so each superclass
        // up to Object is scanned separately.
        for (Class<?> current = entityClass; current != null && current != Object.class; current = current.getSuperclass()) {
            for (Field field : current.getDeclaredFields()) {
                Class<?> fieldType = field.getType();
                if (BossEvent.class.isAssignableFrom(fieldType) || ServerBossEvent.class.isAssignableFrom(fieldType)) {
                    return true;
                }
            }
        }

        return false;
    }
}
