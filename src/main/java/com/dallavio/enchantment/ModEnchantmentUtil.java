/*
 * Reads enchantment levels off item stacks and turns them into fixed tuning numbers. getLevel
 * returns the level of one enchantment key on a stack, and the five per-effect methods map such a
 * level onto a constant table through the clamping bonusFromLevel overloads.
 * getCustomBookItemModel picks a shared item model for stacks carrying any enchantment in
 * CUSTOM_BOOK_ENCHANTS. All fields are final constants, so no call order is needed.
 */
package com.dallavio.enchantment;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class ModEnchantmentUtil {

    private static final Identifier CUSTOM_ENCHANTED_BOOK_MODEL = Identifier.fromNamespaceAndPath("netherite_anvil", "berserk_enchanted_book");
    /**
     * Eleven keys; GLOW_SIGHT is not in it, so a stack whose only enchantment is GLOW_SIGHT gets
     * no custom model.
     */
    private static final Set<ResourceKey<Enchantment>> CUSTOM_BOOK_ENCHANTS = Set.of(
            ModEnchantments.REACH,
            ModEnchantments.SWIFTNESS,
            ModEnchantments.LIGHTWEIGHT,
            ModEnchantments.QUICK_DRAW,
            ModEnchantments.SPARING,
            ModEnchantments.ARROW_VELOCITY,
            ModEnchantments.GLIDE,
            ModEnchantments.MULTI_CATCH,
            ModEnchantments.BERSERK,
            ModEnchantments.RECOVERY,
            ModEnchantments.BONE_BREAKER
    );

    /**
     * Each table is indexed by level: index 0 is the value for level 0 or below, and levels above
     * 3 reuse index 3. For example, LIGHTWEIGHT level 2 gives 0.15 and level 5 gives 0.30.
     */
    private static final double[] LIGHTWEIGHT_ATTACK_SPEED_BONUS = {0.0, 0.10, 0.15, 0.30};
    private static final float[] QUICK_DRAW_CHARGE_MULTIPLIER = {1.0f, 1.30f, 1.60f, 2.00f};
    private static final float[] SPARING_AMMO_SAVE_CHANCE = {0.0f, 0.30f, 0.50f, 0.70f};
    private static final float[] ARROW_VELOCITY_MULTIPLIER = {1.0f, 1.20f, 1.30f, 1.50f};
    private static final double[] BONE_BREAKER_MOVEMENT_PENALTY = {0.0, 0.20, 0.30, 0.50};

    private ModEnchantmentUtil() {
    }

    /**
     * lookupOrThrow throws if the registry access has no enchantment registry, while get returns
     * an empty Optional when the key is not registered.
     */
    public static Optional<Holder.Reference<Enchantment>> lookup(RegistryAccess registryAccess, ResourceKey<Enchantment> key) {
        return registryAccess.lookupOrThrow(Registries.ENCHANTMENT).get(key);
    }

    /**
     * Returns 0 for an empty stack or when no entry matches. getEnchantmentsForCrafting reads an
     * enchanted book's stored enchantments, so books count as well as enchanted gear.
     */
    public static int getLevel(RegistryAccess registryAccess, ResourceKey<Enchantment> key, ItemStack stack) {
        if (stack.isEmpty()) {
            return 0;
        }

        ItemEnchantments enchantments = EnchantmentHelper.getEnchantmentsForCrafting(stack);
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchantments.entrySet()) {
            // Entries with level 0 or below are skipped, so the first positive match wins.
            if (entry.getIntValue() > 0 && entry.getKey().is(key)) {
                return entry.getIntValue();
            }
        }

        return 0;
    }

    /**
     * True only for the four vanilla protection keys; any other enchantment, mod ones included,
     * gives false.
     */
    public static boolean isProtection(Holder<Enchantment> enchantment) {
        return enchantment.is(Enchantments.PROTECTION)
                || enchantment.is(Enchantments.FIRE_PROTECTION)
                || enchantment.is(Enchantments.BLAST_PROTECTION)
                || enchantment.is(Enchantments.PROJECTILE_PROTECTION);
    }

    /**
     * Returns null for an empty stack, a stack with no enchantments, or one with no positive-level
     * enchantment in CUSTOM_BOOK_ENCHANTS, so callers must handle null.
     */
    public static Identifier getCustomBookItemModel(ItemStack stack) {
        if (stack.isEmpty()) {
            return null;
        }

        ItemEnchantments enchantments = EnchantmentHelper.getEnchantmentsForCrafting(stack);
        if (enchantments.isEmpty()) {
            return null;
        }

        for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchantments.entrySet()) {
            if (entry.getIntValue() <= 0) {
                continue;
            }

            // The first entry that matches any key in the set returns at once; later entries are
            // not checked.
            for (ResourceKey<Enchantment> enchantmentKey : CUSTOM_BOOK_ENCHANTS) {
                if (entry.getKey().is(enchantmentKey)) {
                    return CUSTOM_ENCHANTED_BOOK_MODEL;
                }
            }
        }

        return null;
    }

    public static double lightweightAttackSpeedBonus(int level) {
        return bonusFromLevel(LIGHTWEIGHT_ATTACK_SPEED_BONUS, level);
    }

    public static float quickDrawChargeMultiplier(int level) {
        return bonusFromLevel(QUICK_DRAW_CHARGE_MULTIPLIER, level);
    }

    public static float sparingAmmoSaveChance(int level) {
        return bonusFromLevel(SPARING_AMMO_SAVE_CHANCE, level);
    }

    public static float arrowVelocityMultiplier(int level) {
        return bonusFromLevel(ARROW_VELOCITY_MULTIPLIER, level);
    }

    public static double boneBreakerMovementPenalty(int level) {
        return bonusFromLevel(BONE_BREAKER_MOVEMENT_PENALTY, level);
    }

    /**
     * The level <= 0 branch keeps negative levels from indexing out of bounds, and Math.min clamps
     * high levels: with four entries, level 7 gives min(7, 3) = 3. The array needs at least one
     * entry.
     */
    private static double bonusFromLevel(double[] values, int level) {
        if (level <= 0) {
            return values[0];
        }

        return values[Math.min(level, values.length - 1)];
    }

    /**
     * Same clamping for float tables: QUICK_DRAW level 1 gives 1.30f, and level 0 gives the
     * neutral 1.0f.
     */
    private static float bonusFromLevel(float[] values, int level) {
        if (level <= 0) {
            return values[0];
        }

        return values[Math.min(level, values.length - 1)];
    }
}
