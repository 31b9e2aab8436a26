// Stand-in for Minecraft's use-duration item model property (the game is not available here): how many ticks the owner
// has been using this stack, which picks the bow's pull model.
package net.minecraft.client.renderer.item.properties.numeric;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class UseDuration {
    private UseDuration() {
    }

    /** The property as the item model evaluates it: 0 unless the owner is using this very stack. */
    public static float get(ItemStack stack, LivingEntity owner) {
        return owner != null && owner.getUseItem() == stack ? useDuration(stack, owner) : 0;
    }

    public static int useDuration(ItemStack stack, LivingEntity owner) {
        return stack.getUseDuration(owner) - owner.getUseItemRemainingTicks();
    }
}
