/*
 * Runs BoneBreakerHandler.tryApply after EnchantmentHelper.doPostAttackEffectsWithItemSource
 * finishes. It passes on the level, target, damage source and weapon, so the handler acts after
 * the normal post-attack enchantment effects.
 */
package com.dallavio.mixin;

import com.dallavio.effect.BoneBreakerHandler;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EnchantmentHelper.class)
public abstract class BoneBreakerMixin {

    @Inject(method = "doPostAttackEffectsWithItemSource", at = @At("TAIL"))
    private static void netheriteAnvil$applyBoneBreaker(ServerLevel level, Entity target,
            DamageSource damageSource, ItemStack weapon, CallbackInfo ci) {
        BoneBreakerHandler.tryApply(level, target, damageSource, weapon);
    }
}
