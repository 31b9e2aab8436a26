/*
 * A Mixin accessor that exposes ItemCombinerMenu's inputSlots and resultSlots containers to code
 * that casts a menu to this interface.
 */
package com.dallavio.mixin;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.ResultContainer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ItemCombinerMenu.class)
public interface ItemCombinerMenuAccessor {

    @Accessor("inputSlots")
    Container netheriteAnvil$getInputSlots();

    @Accessor("resultSlots")
    ResultContainer netheriteAnvil$getResultSlots();
}
