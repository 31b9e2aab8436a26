/*
 * Checks an item's tooltip lines after vanilla builds them. If the item has Recovery and its
 * last-trigger tick shows it is still on cooldown, it finds the line that names Recovery and its
 * level and returns a list in which that line is red. RecoveryUtil decides the cooldown from the
 * stored tick and the world's game time.
 */
package com.dallavio.client.mixin;

import com.dallavio.component.ModComponents;
import com.dallavio.effect.RecoveryUtil;
import com.dallavio.enchantment.ModEnchantmentUtil;
import com.dallavio.enchantment.ModEnchantments;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Colors the Recovery enchantment tooltip line red while it is on cooldown.
 */
@Mixin(ItemStack.class)
public abstract class RecoveryTooltipMixin {

    @Inject(method = "getTooltipLines", at = @At("RETURN"), cancellable = true)
    private void netheriteAnvil$colorRecoveryWhenCoolingDown(
            Item.TooltipContext tooltipContext,
            Player player,
            TooltipFlag tooltipFlag,
            CallbackInfoReturnable<List<Component>> cir
    ) {
        ItemStack stack = (ItemStack) (Object) this;

        // The tooltip can be built with no player, for example outside a world, and then there is
        // no registry access or game time to use. Stacks that have never triggered Recovery are
        // skipped early.
        if (player == null || !stack.has(ModComponents.RECOVERY_LAST_TRIGGER_TICK)) {
            return;
        }

        int recoveryLevel = ModEnchantmentUtil.getLevel(player.level().registryAccess(), ModEnchantments.RECOVERY, stack);

        if (recoveryLevel <= 0) {
            return;
        }

        if (RecoveryUtil.isOnCooldown(stack, player.level().getGameTime())) {
            Optional<Holder.Reference<Enchantment>> recovery = ModEnchantmentUtil.lookup(player.level().registryAccess(), ModEnchantments.RECOVERY);
            if (recovery.isEmpty()) return;
            // This rebuilds the exact name and level component vanilla adds, so the equals check
            // below finds the Recovery line without parsing text.
            Component normalLine = Enchantment.getFullname(recovery.get(), recoveryLevel);

            List<Component> original = cir.getReturnValue();
            // A new list is built instead of editing the returned one, since that list may not be
            // mutable.
            List<Component> updated = new ArrayList<>(original.size());
            boolean changed = false;

            for (Component line : original) {
                if (line.equals(normalLine)) {
                    updated.add(line.copy().withStyle(ChatFormatting.RED));
                    changed = true;
                } else {
                    updated.add(line);
                }
            }

            // The return value is only replaced if a line matched, so tooltips are left as they
            // were when the enchantment line is hidden or formatted differently.
            if (changed) {
                cir.setReturnValue(updated);
            }
        }
    }
}
