/*
 * Mod entry point that registers the mod's content and hooks it into game events. The five
 * register calls add data components, blocks, items, effects and menus, then the two loot
 * injectors wire Glow Ore and enchanted books into loot tables. Creative tab listeners add the
 * anvil and synthesis table to Functional Blocks and Glow Ore to Ingredients. Join and respawn
 * listeners refresh Glow Sight from the player's helmet.
 */
package com.dallavio;

import com.dallavio.block.ModBlocks;
import com.dallavio.component.ModComponents;
import com.dallavio.effect.GlowSightHandler;
import com.dallavio.effect.ModMobEffects;
import com.dallavio.item.ModItems;
import com.dallavio.loot.EnchantBookLootInjector;
import com.dallavio.loot.GlowOreLootInjector;
import com.dallavio.screen.ModMenus;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetheriteAnvilMod implements ModInitializer {

    public static final String MOD_ID = "netherite_anvil";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Content registration runs before the loot, tab and event hooks that refer to these
        // blocks and items.
        ModComponents.register();
        ModBlocks.register();
        ModItems.register();
        ModMobEffects.register();
        ModMenus.register();

        // Inject Glow Ore into loot tables
        GlowOreLootInjector.register();
        // Inject Enchanted Books into loot tables
        EnchantBookLootInjector.register();

        // Add the new items to their respective creative tabs
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.FUNCTIONAL_BLOCKS).register(out -> {
            out.accept(new ItemStack(ModBlocks.NETHERITE_ANVIL_ITEM));
            out.accept(new ItemStack(ModBlocks.SYNTHESIS_TABLE_ITEM));
        });
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.INGREDIENTS).register(out -> {
            out.accept(new ItemStack(ModItems.GLOW_ORE));
        });

        // Sync Glow Sight from the helmet whenever a player joins or respawns
        ServerPlayerEvents.JOIN.register(GlowSightHandler::syncFromHelmet);
        // After a respawn, only the new player entity is synced; the old entity and the alive flag
        // are ignored.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) ->
                GlowSightHandler.syncFromHelmet(newPlayer)
        );

        LOGGER.info("Netherite Anvil Mod initialized!");
    }
}
