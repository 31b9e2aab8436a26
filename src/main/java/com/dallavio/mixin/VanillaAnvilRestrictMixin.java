/*
 * Restricts the vanilla anvil result in two steps around createResult and leaves
 * NetheriteAnvilMenu instances alone. Before the game computes anything, blocked input pairs get
 * an empty result and the computation is cancelled. After it finishes, any result goes through
 * level adjustments and is cleared if the operation is judged pointless.
 */
package com.dallavio.mixin;

import com.dallavio.screen.NetheriteAnvilMenu;
import com.dallavio.screen.VanillaAnvilRestrictions;

import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AnvilMenu.class)
public abstract class VanillaAnvilRestrictMixin {
    @Shadow
    @Final
    private DataSlot cost;

    @Inject(method = "createResult", at = @At("HEAD"), cancellable = true)
    private void netheriteAnvil$blockVanillaCustom(CallbackInfo ci) {
        // Needed because that menu is also an AnvilMenu and would otherwise get these
        // restrictions.
        if ((Object) this instanceof NetheriteAnvilMenu) return;

        ItemCombinerMenuAccessor access = (ItemCombinerMenuAccessor) this;
        ItemStack left = access.netheriteAnvil$getInputSlots().getItem(0);
        ItemStack right = access.netheriteAnvil$getInputSlots().getItem(1);

        if (VanillaAnvilRestrictions.shouldBlock(left, right)) {
            clearResult(access);
            ci.cancel();
        }
    }

    @Inject(method = "createResult", at = @At("TAIL"))
    private void netheriteAnvil$blockPointless(CallbackInfo ci) {
        if ((Object) this instanceof NetheriteAnvilMenu) return;

        ItemCombinerMenuAccessor access = (ItemCombinerMenuAccessor) this;
        ItemStack left = access.netheriteAnvil$getInputSlots().getItem(0);
        ItemStack right = access.netheriteAnvil$getInputSlots().getItem(1);
        ItemStack result = access.netheriteAnvil$getResultSlots().getItem(0);

        // Only combining two items is checked; a rename with an empty right slot, or a result the
        // game already refused, passes through unchanged.
        if (right.isEmpty() || result.isEmpty()) return;

        // Runs before the pointless check, so that check sees the adjusted result.
        VanillaAnvilRestrictions.applyVanillaExtendedLevels(left, right, result);

        if (VanillaAnvilRestrictions.isPointlessOp(left, result)) {
            clearResult(access);
        }
    }

    private void clearResult(ItemCombinerMenuAccessor access) {
        access.netheriteAnvil$getResultSlots().setItem(0, ItemStack.EMPTY);
        // Zeroes the shown cost so a cleared result does not leave a stale cost behind.
        cost.set(0);
    }
}
