/*
 * Speeds up the bow model's pull animation for Quick Draw bows. It cancels vanilla's use-duration
 * property and returns the elapsed draw time scaled by the Quick Draw multiplier. Other items, and
 * bows without the enchantment, keep vanilla's value.
 */
package com.dallavio.client.mixin;

import com.dallavio.enchantment.ModEnchantmentUtil;
import com.dallavio.enchantment.ModEnchantments;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.client.renderer.item.properties.numeric.UseDuration")
public abstract class BowUseDurationMixin {

    @Inject(method = "useDuration", at = @At("HEAD"), cancellable = true)
    private static void netheriteAnvil$boostBowModelUseDuration(ItemStack itemStack, LivingEntity owner, CallbackInfoReturnable<Integer> cir) {
        if (!itemStack.is(Items.BOW)) {
            return;
        }

        int level = ModEnchantmentUtil.getLevel(owner.level().registryAccess(), ModEnchantments.QUICK_DRAW, itemStack);
        if (level <= 0) {
            return;
        }

        // Elapsed ticks equal total use duration minus remaining ticks. If the multiplier were
        // 1.5, ten ticks of drawing would report 15, so the model reaches its later pull frames
        // sooner.
        int elapsed = itemStack.getUseDuration(owner) - owner.getUseItemRemainingTicks();
        int boostedElapsed = Math.round(elapsed * ModEnchantmentUtil.quickDrawChargeMultiplier(level));
        // Clamping at zero prevents a negative duration from reaching the model property.
        cir.setReturnValue(Math.max(0, boostedElapsed));
    }
}
