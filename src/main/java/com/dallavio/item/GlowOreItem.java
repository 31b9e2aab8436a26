/*
 * An item type that always renders with the enchantment glint and adds two translated tooltip
 * lines, gold then gray, whatever the stack's contents.
 */
package com.dallavio.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public class GlowOreItem extends Item {

    public GlowOreItem(Properties properties) {
        super(properties);
    }

    /**
     * Returns true whatever the stack, so every GlowOreItem stack shows the glint.
     */
    @Override
    public boolean isFoil(ItemStack stack) {
        return true;
    }

    /**
     * The two lines are added in this order, and the display and flag arguments are ignored, so
     * both lines always appear.
     */
    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display, Consumer<Component> textConsumer, TooltipFlag flag) {
        textConsumer.accept(Component.translatable("item.netherite_anvil.glow_ore.tooltip")
                .withStyle(ChatFormatting.GOLD));
        textConsumer.accept(Component.translatable("item.netherite_anvil.glow_ore.tooltip2")
                .withStyle(ChatFormatting.GRAY));
    }
}
