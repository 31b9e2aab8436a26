/*
 * Checks that the mod's extra chest loot pools appear at their configured rates. It also checks
 * that ChestBookDropRateConfig reads, merges, clamps, rewrites and falls back as expected. Loot
 * checks roll a chest table many times from a fixed level seed and compare the hit fraction
 * against a tolerance. Config tests all work on one JSON file in the Fabric config directory, so
 * each wraps its edits in try/finally and calls restoreDefaults before and after. load sets the
 * active rates that resolveChance and later servers use; loadEditableConfig hands back a mutable
 * map whose changes reach resolveChance only through saveEditableConfig.
 */
package com.dallavio.loot;

import static com.dallavio.enchantment.ModEnchantments.ARROW_VELOCITY;
import static com.dallavio.enchantment.ModEnchantments.GLIDE;
import static com.dallavio.enchantment.ModEnchantments.REACH;
import static com.dallavio.loot.EnchantBookLootInjector.DEFAULT_CHEST_DROPS;
import static net.minecraft.world.level.storage.loot.BuiltInLootTables.ANCIENT_CITY;
import static net.minecraft.world.level.storage.loot.BuiltInLootTables.BURIED_TREASURE;
import static net.minecraft.world.level.storage.loot.BuiltInLootTables.DESERT_PYRAMID;
import static net.minecraft.world.level.storage.loot.BuiltInLootTables.END_CITY_TREASURE;
import static net.minecraft.world.level.storage.loot.BuiltInLootTables.SIMPLE_DUNGEON;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dallavio.TestHost;
import com.dallavio.config.ChestBookDropRateConfig;
import com.dallavio.item.ModItems;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class LootAndConfigTest {
    /**
     * With 4000 rolls, the 0.03 tolerance in assertRate admits 680 to 920 hits for an expected
     * rate of 0.20.
     */
    private static final int ROLLS = 4000;

    private static Path file() {
        // The file sits in the Fabric loader's config directory under the config class's file
        // name.
        return FabricLoader.getInstance().getConfigDir().resolve(ChestBookDropRateConfig.FILE_NAME);
    }

    private static void restoreDefaults() throws IOException {
        // Deleting first makes load write a fresh default file, which the config tests later read
        // back as the default text.
        Files.deleteIfExists(file());
        ChestBookDropRateConfig.load(DEFAULT_CHEST_DROPS);
    }

    /** Rolls the server's chest table ROLLS times with a seeded level random; counts rolls yielding a matching stack. */
    private static int hits(MinecraftServer server, ResourceKey<LootTable> table, Predicate<ItemStack> match) {
        ServerLevel level = server.overworld();
        // Reseeding on every call makes each table's hit count repeatable and independent of
        // earlier calls.
        level.getRandom().setSeed(5L);
        LootTable loot = server.reloadableRegistries().getLootTable(table);
        int hits = 0;
        for (int i = 0; i < ROLLS; i++) {
            // A fresh chest context with only an origin is built for each roll.
            LootParams params = new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, Vec3.ZERO).create(LootContextParamSets.CHEST);
            // A roll counts once however many matching stacks it yields.
            hits += loot.getRandomItems(params).stream().anyMatch(match) ? 1 : 0;
        }
        return hits;
    }

    private static void assertRate(double expected, int hits) {
        assertEquals(expected, hits / (double) ROLLS, 0.03);
    }

    /** An enchanted book holding only the given enchantment at level I. */
    private static Predicate<ItemStack> book(MinecraftServer server, ResourceKey<Enchantment> key) {
        // The holder is looked up once and captured by the predicate, which then reads each
        // stack's stored enchantments.
        Holder<Enchantment> holder = TestHost.enchantment(server.registryAccess(), key);
        return s -> s.is(Items.ENCHANTED_BOOK) && EnchantmentHelper.getEnchantmentsForCrafting(s).size() == 1
                && EnchantmentHelper.getEnchantmentsForCrafting(s).getLevel(holder) == 1;
    }

    @Test
    void startedModAddsBookAndGlowOrePoolsToBuiltInChestTablesOnly() {
        MinecraftServer server = TestHost.server();
        Predicate<ItemStack> book = book(server, ARROW_VELOCITY);
        Predicate<ItemStack> glowOre = s -> s.is(ModItems.GLOW_ORE);
        // Ancient city chests gain both a 20% book pool and a 25% glow ore pool; buried treasure
        // gains only the book pool.
        assertRate(0.20, hits(server, ANCIENT_CITY, book));
        assertRate(0.25, hits(server, ANCIENT_CITY, glowOre));
        assertRate(0.20, hits(server, BURIED_TREASURE, book));
        assertEquals(0, hits(server, BURIED_TREASURE, glowOre));
        // Anything other than gold ingots and arrows counts as added, so zero hits from the simple
        // dungeon table means no injected item showed up there.
        Predicate<ItemStack> added = s -> !s.is(Items.GOLD_INGOT) && !s.is(Items.ARROW);
        assertEquals(0, hits(server, SIMPLE_DUNGEON, added));
        // A server built through the constructor that takes a table set, instead of
        // TestHost.server(), yields nothing extra from the same ancient city table.
        assertEquals(0, hits(new MinecraftServer(Set.of(ANCIENT_CITY)), ANCIENT_CITY, added));
    }

    @Test
    void editedFileSetsChancesOnNextStartAndIsRewrittenMerged() throws IOException {
        TestHost.server();
        try {
            restoreDefaults();
            String defaults = Files.readString(file());
            // The file mixes a rate above 1, a rate of 0, an extra enchantment key and an unknown
            // table to see how load treats each.
            Files.writeString(file(), """
                    {"structureChestBookDropRates": {
                      "minecraft:chests/ancient_city": {"netherite_anvil:arrow_velocity": 1.0},
                      "minecraft:chests/buried_treasure": {"netherite_anvil:arrow_velocity": 0.0, "netherite_anvil:glide": 0.5},
                      "minecraft:chests/desert_pyramid": {"netherite_anvil:arrow_velocity": 1.5},
                      "minecraft:chests/unknown": {"netherite_anvil:reach": 0.5}}}""");
            // Loading happens before the server is obtained, so the edited rates apply from that
            // start.
            ChestBookDropRateConfig.load(DEFAULT_CHEST_DROPS);
            MinecraftServer server = TestHost.server();
            Predicate<ItemStack> book = book(server, ARROW_VELOCITY);
            // A rate of 1.0 hits on every roll, 0.0 on none, and 1.5 acts like 1.0.
            assertEquals(ROLLS, hits(server, ANCIENT_CITY, book));
            assertEquals(0, hits(server, BURIED_TREASURE, book));
            assertEquals(ROLLS, hits(server, DESERT_PYRAMID, book));

            JsonObject rates = JsonParser.parseString(Files.readString(file())).getAsJsonObject().getAsJsonObject("structureChestBookDropRates");
            // The rewritten file holds 17 tables. The edited buried treasure entry keeps only its
            // default key, and the 1.5 rate is stored clamped to 1.0. Default entries absent from
            // the edit, such as shipwreck treasure's 0.07, are filled back in.
            assertEquals(17, rates.size());
            assertEquals(Set.of("netherite_anvil:arrow_velocity"), rates.getAsJsonObject("minecraft:chests/buried_treasure").keySet());
            assertEquals(1.0, rates.getAsJsonObject("minecraft:chests/desert_pyramid").get("netherite_anvil:arrow_velocity").getAsDouble());
            assertEquals(0.07, rates.getAsJsonObject("minecraft:chests/shipwreck_treasure").get("netherite_anvil:quick_draw").getAsDouble(), 1e-6);

            // A file that fails to parse is replaced by the exact default text. The active rates
            // return to defaults, so resolveChance gives 0.2 instead of the 0.9 fallback.
            Files.writeString(file(), "not json {");
            ChestBookDropRateConfig.load(DEFAULT_CHEST_DROPS);
            assertEquals(defaults, Files.readString(file()));
            assertEquals(0.2f, ChestBookDropRateConfig.resolveChance(ANCIENT_CITY, ARROW_VELOCITY, 0.9f));
        } finally {
            restoreDefaults();
        }
    }

    @Test
    void mergeClampsAndResolveFallsBackToDefaults() throws IOException {
        TestHost.server();
        try {
            restoreDefaults();
            String edited = """
                    {"structureChestBookDropRates": {"minecraft:chests/end_city_treasure":
                      {"netherite_anvil:glide": -0.2, "netherite_anvil:arrow_velocity": null}}}""";
            Files.writeString(file(), edited);
            // Reading the editable copy turns -0.2 and a null rate into 0.0, and fills untouched
            // tables from the defaults.
            Map<String, Map<String, Float>> config = ChestBookDropRateConfig.loadEditableConfig(DEFAULT_CHEST_DROPS);
            assertEquals(Map.of("netherite_anvil:glide", 0.0f, "netherite_anvil:arrow_velocity", 0.0f), config.get("minecraft:chests/end_city_treasure"));
            assertEquals(Map.of("netherite_anvil:arrow_velocity", 0.2f), config.get("minecraft:chests/buried_treasure"));
            // Reading leaves the file as written. The active rates still hold the defaults loaded
            // by restoreDefaults, hence 0.2 for end city glide.
            assertEquals(edited, Files.readString(file()));
            assertEquals(0.2f, ChestBookDropRateConfig.resolveChance(END_CITY_TREASURE, GLIDE, 0.9f));

            // 1.5 is stored clamped, so resolveChance returns 1.0 even with a 0.2 fallback.
            config.get("minecraft:chests/end_city_treasure").put("netherite_anvil:glide", 1.5f);
            // With a table removed or emptied, or an enchantment never listed, resolveChance
            // returns the caller's fallback.
            config.remove("minecraft:chests/buried_treasure");
            config.get("minecraft:chests/ancient_city").clear();
            ChestBookDropRateConfig.saveEditableConfig(config);
            assertEquals(1.0f, ChestBookDropRateConfig.resolveChance(END_CITY_TREASURE, GLIDE, 0.2f));
            assertEquals(0.33f, ChestBookDropRateConfig.resolveChance(BURIED_TREASURE, ARROW_VELOCITY, 0.33f));
            assertEquals(0.44f, ChestBookDropRateConfig.resolveChance(ANCIENT_CITY, ARROW_VELOCITY, 0.44f));
            assertEquals(0.55f, ChestBookDropRateConfig.resolveChance(SIMPLE_DUNGEON, REACH, 0.55f));
        } finally {
            restoreDefaults();
        }
    }
}
