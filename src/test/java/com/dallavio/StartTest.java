/*
 * Checks what starting the mod leaves behind. After TestHost.server() boots it, the mod's blocks,
 * items, mob effects, data component types and menu types are looked up by id in the built-in
 * registries. The server drop-rate config file is then read back from the config directory.
 * Finally, creative tabs are built to see which mod items they list.
 */
package com.dallavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dallavio.block.ModBlocks;
import com.dallavio.item.ModItems;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class StartTest {
    private static Identifier id(String path) {
        // All ids share the netherite_anvil namespace.
        return Identifier.fromNamespaceAndPath("netherite_anvil", path);
    }

    @Test
    void startRegistersContentWritesConfigAndFillsTabs() throws Exception {
        // The server is created only to boot the mod; the returned instance is not used.
        TestHost.server();
        assertEquals(ModBlocks.NETHERITE_ANVIL, BuiltInRegistries.BLOCK.getValue(id("netherite_anvil")));
        assertEquals(ModBlocks.SYNTHESIS_TABLE, BuiltInRegistries.BLOCK.getValue(id("synthesis_table")));
        assertEquals(ModBlocks.NETHERITE_ANVIL_ITEM, BuiltInRegistries.ITEM.getValue(id("netherite_anvil")));
        assertEquals(ModBlocks.SYNTHESIS_TABLE_ITEM, BuiltInRegistries.ITEM.getValue(id("synthesis_table")));
        assertEquals(ModItems.GLOW_ORE, BuiltInRegistries.ITEM.getValue(id("glow_ore")));
        for (String effect : List.of("berserk", "bone_breaker")) {
            assertTrue(BuiltInRegistries.MOB_EFFECT.getValue(id(effect)) != null, effect);
        }
        for (String component : List.of("netherite_anvil_uses", "recovery_last_trigger_tick")) {
            assertTrue(BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id(component)) != null, component);
        }
        for (String menu : List.of("netherite_anvil", "synthesis_table")) {
            assertTrue(BuiltInRegistries.MENU.getValue(id(menu)) != null, menu);
        }

        Path config = FabricLoader.getInstance().getConfigDir().resolve("netherite_anvil-server-drop-rates.json");
        String json = Files.readString(config);
        // Splitting on the quoted chest prefix gives one more piece than there are matches, so the
        // file names 17 chest tables.
        assertEquals(17, json.split("\"minecraft:chests/").length - 1);
        assertTrue(json.contains("\"netherite_anvil:quick_draw\": 0.07"));

        List<ItemStack> functional = CreativeModeTabs.tab(CreativeModeTabs.FUNCTIONAL_BLOCKS).buildContents();
        // The functional-blocks tab holds exactly the two mod block items, in this order.
        assertEquals(List.of(ModBlocks.NETHERITE_ANVIL_ITEM, ModBlocks.SYNTHESIS_TABLE_ITEM), functional.stream().map(ItemStack::getItem).toList());
        // Glow ore is the first stack in the ingredients tab.
        assertEquals(ModItems.GLOW_ORE, CreativeModeTabs.tab(CreativeModeTabs.INGREDIENTS).buildContents().get(0).getItem());
    }
}
