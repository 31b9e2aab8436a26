/*
 * Matches the first-person bow pull animation to Quick Draw. It redirects the remaining-ticks read
 * in renderArmWithItem and returns a smaller value, as if the bow had been drawn for longer. The
 * result follows the same scaling as BowUseDurationMixin.
 */
package com.dallavio.client.mixin;

import com.dallavio.enchantment.ModEnchantmentUtil;
import com.dallavio.enchantment.ModEnchantments;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(ItemInHandRenderer.class)
public abstract class ItemInHandRendererMixin {

    @Redirect(
            method = "renderArmWithItem",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/player/AbstractClientPlayer;getUseItemRemainingTicks()I"
            )
    )
    private int netheriteAnvil$adjustBowAnimationRemainingTicks(
            AbstractClientPlayer player,
            AbstractClientPlayer renderPlayer,
            float frameInterp,
            float xRot,
            InteractionHand hand,
            float attack,
            ItemStack itemStack
    ) {
        // The redirect has replaced this call, so the real value is read here and returned
        // unchanged whenever the boost does not apply.
        int remainingTicks = player.getUseItemRemainingTicks();

        if (!itemStack.is(Items.BOW)) {
            return remainingTicks;
        }

        int level = ModEnchantmentUtil.getLevel(player.level().registryAccess(), ModEnchantments.QUICK_DRAW, itemStack);
        if (level <= 0) {
            return remainingTicks;
        }

        int useDuration = itemStack.getUseDuration(player);
        int elapsed = useDuration - remainingTicks;
        int boostedElapsed = Math.round(elapsed * ModEnchantmentUtil.quickDrawChargeMultiplier(level));
        // Example: with a bow duration of 72000 and 71980 ticks left, elapsed is 20. A multiplier
        // of 1.5 gives 30, so 71970 is returned. The clamp at zero covers a boosted elapsed time
        // larger than the whole duration.
        return Math.max(0, useDuration - boostedElapsed);
    }
}
