/*
 * Keeps a per-entity cache of the server player's helmet and of whether
 * GlowSightHandler.hasGlowSight accepts it, so the check is redone only when the helmet changes.
 * Each tick and each head-slot equip pass the cached answer to syncFromKnownHelmetState, and
 * removal of Night Vision calls handleNightVisionRemoved. The fields exist on every LivingEntity
 * but are used only for ServerPlayer.
 */
package com.dallavio.mixin;

import com.dallavio.effect.GlowSightHandler;

import java.util.Collection;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class GlowSightMixin {

    /**
     * This is a copy of the helmet last checked. It is compared by item and components, so a
     * change in damage or enchantments counts as a new helmet.
     */
    @Unique
    private ItemStack netheriteAnvil$cachedGlowSightHelmet = ItemStack.EMPTY;

    @Unique
    private boolean netheriteAnvil$cachedGlowSightHelmetState;

    /**
     * It stays false until the first check, so the first tick still checks an empty head slot that
     * would otherwise match the EMPTY default.
     */
    @Unique
    private boolean netheriteAnvil$glowSightHelmetInitialized;

    @Inject(method = "tick", at = @At("HEAD"))
    private void netheriteAnvil$syncGlowSightState(CallbackInfo ci) {
        if (!((Object) this instanceof ServerPlayer player)) return;
        ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);
        if (!netheriteAnvil$glowSightHelmetInitialized
                || !ItemStack.isSameItemSameComponents(netheriteAnvil$cachedGlowSightHelmet, helmet)) {
            netheriteAnvil$glowSightHelmetInitialized = true;
            netheriteAnvil$cachedGlowSightHelmet = helmet.copy();
            netheriteAnvil$cachedGlowSightHelmetState = GlowSightHandler.hasGlowSight(player, helmet);
        }
        GlowSightHandler.syncFromKnownHelmetState(player, netheriteAnvil$cachedGlowSightHelmetState);
    }

    @Inject(method = "onEquipItem", at = @At("TAIL"))
    private void netheriteAnvil$handleGlowSightEquip(EquipmentSlot slot, ItemStack oldItem, ItemStack newItem, CallbackInfo ci) {
        if (slot != EquipmentSlot.HEAD || !((Object) this instanceof ServerPlayer player)) return;
        // Equipping updates the cache at once instead of waiting for the next tick's comparison.
        netheriteAnvil$glowSightHelmetInitialized = true;
        netheriteAnvil$cachedGlowSightHelmet = newItem.copy();
        netheriteAnvil$cachedGlowSightHelmetState = GlowSightHandler.hasGlowSight(player, newItem);
        GlowSightHandler.syncFromKnownHelmetState(player, netheriteAnvil$cachedGlowSightHelmetState);
    }

    @Inject(method = "onEffectsRemoved", at = @At("TAIL"))
    private void netheriteAnvil$restoreGlowSightAfterNightVisionRemoval(
            Collection<MobEffectInstance> effects, CallbackInfo ci) {
        if (!((Object) this instanceof ServerPlayer player)) return;
        for (MobEffectInstance effect : effects) {
            if (effect.is(MobEffects.NIGHT_VISION)) {
                GlowSightHandler.handleNightVisionRemoved(player);
                // Returning after the first Night Vision entry means the handler runs once per
                // batch of removals.
                return;
            }
        }
    }
}
