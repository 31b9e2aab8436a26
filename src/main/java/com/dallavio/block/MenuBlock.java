/*
 * Base for blocks that open a container menu when used with an empty hand. On the server, a use
 * asks the block state for its menu provider, which the game routes to getMenuProvider here. That
 * provider calls the subclass's createMenu with a level access bound to this block's level and
 * position, and shows the title given to the constructor. The client only reports the use as
 * handled.
 */
package com.dallavio.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A block that, when used, opens its menu bound to the block's level and position.
 */
abstract class MenuBlock extends Block {
    /**
     * The same title is used for every menu this block instance opens.
     */
    private final Component containerTitle;

    MenuBlock(BlockBehaviour.Properties properties, Component containerTitle) {
        super(properties);
        this.containerTitle = containerTitle;
    }

    /**
     * Called once for each opening. The access is built from the level and position given to
     * getMenuProvider.
     */
    protected abstract AbstractContainerMenu createMenu(int containerId, Inventory inventory, ContainerLevelAccess access);

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Only the server opens the menu; the client reports the use as handled.
        if (!level.isClientSide()) {
            player.openMenu(state.getMenuProvider(level, pos));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        // Each call builds a new provider. The level access is created only when the provider's
        // lambda runs, and it captures this call's level and position.
        return new SimpleMenuProvider(
                (containerId, inventory, player) -> createMenu(containerId, inventory, ContainerLevelAccess.create(level, pos)),
                containerTitle
        );
    }
}
