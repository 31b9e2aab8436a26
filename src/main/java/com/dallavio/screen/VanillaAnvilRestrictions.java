/*
 * Decides when the vanilla anvil must refuse a pair of items and, for a small whitelist, lets it
 * raise enchantments past their normal maximum. shouldBlock rejects glow ore on either side,
 * custom enchantments on an enchanted book input or on any addition, and levels above
 * vanillaAllowedMax on either side. applyVanillaExtendedLevels edits an already built result
 * through getPromotedLevel. isPointlessOp spots results that differ from an input only in repair
 * cost.
 */
package com.dallavio.screen;

import com.dallavio.enchantment.ModEnchantments;
import com.dallavio.item.ModItems;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/** 原版铁砧的限制规则：屏蔽自定义附魔、辉光矿石、以及超限等级附魔。 */
public final class VanillaAnvilRestrictions {
    /**
     * Membership is tested per enchantment with Holder.is against each key, so a custom
     * enchantment must be listed here for the vanilla anvil to block it.
     */
    private static final Set<ResourceKey<Enchantment>> CUSTOM_ENCHANTMENTS = Set.of(
            ModEnchantments.REACH,
            ModEnchantments.SWIFTNESS,
            ModEnchantments.LIGHTWEIGHT,
            ModEnchantments.QUICK_DRAW,
            ModEnchantments.SPARING,
            ModEnchantments.ARROW_VELOCITY,
            ModEnchantments.GLIDE,
            ModEnchantments.MULTI_CATCH,
            ModEnchantments.GLOW_SIGHT,
            ModEnchantments.BERSERK,
            ModEnchantments.RECOVERY,
            ModEnchantments.BONE_BREAKER
    );

    /** 允许超过原版最大等级的少数附魔，映射为允许的最大等级。 */
    private static final Map<ResourceKey<Enchantment>, Integer> VANILLA_ALLOWED_EXTRA_LEVELS = Map.of(
            Enchantments.LUCK_OF_THE_SEA, 4,
            Enchantments.LURE, 4
    );

    /**
     * Holds only static helpers and is never instantiated.
     */
    private VanillaAnvilRestrictions() {
    }

    /** 任一输入为辉光矿石，或任一侧含自定义附魔/超限等级附魔时，需屏蔽原版铁砧。 */
    public static boolean shouldBlock(ItemStack input, ItemStack addition) {
        // Glow ore on either side blocks the anvil regardless of enchantments.
        if (isGlowOre(input) || isGlowOre(addition)) {
            return true;
        }
        // The two sides are checked differently: the input is tested for custom enchantments only
        // when it is an enchanted book, while the addition is tested whatever item it is. Both
        // sides are tested for over-level enchantments.
        return hasBlockedInputState(input) || hasBlockedAdditionState(addition);
    }

    /** 判断产物与输入在忽略修理成本后是否相同，用于识别无意义的铁砧操作。 */
    public static boolean isPointlessOp(ItemStack input, ItemStack result) {
        if (input.isEmpty() || result.isEmpty()) {
            return false;
        }
        // The input is copied at the result's count so stack size is not counted as a difference,
        // and matchesIgnoringComponents then skips REPAIR_COST; for example, a result that only
        // gained a higher repair cost counts as pointless.
        ItemStack expected = input.copyWithCount(result.getCount());
        return ItemStack.matchesIgnoringComponents(expected, result, type -> type == DataComponents.REPAIR_COST);
    }

    /** 按白名单提升原版附魔的超限等级，用于铁砧结果处理。 */
    public static boolean applyVanillaExtendedLevels(ItemStack input, ItemStack addition, ItemStack result) {
        if (input.isEmpty() || addition.isEmpty() || result.isEmpty()) {
            return false;
        }
        ItemEnchantments inputEnchantments = EnchantmentHelper.getEnchantmentsForCrafting(input);
        ItemEnchantments additionEnchantments = EnchantmentHelper.getEnchantmentsForCrafting(addition);
        // Only the addition's enchantments can be promoted, so if it has none there is nothing to
        // do.
        if (additionEnchantments.isEmpty()) {
            return false;
        }

        // AtomicBoolean gives the lambda a mutable flag, because captured locals must be
        // effectively final.
        AtomicBoolean changed = new AtomicBoolean(false);
        EnchantmentHelper.updateEnchantments(result, mutable -> {
            for (Object2IntMap.Entry<Holder<Enchantment>> entry : additionEnchantments.entrySet()) {
                Holder<Enchantment> enchantment = entry.getKey();
                int addedLevel = entry.getIntValue();
                if (addedLevel <= 0) {
                    continue;
                }

                // Enchantments whose allowed maximum does not exceed their normal maximum, which
                // is every one outside the whitelist, are left as the result already has them.
                int allowedMax = vanillaAllowedMax(enchantment);
                if (allowedMax <= enchantment.value().getMaxLevel()) {
                    continue;
                }

                // 非附魔书产物必须支持该附魔。
                if (!result.is(Items.ENCHANTED_BOOK) && !enchantment.value().isSupportedItem(result)) {
                    continue;
                }

                // The base level comes from the input, not the result, and getPromotedLevel
                // decides from there; for example, Lure III on the input and Lure III on the
                // addition give IV.
                int currentLevel = inputEnchantments.getLevel(enchantment);
                int mergedLevel = getPromotedLevel(currentLevel, addedLevel, enchantment.value().getMaxLevel(), allowedMax);
                // Levels are only ever raised, never lowered, and changed reports whether any
                // write happened.
                if (mergedLevel > mutable.getLevel(enchantment)) {
                    mutable.set(enchantment, mergedLevel);
                    changed.set(true);
                }
            }
        });
        return changed.get();
    }

    /** 是否为辉光矿石物品。 */
    private static boolean isGlowOre(ItemStack stack) {
        return !stack.isEmpty() && stack.is(ModItems.GLOW_ORE);
    }

    /** 输入是否需要屏蔽铁砧：附魔书带自定义附魔，或带超限等级附魔。 */
    private static boolean hasBlockedInputState(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        if (stack.is(Items.ENCHANTED_BOOK) && containsCustomEnchantments(stack)) {
            return true;
        }
        return hasOverleveledEnchantments(stack);
    }

    /** 合并材料是否需屏蔽铁砧：带自定义附魔或超限等级附魔。 */
    private static boolean hasBlockedAdditionState(ItemStack stack) {
        return containsCustomEnchantments(stack) || hasOverleveledEnchantments(stack);
    }

    /** 物品是否包含任意自定义附魔。 */
    private static boolean containsCustomEnchantments(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        ItemEnchantments enchantments = EnchantmentHelper.getEnchantmentsForCrafting(stack);
        if (enchantments.isEmpty()) {
            return false;
        }
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchantments.entrySet()) {
            Holder<Enchantment> enchantment = entry.getKey();
            int level = entry.getIntValue();
            // Entries at level 0 or below are treated as absent.
            if (level <= 0) {
                continue;
            }
            for (ResourceKey<Enchantment> customKey : CUSTOM_ENCHANTMENTS) {
                if (enchantment.is(customKey)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 物品是否存在等级超出该附魔"原版允许最大值"的附魔。 */
    private static boolean hasOverleveledEnchantments(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        ItemEnchantments enchantments = EnchantmentHelper.getEnchantmentsForCrafting(stack);
        if (enchantments.isEmpty()) {
            return false;
        }
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchantments.entrySet()) {
            Holder<Enchantment> enchantment = entry.getKey();
            int level = entry.getIntValue();
            if (level <= 0) {
                continue;
            }
            // Lure IV passes because its whitelisted maximum is 4, while Lure V or Sharpness VI
            // counts as over-level.
            if (level > vanillaAllowedMax(enchantment)) {
                return true;
            }
        }
        return false;
    }

    /** 获取某附魔在原版铁砧规则下允许的最大等级（含白名单超限情况）。 */
    private static int vanillaAllowedMax(Holder<Enchantment> enchantment) {
        // A whitelist entry replaces the enchantment's own maximum; otherwise getMaxLevel is
        // returned.
        int vanillaMax = enchantment.value().getMaxLevel();
        for (Map.Entry<ResourceKey<Enchantment>, Integer> entry : VANILLA_ALLOWED_EXTRA_LEVELS.entrySet()) {
            if (enchantment.is(entry.getKey())) {
                return entry.getValue();
            }
        }
        return vanillaMax;
    }

    /**
     * 铁砧合并等级提升规则：两侧等级相同、不低于 vanillaMax 且低于 allowedMax 时提升一级（不超过 allowedMax），
     * 否则取两者较大值。
     */
    static int getPromotedLevel(int currentLevel, int addedLevel, int vanillaMax, int allowedMax) {
        // Promotion needs a present enchantment at equal levels that are already at or above the
        // normal maximum and still below the allowed one. For example, (3,3,3,4) gives 4,
        // (4,4,3,4) gives 4 by the max branch, and (2,2,3,4) gives 2.
        if (currentLevel > 0 && currentLevel == addedLevel && currentLevel >= vanillaMax && currentLevel < allowedMax) {
            return Math.min(currentLevel + 1, allowedMax);
        }
        return Math.max(currentLevel, addedLevel);
    }
}
