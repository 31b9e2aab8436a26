/*
 * Hooks the start of EnchantmentHelper.processAmmoUse so a weapon with Sparing sometimes uses no
 * ammunition. If Sparing is present and Infinity is not, a random float below
 * ModEnchantmentUtil.sparingAmmoSaveChance cancels the method with a result of 0. Otherwise the
 * normal calculation runs.
 */
package com.dallavio.mixin;

import com.dallavio.enchantment.ModEnchantmentUtil;
import com.dallavio.enchantment.ModEnchantments;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnchantmentHelper.class)
public abstract class AmmoUseMixin {

    /**
     * Cancelling at HEAD skips the whole normal ammo-use computation, so a saved shot bypasses
     * every other effect that computation would apply.
     */
    @Inject(method = "processAmmoUse", at = @At("HEAD"), cancellable = true)
    private static void netheriteAnvil$applySparing(ServerLevel level, ItemStack weapon,
            ItemStack ammo, int ammoUse, CallbackInfoReturnable<Integer> cir) {
        int sparingLevel = ModEnchantmentUtil.getLevel(level.registryAccess(),
                ModEnchantments.SPARING, weapon);
        // Sparing rolls only when Infinity is absent. EnchantmentMixin also keeps the two
        // from being combined.
        if (sparingLevel <= 0) return;
        if (ModEnchantmentUtil.getLevel(level.registryAccess(),
                Enchantments.INFINITY, weapon) > 0) return;

        if (level.getRandom().nextFloat() < ModEnchantmentUtil.sparingAmmoSaveChance(sparingLevel)) {
            cir.setReturnValue(0);
        }
    }
}
