// Stand-in for Minecraft's use-duration item model property (the game is not available here): how many ticks the owner
// has been using this stack, which picks the bow's pull model.
package net.minecraft.client.renderer.item.properties.numeric;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class UseDuration {
    private UseDuration() {
    }

    public static int useDuration(ItemStack stack, LivingEntity owner) {
        return owner.getUseItem() == stack ? stack.getUseDuration(owner) - owner.getUseItemRemainingTicks() : 0;
    }
}
