// Stand-in for Minecraft's server (the game is not available here): loads the registries, builds every built-in loot
// table (firing Fabric's LootTableEvents.MODIFY for each), runs one level, lets players join and respawn, and ticks.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.resources.ResourceKey;

public class MinecraftServer {
    private final RegistryAccess registryAccess = RegistryAccess.load();
    private final Map<ResourceKey<LootTable>, LootTable> lootTables = new HashMap<>();
    private final ServerLevel overworld;

    public MinecraftServer() {
        this(Set.of());
    }

    /** tablesFromDatapacks: built-in tables that a datapack replaces. */
    public MinecraftServer(Set<ResourceKey<LootTable>> tablesFromDatapacks) {
        for (ResourceKey<LootTable> key : BuiltInLootTables.all()) {
            boolean fishing = key.equals(BuiltInLootTables.FISHING);
            LootTable.Builder builder = LootTable.lootTable().withPool(LootPool.lootPool().setRolls(ConstantValue.exactly(1.0F))
                    .add(LootItem.lootTableItem(fishing ? Items.COD : Items.GOLD_INGOT))
                    .add(LootItem.lootTableItem(fishing ? Items.SALMON : Items.ARROW)));
            LootTableSource source = tablesFromDatapacks.contains(key) ? LootTableSource.DATA_PACK : LootTableSource.VANILLA;
            LootTableEvents.MODIFY.invoker().modifyLootTable(key, builder, source, registryAccess);
            lootTables.put(key, builder.build());
        }
        this.overworld = new ServerLevel(this);
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return key -> lootTables.getOrDefault(key, LootTable.EMPTY);
    }

    public ServerPlayer placeNewPlayer() {
        return placeNewPlayer(Map.of());
    }

    /** A player joins with the equipment of their saved data. */
    public ServerPlayer placeNewPlayer(Map<EquipmentSlot, ItemStack> savedEquipment) {
        ServerPlayer player = new ServerPlayer(overworld);
        player.loadEquipment(savedEquipment);
        overworld.addFreshEntity(player);
        ServerPlayerEvents.JOIN.invoker().onJoin(player);
        return player;
    }

    /** A new player object takes the old one's place; it keeps the worn equipment (copied, not equipped), as with keepInventory. */
    public ServerPlayer respawn(ServerPlayer oldPlayer, boolean alive) {
        ServerPlayer newPlayer = new ServerPlayer(overworld);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            newPlayer.loadEquipment(Map.of(slot, oldPlayer.getItemBySlot(slot)));
        }
        oldPlayer.discard();
        overworld.addFreshEntity(newPlayer);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(oldPlayer, newPlayer, alive);
        return newPlayer;
    }

    public void tickServer() {
        overworld.tick();
    }
}
