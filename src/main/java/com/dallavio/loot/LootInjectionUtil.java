/*
 * Helpers that add extra pools to a loot table builder. Each pool rolls once and is gated by a
 * random-chance condition. Both public methods build their pool through chancePool, which holds
 * the shared roll count and condition. Each call adds a new pool, so two calls give two
 * independent chances.
 */
package com.dallavio.loot;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetEnchantmentsFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

/**
 * Adds single-roll pools that drop their entry with a given chance from 0 to 1.
 */
public final class LootInjectionUtil {

    /**
     * Only static helpers; no instances.
     */
    private LootInjectionUtil() {
    }

    /**
     * One enchanted book holding the enchantment at the given level. Nothing is added when the
     * registry lacks the key.
     */
    public static void addEnchantedBookPool(LootTable.Builder tableBuilder, HolderLookup.RegistryLookup<Enchantment> enchantments,
            ResourceKey<Enchantment> key, int level, float chance) {
        // The key is looked up in the given lookup, so a missing enchantment adds no pool instead
        // of throwing. The book's level is fixed, not a range.
        enchantments.get(key).ifPresent(enchantment -> tableBuilder.withPool(chancePool(chance)
                .add(LootItem.lootTableItem(Items.ENCHANTED_BOOK)
                        .apply(new SetEnchantmentsFunction.Builder().withEnchantment(enchantment, ConstantValue.exactly(level))))));
    }

    public static void addItemPool(LootTable.Builder tableBuilder, Item item, float chance) {
        // The single entry has no functions, so a pool that passes its check drops one of the
        // item.
        tableBuilder.withPool(chancePool(chance).add(LootItem.lootTableItem(item)));
    }

    private static LootPool.Builder chancePool(float chance) {
        // There is exactly one roll, and the condition sits on the pool. A failed check skips the
        // whole pool: a chance of 0.25 adds the entry to about one table in four.
        return LootPool.lootPool()
                .setRolls(ConstantValue.exactly(1.0F))
                .when(LootItemRandomChanceCondition.randomChance(chance));
    }
}
