package com.dallavio.screen;

import com.dallavio.enchantment.ModEnchantmentUtil;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Anvil enchant acceptance rules for the netherite anvil, including raised
 * maximum levels for selected enchantments.
 */
public final class NetheriteAnvilRules {
    // Raised maximum levels; enchantments not listed keep vanilla behaviour.
    private static final Map<ResourceKey<Enchantment>, Integer> EXTENDED_MAX_LEVELS = Map.of(
        Enchantments.EFFICIENCY, 6,
        Enchantments.SHARPNESS, 6,
        Enchantments.PROTECTION, 5,
        Enchantments.UNBREAKING, 5,
        Enchantments.LUCK_OF_THE_SEA, 6,
        Enchantments.LURE, 6
    );

    private NetheriteAnvilRules() {
    }

    /**
     * Gate: item must be enchantable or an enchanted book.
     */
    public static boolean isAnvilProcessable(ItemStack stack) {
        // Enchanted books are accepted explicitly, alongside any stack that can store
        // enchantments.
        return EnchantmentHelper.canStoreEnchantments(stack) || stack.is(Items.ENCHANTED_BOOK);
    }

    /**
     * Raises levels beyond the vanilla maximum after vanilla's {@code createResult()}.
     *
     * <p>For each enchantment on the addition that has an extended maximum, fits the result and is
     * already on it (vanilla's combine leaves incompatible enchantments off, and so does this step):
     * <ul>
     *   <li>If the input has it at the same level, at or above the vanilla maximum and below
     *       the extended maximum, it goes up by one level.</li>
     *   <li>Otherwise the higher of both levels is used, capped at the extended maximum.</li>
     *   <li>Never lowers a level already on the result.</li>
     * </ul>
     */
    public static void applyExtendedLevels(ItemStack input, ItemStack addition, ItemStack result) {
        // With no addition, or an addition without enchantments, the result stays exactly as
        // vanilla built it.
        if (addition.isEmpty()) {
            return;
        }

        ItemEnchantments inputEnchants = EnchantmentHelper.getEnchantmentsForCrafting(input);
        ItemEnchantments additionEnchants = EnchantmentHelper.getEnchantmentsForCrafting(addition);
        if (additionEnchants.isEmpty()) {
            return;
        }

        EnchantmentHelper.updateEnchantments(result, mutable -> {
            for (Object2IntMap.Entry<Holder<Enchantment>> entry : additionEnchants.entrySet()) {
                Holder<Enchantment> enchantment = entry.getKey();
                int addedLevel = entry.getIntValue();
                if (addedLevel <= 0) continue;

                int extendedMax = getExtendedMaxLevel(enchantment);
                if (extendedMax < 0) continue;
                // Books take any enchantment. Other results take only the enchantments that
                // support them.
                if (!result.is(Items.ENCHANTED_BOOK)
                        && !enchantment.value().isSupportedItem(result)) continue;
                // Vanilla's combine left it off the result as incompatible: it stays off.
                if (mutable.getLevel(enchantment) <= 0) continue;

                int inputLevel = inputEnchants.getLevel(enchantment);
                int vanillaMax = enchantment.value().getMaxLevel();
                int targetLevel;
                // Equal levels at or above the vanilla cap merge one level higher. For example,
                // Unbreaking III + III gives IV and IV + IV gives V (vanilla max 3, extended 5).
                // Below the vanilla cap, vanilla's own merge stands.
                if (inputLevel > 0
                        && inputLevel == addedLevel
                        && inputLevel >= vanillaMax
                        && inputLevel < extendedMax) {
                    // Matching levels at or above the vanilla cap merge one level higher
                    targetLevel = inputLevel + 1;
                } else {
                    targetLevel = Math.max(inputLevel, addedLevel);
                }

                // Levels above the extended maximum are capped to it.
                targetLevel = Math.min(targetLevel, extendedMax);
                // Only raises. A level vanilla already set higher, or one above the cap, is kept.
                if (mutable.getLevel(enchantment) < targetLevel) {
                    mutable.set(enchantment, targetLevel);
                }
            }
        });
    }

    /**
     * Count how many protection enchants exist on an item.
     * Used to reject results with more than two.
     */
    public static int countProtections(ItemStack stack) {
        ItemEnchantments enchants = EnchantmentHelper.getEnchantmentsForCrafting(stack);
        int count = 0;
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchants.entrySet()) {
            if (ModEnchantmentUtil.isProtection(entry.getKey())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns true when an enchantment with an extended maximum is already at that
     * maximum on both the input and the addition, so combining cannot raise it.
     */
    public static boolean hasMaxedExtendedConflict(ItemStack input, ItemStack addition) {
        if (input.isEmpty() || addition.isEmpty()) {
            return false;
        }

        ItemEnchantments inputEnchants = EnchantmentHelper.getEnchantmentsForCrafting(input);
        ItemEnchantments additionEnchants = EnchantmentHelper.getEnchantmentsForCrafting(addition);
        if (inputEnchants.isEmpty() || additionEnchants.isEmpty()) {
            return false;
        }

        for (Object2IntMap.Entry<Holder<Enchantment>> entry : additionEnchants.entrySet()) {
            Holder<Enchantment> enchantment = entry.getKey();
            int inputLevel = inputEnchants.getLevel(enchantment);
            if (inputLevel <= 0) continue;

            int extendedMax = getExtendedMaxLevel(enchantment);
            if (extendedMax < 0) continue;

            // True when both sides are at or above the extended maximum, for example Efficiency VI
            // on both. One such match rejects the whole combination, even if the addition carries
            // other enchantments.
            if (inputLevel >= extendedMax && entry.getIntValue() >= extendedMax) {
                return true;
            }
        }
        return false;
    }

    /**
     * Detects operations whose result equals the input apart from the repair cost.
     */
    public static boolean isPointlessOp(ItemStack input, ItemStack result) {
        if (input.isEmpty() || result.isEmpty()) {
            return false;
        }

        // The count is matched to the result and the repair cost is ignored, because vanilla
        // changes that cost on every anvil use.
        return ItemStack.matchesIgnoringComponents(
            input.copyWithCount(result.getCount()),
            result,
            componentType -> componentType == DataComponents.REPAIR_COST
        );
    }

    /**
     * Returns -1 for enchantments without a raised maximum, and callers skip those.
     */
    private static int getExtendedMaxLevel(Holder<Enchantment> enchantment) {
        for (Map.Entry<ResourceKey<Enchantment>, Integer> entry : EXTENDED_MAX_LEVELS.entrySet()) {
            if (enchantment.is(entry.getKey())) {
                return entry.getValue();
            }
        }
        return -1;
    }

}
