/*
 * Gives a player infinite night vision while their helmet carries the Glow Sight enchantment, and
 * takes it away when it no longer does. An existing night vision effect is never replaced. On
 * removal, only an instance with exactly the form this class adds is cleared, so night vision from
 * other sources stays. Callers can sync from the helmet slot, from a helmet state they already
 * know, or after night vision has been removed.
 */
package com.dallavio.effect;

import com.dallavio.enchantment.ModEnchantmentUtil;
import com.dallavio.enchantment.ModEnchantments;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public final class GlowSightHandler {
    private GlowSightHandler() {
    }

    public static void syncFromHelmet(ServerPlayer player) {
        sync(player, hasGlowSight(player.level().registryAccess(), player.getItemBySlot(EquipmentSlot.HEAD)));
    }

    /**
     * Lets a caller that already knows the enchantment state skip reading the helmet slot.
     */
    public static void syncFromKnownHelmetState(ServerPlayer player, boolean hasGlowSight) {
        sync(player, hasGlowSight);
    }

    /**
     * Rechecks the helmet so that, if Glow Sight is still worn, the effect returns after any night
     * vision is removed.
     */
    public static void handleNightVisionRemoved(ServerPlayer player) {
        syncFromHelmet(player);
    }

    public static boolean hasGlowSight(ServerPlayer player, ItemStack stack) {
        return hasGlowSight(player.level().registryAccess(), stack);
    }

    private static boolean hasGlowSight(RegistryAccess registryAccess, ItemStack stack) {
        return ModEnchantmentUtil.getLevel(registryAccess, ModEnchantments.GLOW_SIGHT, stack) > 0;
    }

    private static void sync(ServerPlayer player, boolean hasGlowSight) {
        if (hasGlowSight) {
            applyIfNeeded(player);
            return;
        }

        clearTrackedState(player);
    }

    private static void applyIfNeeded(ServerPlayer player) {
        // Any night vision already present, from whatever source, blocks the add and stays
        // untouched.
        if (player.getEffect(MobEffects.NIGHT_VISION) == null) {
            applyOwnEffect(player);
        }
    }

    private static void applyOwnEffect(ServerPlayer player) {
        // Infinite duration, amplifier 0, not ambient, no particles, icon shown; these are exactly
        // the flags isOwnEffect tests.
        player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, -1, 0, false, false, true));
    }

    private static void clearTrackedState(ServerPlayer player) {
        MobEffectInstance current = player.getEffect(MobEffects.NIGHT_VISION);
        // An instance that differs in any flag is left in place.
        if (current != null && isOwnEffect(current)) {
            player.removeEffect(MobEffects.NIGHT_VISION);
        }
    }

    // Matches the exact night vision instance created by applyOwnEffect.
    private static boolean isOwnEffect(MobEffectInstance effect) {
        return effect.is(MobEffects.NIGHT_VISION)
            && effect.isInfiniteDuration()
            && effect.getAmplifier() == 0
            && !effect.isAmbient()
            && !effect.isVisible()
            && effect.showIcon();
    }
}
