// Stand-in for Minecraft's AnvilMenu (the game is not available here): vanilla's combine in its plainest form. The left
// item is copied and the right one's enchantments are folded in where the item supports them and Enchantment.areCompatible
// allows; equal levels rise by one up to the max. The cost is the levels gained (by anvil cost) plus both repair costs.
// cost and repairItemCountCost are public, as the mod's access widener (netherite_anvil.accesswidener) leaves them.
package net.minecraft.world.inventory;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.state.BlockState;

public class AnvilMenu extends ItemCombinerMenu {
    public final DataSlot cost = DataSlot.standalone();
    public int repairItemCountCost;

    public AnvilMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.NULL);
    }

    public AnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.ANVIL, containerId, inventory, access, ItemCombinerMenuSlotDefinition.create()
                .withSlot(0, 27, 47, stack -> true)
                .withSlot(1, 76, 47, stack -> true)
                .withResultSlot(2, 134, 47)
                .build());
        addDataSlot(cost);
    }

    @Override
    public void createResult() {
        ItemStack left = inputSlots.getItem(0);
        ItemStack right = inputSlots.getItem(1);
        ItemStack result = ItemStack.EMPTY;
        int price = 0;
        repairItemCountCost = 0;
        if (!left.isEmpty() && !right.isEmpty() && (right.is(Items.ENCHANTED_BOOK) || right.getItem() == left.getItem())) {
            result = left.copy();
            ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(EnchantmentHelper.getEnchantmentsForCrafting(result));
            boolean applied = false;
            for (Object2IntMap.Entry<Holder<Enchantment>> entry : EnchantmentHelper.getEnchantmentsForCrafting(right).entrySet()) {
                Holder<Enchantment> enchantment = entry.getKey();
                int current = enchantments.getLevel(enchantment);
                int level = current == entry.getIntValue() ? current + 1 : Math.max(current, entry.getIntValue());
                boolean fits = left.is(Items.ENCHANTED_BOOK) || enchantment.value().isSupportedItem(left);
                for (Holder<Enchantment> other : enchantments.keySet()) {
                    fits &= other.equals(enchantment) || Enchantment.areCompatible(enchantment, other);
                }
                if (fits) {
                    level = Math.min(level, enchantment.value().getMaxLevel());
                    enchantments.set(enchantment, level);
                    int anvilCost = enchantment.value().getAnvilCost();
                    price += level * Math.max(1, right.is(Items.ENCHANTED_BOOK) ? anvilCost / 2 : anvilCost);
                    applied = true;
                }
            }
            if (applied) {
                int leftRepairCost = left.getOrDefault(DataComponents.REPAIR_COST, 0);
                int rightRepairCost = right.getOrDefault(DataComponents.REPAIR_COST, 0);
                price += leftRepairCost + rightRepairCost;
                EnchantmentHelper.setEnchantments(result, enchantments.toImmutable());
                result.set(DataComponents.REPAIR_COST, Math.max(leftRepairCost, rightRepairCost) * 2 + 1);
            } else {
                result = ItemStack.EMPTY;
            }
        }
        cost.set(result.isEmpty() ? 0 : price);
        resultSlots.setItem(0, result);
        broadcastChanges();
    }

    public int getCost() {
        return cost.get();
    }

    @Override
    protected boolean isValidBlock(BlockState state) {
        // The stand-in host has no vanilla anvil block; an anvil menu is only opened directly.
        return false;
    }

    @Override
    protected boolean mayPickup(Player player, boolean hasItem) {
        return (player.hasInfiniteMaterials() || player.experienceLevel >= cost.get()) && cost.get() > 0;
    }

    /** Costs the player the levels (unless creative) and uses up the left item and the right one, or part of it. */
    @Override
    protected void onTake(Player player, ItemStack stack) {
        if (!player.hasInfiniteMaterials()) {
            player.giveExperienceLevels(-cost.get());
        }
        ItemStack right = inputSlots.getItem(1);
        int used = repairItemCountCost; // read first: clearing the left slot recomputes the result
        inputSlots.setItem(0, ItemStack.EMPTY);
        if (used > 0 && right.getCount() > used) {
            right.shrink(used);
            inputSlots.setItem(1, right);
        } else {
            inputSlots.setItem(1, ItemStack.EMPTY);
        }
        cost.set(0);
    }

    @Override
    public boolean canMoveIntoInputSlots(ItemStack stack) {
        return true;
    }
}
