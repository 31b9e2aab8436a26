// Stand-in for Minecraft's ItemCombinerMenu (the game is not available here): input slots whose changes recompute a
// result slot; taking the result asks mayPickup, then onTake; closing gives the inputs back.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected final ContainerLevelAccess access;
    protected final Player player;
    protected final Container inputSlots;
    protected final ResultContainer resultSlots = new ResultContainer();
    private final int resultSlotIndex;

    protected ItemCombinerMenu(MenuType<?> menuType, int containerId, Inventory inventory, ContainerLevelAccess access,
            ItemCombinerMenuSlotDefinition slotDefinition) {
        super(menuType, containerId);
        this.access = access;
        this.player = inventory.player;
        this.inputSlots = new SimpleContainer(slotDefinition.inputSlots.size()) {
            @Override
            public void setChanged() {
                super.setChanged();
                ItemCombinerMenu.this.slotsChanged(this);
            }
        };
        for (ItemCombinerMenuSlotDefinition.SlotDefinition input : slotDefinition.inputSlots) {
            addSlot(new Slot(inputSlots, input.slotIndex(), input.x(), input.y()) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return input.mayPlace().test(stack);
                }
            });
        }
        ItemCombinerMenuSlotDefinition.SlotDefinition result = slotDefinition.resultSlot;
        this.resultSlotIndex = addSlot(new Slot(resultSlots, 0, result.x(), result.y()) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public boolean mayPickup(Player player) {
                return ItemCombinerMenu.this.mayPickup(player, hasItem());
            }

            @Override
            public void onTake(Player player, ItemStack stack) {
                ItemCombinerMenu.this.onTake(player, stack);
            }
        }).index;
        // Inventory index i goes to column i % 9 and row i / 9 from y 84, so the hotbar (indexes 0
        // to 8) is the top row; Minecraft puts indexes 9 to 35 from y 84 and the hotbar at y 142.
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            addSlot(new Slot(inventory, i, 8 + i % 9 * 18, 84 + i / 9 * 18));
        }
    }

    public abstract void createResult();

    protected abstract boolean isValidBlock(BlockState state);

    protected abstract boolean mayPickup(Player player, boolean hasItem);

    protected abstract void onTake(Player player, ItemStack stack);

    public abstract boolean canMoveIntoInputSlots(ItemStack stack);

    public int getResultSlot() {
        return resultSlotIndex;
    }

    @Override
    public void slotsChanged(Container container) {
        super.slotsChanged(container);
        if (container == inputSlots) {
            createResult();
        }
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        access.execute((level, pos) -> clearContainer(player, inputSlots));
    }

    @Override
    public boolean stillValid(Player player) {
        // Only the block is checked here; Minecraft also requires the player to be within reach of
        // the block's position.
        return access.evaluate((level, pos) -> isValidBlock(level.getBlockState(pos)), true);
    }
}
