/*
 * Block whose use opens a NetheriteAnvilMenu under a translatable title; MenuBlock does the
 * server-side opening and supplies the level access.
 */
package com.dallavio.block;

import com.dallavio.screen.NetheriteAnvilMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Using the block opens a {@link NetheriteAnvilMenu}.
 */
public class NetheriteAnvilBlock extends MenuBlock {
    public NetheriteAnvilBlock(BlockBehaviour.Properties properties) {
        super(properties, Component.translatable("container.netherite_anvil.netherite_anvil"));
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        // Runs once for each opening, with the container id and inventory of the player opening
        // it.
        return new NetheriteAnvilMenu(containerId, inventory, access);
    }
}
