/*
 * Adds a glow-ore pool to chosen vanilla chest loot tables, following the same pattern as the book
 * injector. The MODIFY listener looks up the table key in CHEST_CHANCES and, for built-in tables
 * found there, calls LootInjectionUtil.addItemPool with ModItems.GLOW_ORE and that chance.
 */
package com.dallavio.loot;

import com.dallavio.item.ModItems;

import java.util.Map;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootTable;

public final class GlowOreLootInjector {

    /**
     * Package-private and immutable; the only entry gives ancient city chests a chance of 0.25f.
     */
    static final Map<ResourceKey<LootTable>, Float> CHEST_CHANCES = Map.of(
            BuiltInLootTables.ANCIENT_CITY, 0.25f
    );

    private GlowOreLootInjector() {
    }

    public static void register() {
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            // Data-pack-replaced tables are skipped, as in the book injector.
            if (!source.isBuiltin()) {
                return;
            }

            // The boxed Float is null for any unlisted table, which is what the next check tests.
            Float chance = CHEST_CHANCES.get(key);
            if (chance != null) {
                LootInjectionUtil.addItemPool(tableBuilder, ModItems.GLOW_ORE, chance);
            }
        });
    }
}
