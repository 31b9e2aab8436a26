/*
 * Adds enchanted-book pools to listed vanilla chest loot tables as those tables load. register
 * first passes DEFAULT_CHEST_DROPS to ChestBookDropRateConfig.load and then registers a
 * LootTableEvents.MODIFY listener. For each built-in table that has an entry in the map, the
 * listener hands each BookDrop to LootInjectionUtil.addEnchantedBookPool, with the chance taken
 * from ChestBookDropRateConfig.resolveChance. The map's own chance is passed to resolveChance as
 * the default value.
 */
package com.dallavio.loot;

import com.dallavio.config.ChestBookDropRateConfig;
import com.dallavio.enchantment.ModEnchantments;

import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootTable;

public final class EnchantBookLootInjector {

    /**
     * One book to inject: the enchantment key, the book's level, and the default chance (0.25f for
     * QUICK_DRAW in bastion treasure).
     */
    public record BookDrop(ResourceKey<Enchantment> ench, int level, float chance) {
    }

    /**
     * Keys are vanilla chest tables, and every level here is 1. Map.ofEntries is immutable and
     * throws at class load if a key is repeated.
     */
    public static final Map<ResourceKey<LootTable>, List<BookDrop>> DEFAULT_CHEST_DROPS = Map.ofEntries(
            Map.entry(BuiltInLootTables.BASTION_TREASURE,           List.of(new BookDrop(ModEnchantments.REACH, 1, 0.15f), new BookDrop(ModEnchantments.QUICK_DRAW, 1, 0.25f))),
            Map.entry(BuiltInLootTables.BASTION_OTHER,              List.of(new BookDrop(ModEnchantments.REACH, 1, 0.15f), new BookDrop(ModEnchantments.QUICK_DRAW, 1, 0.25f))),
            Map.entry(BuiltInLootTables.BASTION_BRIDGE,             List.of(new BookDrop(ModEnchantments.REACH, 1, 0.15f), new BookDrop(ModEnchantments.QUICK_DRAW, 1, 0.25f))),
            Map.entry(BuiltInLootTables.BASTION_HOGLIN_STABLE,      List.of(new BookDrop(ModEnchantments.REACH, 1, 0.15f), new BookDrop(ModEnchantments.QUICK_DRAW, 1, 0.25f))),
            Map.entry(BuiltInLootTables.TRIAL_CHAMBERS_REWARD_RARE, List.of(new BookDrop(ModEnchantments.REACH, 1, 0.20f), new BookDrop(ModEnchantments.SWIFTNESS, 1, 0.20f), new BookDrop(ModEnchantments.QUICK_DRAW, 1, 0.30f))),
            Map.entry(BuiltInLootTables.UNDERWATER_RUIN_BIG,        List.of(new BookDrop(ModEnchantments.REACH, 1, 0.10f), new BookDrop(ModEnchantments.ARROW_VELOCITY, 1, 0.20f))),
            Map.entry(BuiltInLootTables.UNDERWATER_RUIN_SMALL,      List.of(new BookDrop(ModEnchantments.REACH, 1, 0.10f), new BookDrop(ModEnchantments.ARROW_VELOCITY, 1, 0.20f))),
            Map.entry(BuiltInLootTables.BURIED_TREASURE,            List.of(new BookDrop(ModEnchantments.ARROW_VELOCITY, 1, 0.20f))),
            Map.entry(BuiltInLootTables.WOODLAND_MANSION,           List.of(new BookDrop(ModEnchantments.SWIFTNESS, 1, 0.20f), new BookDrop(ModEnchantments.LIGHTWEIGHT, 1, 0.35f))),
            Map.entry(BuiltInLootTables.END_CITY_TREASURE,          List.of(new BookDrop(ModEnchantments.GLIDE, 1, 0.20f), new BookDrop(ModEnchantments.ARROW_VELOCITY, 1, 0.20f))),
            Map.entry(BuiltInLootTables.NETHER_BRIDGE,              List.of(new BookDrop(ModEnchantments.SWIFTNESS, 1, 0.20f), new BookDrop(ModEnchantments.LIGHTWEIGHT, 1, 0.45f))),
            Map.entry(BuiltInLootTables.PILLAGER_OUTPOST,           List.of(new BookDrop(ModEnchantments.LIGHTWEIGHT, 1, 0.20f))),
            Map.entry(BuiltInLootTables.ABANDONED_MINESHAFT,        List.of(new BookDrop(ModEnchantments.QUICK_DRAW, 1, 0.15f))),
            Map.entry(BuiltInLootTables.SHIPWRECK_TREASURE,         List.of(new BookDrop(ModEnchantments.QUICK_DRAW, 1, 0.07f))),
            Map.entry(BuiltInLootTables.DESERT_PYRAMID,             List.of(new BookDrop(ModEnchantments.ARROW_VELOCITY, 1, 0.15f))),
            Map.entry(BuiltInLootTables.ANCIENT_CITY,               List.of(new BookDrop(ModEnchantments.ARROW_VELOCITY, 1, 0.20f))),
            Map.entry(BuiltInLootTables.STRONGHOLD_LIBRARY,         List.of(new BookDrop(ModEnchantments.REACH, 1, 0.20f), new BookDrop(ModEnchantments.QUICK_DRAW, 1, 0.20f)))
    );

    private EnchantBookLootInjector() {
    }

    public static void register() {
        // Runs before the listener is registered, so the config has already been given the
        // defaults before any table is modified.
        ChestBookDropRateConfig.load(DEFAULT_CHEST_DROPS);

        // The lambda runs once per loot table load and gets the table key, its builder, its source
        // and the registry lookup.
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            // Tables replaced by a data pack are not built-in, so they are left untouched.
            if (!source.isBuiltin()) {
                return;
            }

            // Looked up on every table event, including tables with no entry in the map, and
            // throws if the enchantment registry is absent.
            HolderLookup.RegistryLookup<Enchantment> enchReg = registries.lookupOrThrow(Registries.ENCHANTMENT);
            // Null for any table not listed, which skips the loop.
            List<BookDrop> drops = DEFAULT_CHEST_DROPS.get(key);

            if (drops != null) {
                // Each drop is passed separately, so a table with two entries gets two
                // addEnchantedBookPool calls.
                for (BookDrop drop : drops) {
                    LootInjectionUtil.addEnchantedBookPool(tableBuilder, enchReg, drop.ench(), drop.level(),
                            ChestBookDropRateConfig.resolveChance(key, drop.ench(), drop.chance()));
                }
            }
        });
    }
}
