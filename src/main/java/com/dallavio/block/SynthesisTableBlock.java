/*
 * Block whose use opens a SynthesisTableMenu under a translatable title; MenuBlock does the
 * server-side opening and supplies the level access.
 */
package com.dallavio.block;

import com.dallavio.screen.SynthesisTableMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Using the block opens a {@link SynthesisTableMenu}.
 */
public class SynthesisTableBlock extends MenuBlock {
    public SynthesisTableBlock(BlockBehaviour.Properties properties) {
        super(properties, Component.translatable("container.netherite_anvil.synthesis_table"));
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        // Runs once for each opening, with the container id and inventory of the player opening
        // it.
        return new SynthesisTableMenu(containerId, inventory, access);
    }
}
