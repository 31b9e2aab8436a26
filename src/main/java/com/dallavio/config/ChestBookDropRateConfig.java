/*
 * Keeps per-chest, per-enchantment book drop chances in a JSON file in the Fabric config
 * directory, keyed first by loot table identifier string and then by enchantment identifier
 * string. load() merges the file with defaults built from the caller's map, stores the result in
 * the static configuredDrops map and rewrites the file, and resolveChance answers later lookups
 * from that map. loadEditableConfig, defaultEditableConfig and saveEditableConfig form a separate
 * editing path that hands out and takes in deep copies. A merge keeps only chest and enchantment
 * keys present in the defaults and clamps every loaded value to 0..1.
 */
package com.dallavio.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.dallavio.NetheriteAnvilMod;
import com.dallavio.loot.EnchantBookLootInjector;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.LootTable;

public final class ChestBookDropRateConfig {
    public static final String FILE_NAME = "netherite_anvil-server-drop-rates.json";

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    /**
     * Starts empty, so resolveChance returns every default until load or saveEditableConfig runs;
     * both replace the whole map rather than editing it.
     */
    private static Map<String, Map<String, Float>> configuredDrops = Map.of();

    private ChestBookDropRateConfig() {
    }

    /**
     * Read, merge and write run in that order, so a missing, unreadable or partial file is
     * rewritten with every default filled in and unknown keys dropped. configuredDrops is set
     * before the write, so a failed write still leaves the merged values in use.
     */
    public static void load(Map<ResourceKey<LootTable>, List<EnchantBookLootInjector.BookDrop>> defaults) {
        Map<String, Map<String, Float>> defaultConfig = toConfigMap(defaults);
        Path path = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
        ConfigFileData loaded = readConfig(path);
        ConfigFileData merged = mergeWithDefaults(defaultConfig, loaded);

        configuredDrops = merged.structureChestBookDropRates;
        writeConfig(path, merged);
        NetheriteAnvilMod.LOGGER.info("Loaded chest book drop-rate config from {}", path);
    }

    /**
     * Falls back to defaultChance when either the chest or the enchantment is absent. The
     * configured value is clamped again because saveEditableConfig stores values unclamped, so 1.5
     * becomes 1.0 and -0.2 becomes 0.0.
     */
    public static float resolveChance(ResourceKey<LootTable> chestKey, ResourceKey<Enchantment> enchantmentKey, float defaultChance) {
        Map<String, Float> chestDrops = configuredDrops.get(chestKey.identifier().toString());
        if (chestDrops == null) {
            return defaultChance;
        }

        Float configured = chestDrops.get(enchantmentKey.identifier().toString());
        if (configured == null) {
            return defaultChance;
        }

        return clampChance(configured);
    }

    /**
     * Runs the same read and merge as load but changes neither the file nor configuredDrops, and
     * returns a copy the caller can edit freely.
     */
    public static Map<String, Map<String, Float>> loadEditableConfig(Map<ResourceKey<LootTable>, List<EnchantBookLootInjector.BookDrop>> defaults) {
        Map<String, Map<String, Float>> defaultConfig = toConfigMap(defaults);
        Path path = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
        ConfigFileData loaded = readConfig(path);
        ConfigFileData merged = mergeWithDefaults(defaultConfig, loaded);
        return deepCopy(merged.structureChestBookDropRates);
    }

    public static Map<String, Map<String, Float>> defaultEditableConfig(Map<ResourceKey<LootTable>, List<EnchantBookLootInjector.BookDrop>> defaults) {
        return deepCopy(toConfigMap(defaults));
    }

    /**
     * Writes the caller's map as given, with no merge and no clamping, so extra keys and
     * out-of-range values are kept until resolveChance clamps them. The stored map and the written
     * data are separate copies, so later edits to the argument change neither.
     */
    public static void saveEditableConfig(Map<String, Map<String, Float>> editableConfig) {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
        ConfigFileData data = new ConfigFileData();
        data.structureChestBookDropRates = deepCopy(editableConfig);
        configuredDrops = deepCopy(editableConfig);
        writeConfig(path, data);
    }

    /**
     * LinkedHashMap keeps the caller's chest and drop order in the JSON. If one list names the
     * same enchantment twice, the later chance overwrites the earlier one.
     */
    static Map<String, Map<String, Float>> toConfigMap(Map<ResourceKey<LootTable>, List<EnchantBookLootInjector.BookDrop>> defaults) {
        Map<String, Map<String, Float>> result = new LinkedHashMap<>();
        for (Map.Entry<ResourceKey<LootTable>, List<EnchantBookLootInjector.BookDrop>> entry : defaults.entrySet()) {
            Map<String, Float> enchantments = new LinkedHashMap<>();
            for (EnchantBookLootInjector.BookDrop drop : entry.getValue()) {
                enchantments.put(drop.ench().identifier().toString(), drop.chance());
            }

            result.put(entry.getKey().identifier().toString(), enchantments);
        }

        return result;
    }

    /**
     * Walks only the default chests and enchantments, so keys found only in the file are dropped.
     * Example: with a default of 0.25, a file value of 0.4 gives 0.4, a value of 2.0 gives 1.0,
     * and an absent key gives 0.25.
     */
    static ConfigFileData mergeWithDefaults(Map<String, Map<String, Float>> defaults, ConfigFileData loaded) {
        ConfigFileData merged = new ConfigFileData();
        merged.structureChestBookDropRates = new LinkedHashMap<>();

        // A null result from readConfig, or a file with no rates field, counts as empty, so every
        // default is used.
        Map<String, Map<String, Float>> loadedRates = loaded != null && loaded.structureChestBookDropRates != null
            ? loaded.structureChestBookDropRates
            : Map.of();

        for (Map.Entry<String, Map<String, Float>> chestEntry : defaults.entrySet()) {
            Map<String, Float> mergedChest = new LinkedHashMap<>();
            Map<String, Float> loadedChest = loadedRates.getOrDefault(chestEntry.getKey(), Map.of());

            for (Map.Entry<String, Float> enchantmentEntry : chestEntry.getValue().entrySet()) {
                float resolved = loadedChest.containsKey(enchantmentEntry.getKey())
                    ? clampChance(loadedChest.get(enchantmentEntry.getKey()))
                    : enchantmentEntry.getValue();

                mergedChest.put(enchantmentEntry.getKey(), resolved);
            }

            merged.structureChestBookDropRates.put(chestEntry.getKey(), mergedChest);
        }

        return merged;
    }

    /**
     * Returns null for a missing file or for any IO or JSON parse error. The merge treats that
     * like an empty file, and load then overwrites the bad file with the merged defaults.
     */
    private static ConfigFileData readConfig(Path path) {
        if (!Files.exists(path)) {
            return null;
        }

        try (Reader reader = Files.newBufferedReader(path)) {
            return GSON.fromJson(reader, ConfigFileData.class);
        } catch (IOException | JsonParseException e) {
            NetheriteAnvilMod.LOGGER.warn("Failed to read {}, regenerating defaults", path, e);
            return null;
        }
    }

    private static void writeConfig(Path path, ConfigFileData data) {
        try {
            // Creates the config directory first in case it does not exist yet. IO failures are
            // only logged, so callers carry on with their in-memory values.
            Files.createDirectories(path.getParent());

            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(data, writer);
            }
        } catch (IOException e) {
            NetheriteAnvilMod.LOGGER.error("Failed to write chest book drop-rate config to {}", path, e);
        }
    }

    /**
     * A null value counts as 0.0, meaning never. Any other value is clamped to the 0..1 range.
     */
    private static float clampChance(Float value) {
        if (value == null) {
            return 0.0F;
        }

        return Math.max(0.0F, Math.min(1.0F, value));
    }

    /**
     * Copies both map levels into new LinkedHashMaps, so the static state and callers never share
     * an inner map.
     */
    private static Map<String, Map<String, Float>> deepCopy(Map<String, Map<String, Float>> source) {
        Map<String, Map<String, Float>> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Float>> entry : source.entrySet()) {
            copy.put(entry.getKey(), new LinkedHashMap<>(entry.getValue()));
        }

        return copy;
    }

    /**
     * Gson writes these field names as JSON keys. Only structureChestBookDropRates is used after a
     * read; every write comes from a fresh instance, so the other three fields are always written
     * with these defaults.
     */
    static final class ConfigFileData {
        int schemaVersion = 1;
        boolean serverRestartRequired = true;
        String note = "Structure chest book drop rates. 0.0 = never, 1.0 = always.";
        Map<String, Map<String, Float>> structureChestBookDropRates = new LinkedHashMap<>();
    }
}
