/*
 * Extends both player reach checks at the point they return. Each one reads the Reach level on the
 * mainhand stack and adds it, in whole blocks, to the range the game already computed, so any
 * earlier changes to that range are kept.
 */
package com.dallavio.mixin;

import com.dallavio.enchantment.ModEnchantmentUtil;
import com.dallavio.enchantment.ModEnchantments;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gives +1 block reach distance per level of the Reach enchantment on the player's mainhand item.
 */
@Mixin(Player.class)
public abstract class PlayerReachMixin {

    /** Block interaction reach. */
    @Inject(method = "blockInteractionRange", at = @At("RETURN"), cancellable = true)
    private void netheriteAnvil$extendBlockReach(CallbackInfoReturnable<Double> cir) {
        Player player = (Player) (Object) this;
        ItemStack stack = player.getItemBySlot(EquipmentSlot.MAINHAND);
        // Looked up again on every call, so switching the held item changes reach at once; a level
        // of 0 leaves the game's value as it was.
        int level = ModEnchantmentUtil.getLevel(player.level().registryAccess(), ModEnchantments.REACH, stack);
        if (level > 0) {
            // Adds on top of the computed range: a returned 4.5 at level 2 becomes 6.5.
            cir.setReturnValue(cir.getReturnValue() + level);
        }
    }

    /** Entity interaction reach. */
    @Inject(method = "entityInteractionRange", at = @At("RETURN"), cancellable = true)
    private void netheriteAnvil$extendEntityReach(CallbackInfoReturnable<Double> cir) {
        Player player = (Player) (Object) this;
        ItemStack stack = player.getItemBySlot(EquipmentSlot.MAINHAND);
        // Same rule as for block reach, applied to reaching entities.
        int level = ModEnchantmentUtil.getLevel(player.level().registryAccess(), ModEnchantments.REACH, stack);
        if (level > 0) {
            cir.setReturnValue(cir.getReturnValue() + level);
        }
    }
}
