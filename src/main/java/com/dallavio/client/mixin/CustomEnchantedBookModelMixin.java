/*
 * Makes enchanted books that carry a custom book model render with that model. It swaps the stack
 * passed into the model resolver for a copy whose item model component points at the custom model.
 */
package com.dallavio.client.mixin;

import com.dallavio.enchantment.ModEnchantmentUtil;

import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(ItemModelResolver.class)
public abstract class CustomEnchantedBookModelMixin {

    @ModifyVariable(method = "appendItemLayers", at = @At("HEAD"), argsOnly = true)
    private ItemStack netheriteAnvil$swapCustomBookModel(ItemStack stack) {
        if (!stack.is(Items.ENCHANTED_BOOK)) {
            return stack;
        }

        Identifier itemModel = ModEnchantmentUtil.getCustomBookItemModel(stack);
        if (itemModel == null) {
            return stack;
        }

        // The copy is changed instead of the original, so the stack in the inventory keeps its
        // real components and only rendering sees the swapped model.
        ItemStack renderStack = stack.copy();
        renderStack.set(DataComponents.ITEM_MODEL, itemModel);
        return renderStack;
    }
}
