package com.dallavio.screen;

import com.dallavio.block.ModBlocks;
import com.dallavio.enchantment.ModEnchantmentUtil;
import com.dallavio.enchantment.ModEnchantments;
import com.dallavio.item.ModItems;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Menu handler for the Netherite Anvil block.
 * <p>
 * Extends vanilla's {@link AnvilMenu} and adds:
 * <ul>
 *   <li>A material slot that reduces enchantment costs (diamond block or netherite ingot = 1 level, nether star = 10 levels)</li>
 *   <li>Custom logic for applying glow ore to head armor</li>
 * </ul>
 * <p>
 * Material is consumed when the player picks up the result, with nether stars
 * only being consumed proportionally to the reduction actually applied.
 *
 * @see AnvilMenu
 */
public class NetheriteAnvilMenu extends AnvilMenu {
    /**
     * Container for the material slot. Triggers menu recalculation when changed.
     */
    private final SimpleContainer materialContainer = new SimpleContainer(1) {
        @Override
        public void setChanged() {
            super.setChanged();
            // Routes any change to the material slot into slotsChanged, which recomputes the
            // result and cost.
            NetheriteAnvilMenu.this.slotsChanged(this);
        }
    };

    /**
     * The maximum cost reduction available from the current material.
     */
    private int materialCostReduction = 0;

    /**
     * The actual reduction applied after clamping to vanilla cost and operability.
     */
    private int appliedMaterialReduction = 0;

    /**
     * Creates a new Netherite Anvil menu instance.
     *
     * @param containerId the menu container ID for synchronization
     * @param inventory the player's inventory
     */
    public NetheriteAnvilMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.NULL);
    }

    /**
     * Creates a new Netherite Anvil menu with level access.
     *
     * @param containerId the menu container ID for synchronization
     * @param inventory the player's inventory
     * @param access the level access for context-aware operations
     */
    public NetheriteAnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(containerId, inventory, access);

        // Override menu type reference set by AnvilMenu constructor
        this.menuType = ModMenus.NETHERITE_ANVIL_MENU;

        // Add material input slot at left side of menu
        this.addSlot(new Slot(this.materialContainer, 0, 8, 47) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Must accept exactly the items calculateMaterialReduction gives a value to. Any
                // other item would sit in the slot with no effect.
                return stack.is(Items.DIAMOND_BLOCK) || stack.is(Items.NETHERITE_INGOT) || stack.is(Items.NETHER_STAR);
            }

            @Override
            public int getMaxStackSize() {
                return 64;
            }
        });
    }

    /**
     * Checks if this menu can be used at the given block state.
     *
     * @param state the block state to check
     * @return true if the state is a Netherite Anvil
     */
    @Override
    protected boolean isValidBlock(BlockState state) {
        return state.is(ModBlocks.NETHERITE_ANVIL);
    }

    /**
     * Checks if the player can take the result item.
     * <p>
     * Requires sufficient experience levels (or creative mode) and a positive cost.
     *
     * @param player the player attempting to take the result
     * @param hasItem whether the result has an item
     * @return true if taking is allowed
     */
    @Override
    protected boolean mayPickup(Player player, boolean hasItem) {
        // Need enough XP levels or creative mode
        boolean canPay = player.hasInfiniteMaterials() || player.experienceLevel >= this.cost.get();
        // A cost of 0 is refused even in creative mode. This is why final costs stay at 1 or more.
        return canPay && this.cost.get() > 0;
    }

    /**
     * Creates the result item and applies material cost reduction.
     * <p>
     * Override allows:
     * <ul>
     *   <li>Applying glow ore to head armor without glow sight</li>
     *   <li>Reducing enchantment costs based on material slot contents</li>
     *   <li>Preventing nether star overspending (only consume what's needed)</li>
     * </ul>
     */
    @Override
    public void createResult() {
        ItemStack input = this.inputSlots.getItem(0);
        ItemStack addition = this.inputSlots.getItem(1);
        // Both values are recomputed on every call, so onTake never consumes material for an
        // earlier result.
        this.materialCostReduction = NetheriteAnvilCosts.calculateMaterialReduction(this.materialContainer.getItem(0));
        this.appliedMaterialReduction = 0;

        // Item gate: only enchantable items and enchanted books
        if (!input.isEmpty() && !NetheriteAnvilRules.isAnvilProcessable(input)) {
            clearResult();
            return;
        }

        // Custom: glow ore onto head armor
        if (tryApplyGlowOre(input, addition)) {
            return;
        }

        // Both sides already at the extended maximum: nothing left to raise
        if (NetheriteAnvilRules.hasMaxedExtendedConflict(input, addition)) {
            clearResult();
            return;
        }

        // Vanilla computes the base result with protection stacking enabled for this call only
        ProtectionStackingContext.enable();
        try {
            super.createResult();
        } finally {
            ProtectionStackingContext.disable();
        }
        ItemStack result = this.resultSlots.getItem(0);
        // Vanilla produced nothing, so its cleared result and cost stand unchanged.
        if (result.isEmpty() || input.isEmpty()) return;

        // At most two protection enchantments on the result
        if (NetheriteAnvilRules.countProtections(result) > 2) {
            clearResult();
            return;
        }

        // Extended enchantment level overrides
        NetheriteAnvilRules.applyExtendedLevels(input, addition, result);
        if (NetheriteAnvilRules.isPointlessOp(input, result)) {
            clearResult();
            return;
        }

        // Material-gated cost reduction
        int baseCost = this.getCost();
        int finalCost = NetheriteAnvilCosts.calculateFinalCost(baseCost, this.materialCostReduction);
        this.appliedMaterialReduction = NetheriteAnvilCosts.calculateAppliedReduction(baseCost, finalCost);

        // Update result
        this.cost.set(finalCost);
        this.resultSlots.setItem(0, result);
    }

    /**
     * Handles changes to menu slots.
     * <p>
     * Triggers result recalculation when material slot changes.
     *
     * @param container the container that changed
     */
    @Override
    public void slotsChanged(Container container) {
        super.slotsChanged(container);
        // The material container is not one of the inherited input slots, so the result is
        // recomputed here explicitly.
        if (container == this.materialContainer) {
            this.createResult();
        }
    }

    /**
     * Attempts to apply a glow ore item to a head armor piece.
     * If the armor already has glow sight, the result is cleared.
     *
     * @return true if the glow ore case was handled
     */
    private boolean tryApplyGlowOre(ItemStack input, ItemStack addition) {
        if (input.isEmpty() || addition.isEmpty()) return false;
        if (!addition.is(ModItems.GLOW_ORE)) return false;

        if (!input.is(ItemTags.HEAD_ARMOR_ENCHANTABLE)) return false;

        Optional<Holder.Reference<Enchantment>> glowSight =
                this.lookupEnchant(ModEnchantments.GLOW_SIGHT);
        if (glowSight.isEmpty()) return false;

        ItemEnchantments existing = EnchantmentHelper.getEnchantmentsForCrafting(input);
        // Glow sight is already present. The result is cleared and true is returned so that
        // vanilla cannot combine the glow ore instead.
        if (existing.getLevel(glowSight.get()) > 0) {
            clearResult();
            return true;
        }

        ItemStack result = input.copy();
        // Only one head piece is produced, even when the input stack holds more.
        result.setCount(1);
        EnchantmentHelper.updateEnchantments(result, mutable ->
                mutable.set(glowSight.get(), 1));

        int finalCost = NetheriteAnvilCosts.calculateGlowOreCost();
        // The cost is fixed at one level and material never reduces it, so nothing is taken from
        // the material slot.
        this.appliedMaterialReduction = 0;

        this.resultSlots.setItem(0, result);
        this.cost.set(finalCost);
        // Only one glow ore is used up from the addition stack.
        this.repairItemCountCost = 1;
        return true;
    }

    /**
     * Looks up an enchantment holder from the player's level registry.
     */
    private Optional<Holder.Reference<Enchantment>> lookupEnchant(
            ResourceKey<Enchantment> key) {
        // With no player or level the lookup is empty, and the glow ore path falls back to normal
        // combining.
        if (this.player == null || this.player.level() == null) return Optional.empty();
        return ModEnchantmentUtil.lookup(this.player.level().registryAccess(), key);
    }

    /**
     * Returns the current material stack in the material slot.
     *
     * @return the material item stack
     */
    public ItemStack getMaterialStack() {
        return this.materialContainer.getItem(0);
    }

    /**
     * Clears the result slot and resets cost to zero.
     * Shared by all early-return guard paths to avoid repeating the same
     * three-line idiom.
     */
    private void clearResult() {
        // Resetting this keeps onTake from consuming material after a cleared result.
        this.appliedMaterialReduction = 0;
        this.resultSlots.setItem(0, ItemStack.EMPTY);
        this.cost.set(0);
    }

    /**
     * Called when the player takes the result item.
     * <p>
     * Consumes material items only for the reduction actually applied:
     * <ul>
     *   <li>Diamond blocks and netherite ingots: consumed 1:1 with applied levels.</li>
     *   <li>Nether stars: each star provides 10 levels. Only the number of stars needed
     *       to cover the applied reduction are consumed (via {@code ceil(applied / 10)}),
     *       so surplus stars stay in the slot.</li>
     * </ul>
     *
     * @param player the player taking the item
     * @param stack the result item stack
     */
    @Override
    protected void onTake(Player player, ItemStack stack) {
        ItemStack materialStack = this.materialContainer.getItem(0);
        // Must run before super.onTake. That call changes the input slots, which reruns
        // createResult and resets appliedMaterialReduction to 0.
        if (!materialStack.isEmpty() && this.appliedMaterialReduction > 0) {
            int toConsume = NetheriteAnvilCosts.getMaterialItemsToConsume(materialStack, this.appliedMaterialReduction);
            // Capped at the stack size, so shrinking never removes more than the slot holds.
            materialStack.shrink(Math.min(materialStack.getCount(), toConsume));
        }
        super.onTake(player, stack);
    }

    /**
     * Clean up when menu is closed.
     * <p>
     * Returns any material items to player inventory.
     *
     * @param player the player who closed the menu
     */
    @Override
    public void removed(Player player) {
        super.removed(player);

        // Only the server returns the material, so the items are placed back once.
        if (!player.level().isClientSide()) {
            // Return any material items to player
            ItemStack materialStack = this.materialContainer.getItem(0);
            if (!materialStack.isEmpty()) {
                player.getInventory().placeItemBackInInventory(materialStack);
            }
        }
    }
}
