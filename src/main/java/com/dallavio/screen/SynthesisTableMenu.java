/*
 * Runs a three-slot item combiner on the synthesis table block that turns two inputs into an
 * enchanted book. createResult first tries four fixed recipes, each yielding a level-1 custom
 * enchantment book, and otherwise merges two enchanted books. After each input change,
 * slotsChanged uses a synced data slot to flag the case where both inputs are filled but no result
 * came out. Taking the result calls onTake, which consumes the inputs by the same rules the
 * recipes checked, so the thirty ghast tears one recipe demands are also the thirty it removes.
 */
package com.dallavio.screen;

import com.dallavio.block.ModBlocks;
import com.dallavio.enchantment.ModEnchantmentUtil;
import com.dallavio.enchantment.ModEnchantments;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.ItemCombinerMenuSlotDefinition;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.state.BlockState;

/** 合成台的物品合并菜单，包含自定义配方与消耗规则。 */
public class SynthesisTableMenu extends ItemCombinerMenu {
    /**
     * Slot positions are coordinates handed to the slot definition, and both inputs sit on the
     * same row, SLOT_Y, as the result slot.
     */
    private static final int INPUT_SLOT_X = 27;
    private static final int ADDITION_SLOT_X = 76;
    private static final int RESULT_SLOT_X = 134;
    private static final int SLOT_Y = 47;
    /**
     * GHAST_TEAR_COST is both the minimum tear count the Berserk recipe demands and the number of
     * tears consumed when its result is taken, so changing it keeps the two in step.
     */
    private static final int GHAST_TEAR_COST = 30;

    /**
     * Holds 1 while both inputs are filled and no result exists, and 0 otherwise; it is registered
     * through addDataSlot so the value reaches the client, which reads it via hasRecipeError().
     */
    private final DataSlot hasRecipeError = DataSlot.standalone();

    /** 使用空的 ContainerLevelAccess 构造菜单。 */
    public SynthesisTableMenu(int containerId, Inventory playerInventory) {
        // With ContainerLevelAccess.NULL, the access.execute call in onTake runs nothing, so a
        // menu built this way fires no level event.
        this(containerId, playerInventory, ContainerLevelAccess.NULL);
    }

    /** 携带方块访问对象构造菜单，用于方块合法性校验。 */
    public SynthesisTableMenu(int containerId, Inventory playerInventory, ContainerLevelAccess access) {
        super(ModMenus.SYNTHESIS_TABLE_MENU, containerId, playerInventory, access, createSlotDefinitions());
        // The flag starts at 0 until the first slotsChanged call recomputes it.
        this.addDataSlot(this.hasRecipeError).set(0);
    }

    /** 定义合成台的三个槽位（左输入、右输入、产物）的坐标与过滤。 */
    private static ItemCombinerMenuSlotDefinition createSlotDefinitions() {
        // Both input slots accept only what isAcceptedInput allows, while the result slot takes no
        // predicate.
        return ItemCombinerMenuSlotDefinition.create()
                .withSlot(0, INPUT_SLOT_X, SLOT_Y, SynthesisTableMenu::isAcceptedInput)
                .withSlot(1, ADDITION_SLOT_X, SLOT_Y, SynthesisTableMenu::isAcceptedInput)
                .withResultSlot(2, RESULT_SLOT_X, SLOT_Y)
                .build();
    }

    /** 输入槽是否可以放置该物品：附魔书、恶魂之泪或附魔金苹果。 */
    private static boolean isAcceptedInput(ItemStack stack) {
        // Accepting ghast tears and enchanted golden apples lets the custom recipes receive them;
        // createResult still rejects any pair that neither matches a recipe nor consists of two
        // books.
        return isEnchantBook(stack) || stack.is(Items.GHAST_TEAR) || stack.is(Items.ENCHANTED_GOLDEN_APPLE);
    }

    /** 判断物品是否为可存储附魔的书。 */
    private static boolean isEnchantBook(ItemStack stack) {
        // Both checks must hold, so a plain book is rejected by the item check alone.
        return stack.is(Items.ENCHANTED_BOOK) && EnchantmentHelper.canStoreEnchantments(stack);
    }

    @Override
    /** 仅允许在合成台方块上使用该菜单。 */
    protected boolean isValidBlock(BlockState state) {
        return state.is(ModBlocks.SYNTHESIS_TABLE);
    }

    @Override
    /** 产物槽有物品时允许拾取。 */
    protected boolean mayPickup(Player player, boolean hasStack) {
        // Any non-empty result can be taken, and no experience level or other cost is checked
        // here.
        return hasStack;
    }

    @Override
    /** 取走产物后消耗两侧输入物品并播放完成音效。 */
    protected void onTake(Player player, ItemStack stack) {
        stack.onCraftedBy(player, stack.getCount());
        // Inputs are consumed only when the result is taken, so a result can be previewed and left
        // without cost.
        this.consumeRecipeInputs();
        // Fires level event 1044 at the table's position, but only when the access carries a real
        // level.
        this.access.execute((level, pos) -> level.levelEvent(1044, pos, 0));
    }

    /** 根据配方内容消耗两个输入槽中的物品数量。 */
    private void consumeRecipeInputs() {
        ItemStack left = this.inputSlots.getItem(0);
        ItemStack right = this.inputSlots.getItem(1);
        // A result with a ghast tear input can only come from the Berserk recipe, which already
        // required at least GHAST_TEAR_COST tears. The tear side therefore loses 30 and the book
        // side loses 1; for example, 45 tears and a Thorns book leave 15 tears and an empty book
        // slot.
        if (isGhastTearRecipe(left, right)) {
            int leftCount = left.is(Items.GHAST_TEAR) ? GHAST_TEAR_COST : 1;
            int rightCount = right.is(Items.GHAST_TEAR) ? GHAST_TEAR_COST : 1;
            this.shrinkInput(0, leftCount);
            this.shrinkInput(1, rightCount);
            return;
        }
        // Every other recipe, including the book merge, takes one item from each side; for
        // example, a stack of 3 enchanted golden apples used for Recovery leaves 2.
        this.shrinkInput(0, 1);
        this.shrinkInput(1, 1);
    }

    private void shrinkInput(int slot, int count) {
        // Empty slots are skipped. After shrinking, an emptied stack is replaced by
        // ItemStack.EMPTY, and the stack is written back with setItem so the container registers
        // the change.
        ItemStack stack = this.inputSlots.getItem(slot);
        if (!stack.isEmpty()) {
            stack.shrink(count);
            this.inputSlots.setItem(slot, stack.isEmpty() ? ItemStack.EMPTY : stack);
        }
    }

    @Override
    /** 输入槽变化时更新是否处于"有输入但无结果"的错误状态，用于客户端提示。 */
    public void slotsChanged(Container inventory) {
        // super.slotsChanged recomputes the result from the inputs first, so the result slot check
        // below sees the outcome for the current inputs.
        super.slotsChanged(inventory);
        // The flag is raised only when both inputs are present; a single filled slot with an empty
        // result is not an error.
        boolean bothPresent = this.getSlot(0).hasItem() && this.getSlot(1).hasItem();
        boolean noResult = !this.getSlot(this.getResultSlot()).hasItem();
        this.hasRecipeError.set(bothPresent && noResult ? 1 : 0);
    }

    @Override
    /** 根据左右输入生成产物：优先匹配自定义强化配方，再按双附魔书合并规则计算。 */
    public void createResult() {
        ItemStack left = this.inputSlots.getItem(0);
        ItemStack right = this.inputSlots.getItem(1);

        // If either input fails isAcceptedInput, the result is cleared; this also covers an empty
        // slot, since an empty stack matches none of the accepted items.
        if (!isAcceptedInput(left) || !isAcceptedInput(right)) {
            this.clearResult();
            return;
        }

        // Custom recipes take priority, so a Thorns book with 30 tears yields Berserk even though
        // it would never pass the two-book check below.
        ItemStack customResult = this.tryCreateCustomRecipeResult(left, right);
        if (!customResult.isEmpty()) {
            this.resultSlots.setItem(0, customResult);
            this.broadcastChanges();
            return;
        }

        // Past this point only book-plus-book merges remain, so a tear or apple that missed its
        // recipe ends here with an empty result.
        if (!isEnchantBook(left) || !isEnchantBook(right)) {
            this.clearResult();
            return;
        }

        ItemEnchantments leftEnchantments = EnchantmentHelper.getEnchantmentsForCrafting(left);
        ItemEnchantments rightEnchantments = EnchantmentHelper.getEnchantmentsForCrafting(right);
        if (leftEnchantments.isEmpty() || rightEnchantments.isEmpty()) {
            this.clearResult();
            return;
        }

        // The merge starts from the left book's enchantments, which are set on a fresh book and
        // read back into a mutable copy that the right book's entries are then folded into.
        ItemStack result = new ItemStack(Items.ENCHANTED_BOOK);
        EnchantmentHelper.setEnchantments(result, leftEnchantments);
        ItemEnchantments.Mutable merged = new ItemEnchantments.Mutable(
                EnchantmentHelper.getEnchantmentsForCrafting(result)
        );

        boolean anyCompatible = false;
        boolean anyIncompatible = false;
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : rightEnchantments.entrySet()) {
            Holder<Enchantment> enchantment = entry.getKey();
            int currentLevel = merged.getLevel(enchantment);
            int addedLevel = entry.getIntValue();
            // Equal levels rise by one; otherwise the higher level wins. An enchantment the left
            // book lacks reads as level 0 here, so it is taken at the right book's level. For
            // example, Sharpness III with Sharpness III gives IV, and II with IV gives IV.
            int mergedLevel = currentLevel == addedLevel ? addedLevel + 1 : Math.max(currentLevel, addedLevel);

            boolean compatibleWithAll = true;
            // Each right enchantment is checked against every enchantment already in the merge,
            // including ones added earlier from the right book; an enchantment compared with
            // itself is not a conflict.
            for (Holder<Enchantment> existing : merged.keySet()) {
                if (!existing.equals(enchantment) && !Enchantment.areCompatible(enchantment, existing)) {
                    compatibleWithAll = false;
                    break;
                }
            }

            // A conflicting enchantment is dropped instead of failing the whole merge, and the
            // left book's entry stays as it was.
            if (!compatibleWithAll) {
                anyIncompatible = true;
                continue;
            }

            anyCompatible = true;
            // The merged level is capped at the enchantment's getMaxLevel; for example, Sharpness
            // V with Sharpness V would become VI and is cut back to V.
            merged.set(enchantment, Math.min(mergedLevel, enchantment.value().getMaxLevel()));
        }

        // Because the right book is non-empty, this clears the result only when every one of its
        // enchantments conflicted, so nothing was gained from it.
        if (anyIncompatible && !anyCompatible) {
            this.clearResult();
            return;
        }

        EnchantmentHelper.setEnchantments(result, merged.toImmutable());
        // After NetheriteAnvilRules.applyExtendedLevels adjusts the result, the result is
        // discarded only when NetheriteAnvilRules.isPointlessOp holds against both inputs, so a
        // result that differs from just one of them is kept.
        NetheriteAnvilRules.applyExtendedLevels(left, right, result);
        if (NetheriteAnvilRules.isPointlessOp(left, result) && NetheriteAnvilRules.isPointlessOp(right, result)) {
            this.clearResult();
            return;
        }
        this.resultSlots.setItem(0, result);
        this.broadcastChanges();
    }

    /** 尝试匹配自定义强化配方组合，命中则返回对应的自定义附魔书，否则空栈。 */
    private ItemStack tryCreateCustomRecipeResult(ItemStack left, ItemStack right) {
        RegistryAccess registryAccess = this.player.level().registryAccess();
        // Recipes are tried in this order and the first match wins. If the custom enchantment
        // cannot be looked up, createCustomBook returns an empty stack and createResult falls
        // through to the book merge.
        if (matchesBoneBreakerRecipe(registryAccess, left, right)) {
            return createCustomBook(registryAccess, ModEnchantments.BONE_BREAKER, 1);
        }
        if (matchesBerserkRecipe(registryAccess, left, right)) {
            return createCustomBook(registryAccess, ModEnchantments.BERSERK, 1);
        }
        if (matchesSparingRecipe(registryAccess, left, right)) {
            return createCustomBook(registryAccess, ModEnchantments.SPARING, 1);
        }
        if (matchesRecoveryRecipe(registryAccess, left, right)) {
            return createCustomBook(registryAccess, ModEnchantments.RECOVERY, 1);
        }
        return ItemStack.EMPTY;
    }

    /** 碎骨者配方：亡灵杀手 III 书 + 击退 II 书（顺序不限）。 */
    private static boolean matchesBoneBreakerRecipe(RegistryAccess registryAccess, ItemStack left, ItemStack right) {
        // && binds tighter than ||, so each side of the || is one complete ordering of the pair.
        return isBookWithLevel(registryAccess, left, Enchantments.SMITE, 3)
                && isBookWithLevel(registryAccess, right, Enchantments.KNOCKBACK, 2)
                || isBookWithLevel(registryAccess, right, Enchantments.SMITE, 3)
                && isBookWithLevel(registryAccess, left, Enchantments.KNOCKBACK, 2);
    }

    /** 狂战士配方：荆棘 I 书 + 至少 30 个恶魂之泪（顺序不限）。 */
    private static boolean matchesBerserkRecipe(RegistryAccess registryAccess, ItemStack left, ItemStack right) {
        // The tear count is checked against GHAST_TEAR_COST here so that consumeRecipeInputs later
        // finds that many tears to remove.
        return isBookWithLevel(registryAccess, left, Enchantments.THORNS, 1)
                && right.is(Items.GHAST_TEAR)
                && right.getCount() >= GHAST_TEAR_COST
                || isBookWithLevel(registryAccess, right, Enchantments.THORNS, 1)
                && left.is(Items.GHAST_TEAR)
                && left.getCount() >= GHAST_TEAR_COST;
    }

    /** 节制配方：无限 I 书 + 经验修补 I 书（顺序不限）。 */
    private static boolean matchesSparingRecipe(RegistryAccess registryAccess, ItemStack left, ItemStack right) {
        return isBookWithLevel(registryAccess, left, Enchantments.INFINITY, 1)
                && isBookWithLevel(registryAccess, right, Enchantments.MENDING, 1)
                || isBookWithLevel(registryAccess, right, Enchantments.INFINITY, 1)
                && isBookWithLevel(registryAccess, left, Enchantments.MENDING, 1);
    }

    /** 回复配方：保护 I 书 + 附魔金苹果（顺序不限）。 */
    private static boolean matchesRecoveryRecipe(RegistryAccess registryAccess, ItemStack left, ItemStack right) {
        return isBookWithLevel(registryAccess, left, Enchantments.PROTECTION, 1)
                && right.is(Items.ENCHANTED_GOLDEN_APPLE)
                || isBookWithLevel(registryAccess, right, Enchantments.PROTECTION, 1)
                && left.is(Items.ENCHANTED_GOLDEN_APPLE);
    }

    /** 判断任一输入是否为恶魂之泪（用于决定消耗规则）。 */
    private static boolean isGhastTearRecipe(ItemStack left, ItemStack right) {
        // This is true whenever either slot holds a tear, which, once a result has been taken,
        // means the Berserk recipe, since no other result can form with a tear input.
        return left.is(Items.GHAST_TEAR) || right.is(Items.GHAST_TEAR);
    }

    /** 判断物品为附魔书且目标附魔等级不低于给定门槛。 */
    private static boolean isBookWithLevel(
            RegistryAccess registryAccess,
            ItemStack stack,
            ResourceKey<Enchantment> enchantmentKey,
            int requiredLevel
    ) {
        // The level test is a minimum, so a Smite V book satisfies a Smite III requirement;
        // non-book stacks fail before any lookup.
        return isEnchantBook(stack) && ModEnchantmentUtil.getLevel(registryAccess, enchantmentKey, stack) >= requiredLevel;
    }

    /** 构造一本只含指定自定义附魔的附魔书产物。 */
    private static ItemStack createCustomBook(RegistryAccess registryAccess, ResourceKey<Enchantment> enchantmentKey, int level) {
        // An unresolved key yields an empty stack, which tryCreateCustomRecipeResult treats as no
        // match.
        Optional<Holder.Reference<Enchantment>> enchantment = ModEnchantmentUtil.lookup(registryAccess, enchantmentKey);
        if (enchantment.isEmpty()) {
            return ItemStack.EMPTY;
        }
        ItemStack result = new ItemStack(Items.ENCHANTED_BOOK);
        // Starting from ItemEnchantments.EMPTY means the book carries only the one enchantment, at
        // the given level.
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        mutable.set(enchantment.get(), level);
        EnchantmentHelper.setEnchantments(result, mutable.toImmutable());
        return result;
    }

    /** 清空产物槽并通知客户端。 */
    private void clearResult() {
        this.resultSlots.setItem(0, ItemStack.EMPTY);
        this.broadcastChanges();
    }

    @Override
    /** 双击收集物品时，不从产物槽中取物品。 */
    public boolean canTakeItemForPickAll(ItemStack carried, Slot target) {
        // Double-click gathering skips the result slot, so collecting matching items never takes a
        // result and so never consumes the inputs.
        return target.container != this.resultSlots && super.canTakeItemForPickAll(carried, target);
    }

    @Override
    /** Shift 单击快速转移时判断能否放入输入槽：仅当合法输入且槽位有空位。 */
    public boolean canMoveIntoInputSlots(ItemStack stack) {
        // A shift-click moves a stack in only while at least one input slot is empty.
        return isAcceptedInput(stack)
                && (!this.getSlot(0).hasItem() || !this.getSlot(1).hasItem());
    }

    /** 读取当前"输入有效但无配方"的错误状态。 */
    public boolean hasRecipeError() {
        // Any positive value counts as an error, though slotsChanged only ever writes 0 or 1.
        return this.hasRecipeError.get() > 0;
    }
}
