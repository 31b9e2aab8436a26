// Stand-in for Minecraft's ItemInHandRenderer (the game is not available here): works out the first-person arm pose;
// for a bow being drawn that is the pull, from the ticks of use so far.
package net.minecraft.client.renderer;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class ItemInHandRenderer {
    /** Returns the bow pull shown (0 to 1), 0 when the arm holds something else. */
    public float renderArmWithItem(AbstractClientPlayer player, float frameInterp, float xRot, InteractionHand hand, float attack, ItemStack stack) {
        if (!stack.is(Items.BOW) || player.getUseItem() != stack) {
            return 0.0F;
        }
        return BowItem.getPowerForTime(stack.getUseDuration(player) - player.getUseItemRemainingTicks());
    }
}
