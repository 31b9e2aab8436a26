/*
 * Overrides Enchantment.areCompatible at its start. Sparing and Infinity are reported incompatible
 * in either order. While ProtectionStackingContext is enabled, any two enchantments that
 * ModEnchantmentUtil.isProtection accepts are reported compatible. Every other pair falls through
 * to the normal check.
 */
package com.dallavio.mixin;

import com.dallavio.enchantment.ModEnchantmentUtil;
import com.dallavio.enchantment.ModEnchantments;
import com.dallavio.screen.ProtectionStackingContext;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Enchantment.class)
public abstract class EnchantmentMixin {

    @Inject(method = "areCompatible", at = @At("HEAD"), cancellable = true)
    private static void netheriteAnvil$allowProtectionStacking(
            Holder<Enchantment> a, Holder<Enchantment> b, CallbackInfoReturnable<Boolean> cir) {
        if ((a.is(ModEnchantments.SPARING) && b.is(Enchantments.INFINITY))
                || (a.is(Enchantments.INFINITY) && b.is(ModEnchantments.SPARING))) {
            cir.setReturnValue(false);
            return;
        }

        // The Sparing check comes first, so it still applies while protection stacking is enabled.
        if (!ProtectionStackingContext.isEnabled()) return;
        if (ModEnchantmentUtil.isProtection(a) && ModEnchantmentUtil.isProtection(b)) {
            cir.setReturnValue(true);
        }
    }
}
