/*
 * Defines the netherite anvil and synthesis table blocks and their block items as static
 * constants, and adds them to the block and item registries. The objects are built when the class
 * loads, but they only enter the registries when register() is called. A boolean flag makes
 * repeated calls do nothing.
 */
package com.dallavio.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public final class ModBlocks {

    /**
     * Each identifier is shared by a block and its item, so the two registry entries for one thing
     * have the same namespace and path.
     */
    public static final Identifier NETHERITE_ANVIL_ID =
            Identifier.fromNamespaceAndPath("netherite_anvil", "netherite_anvil");
    public static final Identifier SYNTHESIS_TABLE_ID =
            Identifier.fromNamespaceAndPath("netherite_anvil", "synthesis_table");

    /**
     * Hardness 100 makes it very slow to mine, and blast resistance 2400 makes it withstand
     * explosions; a matching tool is needed for it to drop.
     */
    public static final Block NETHERITE_ANVIL = new NetheriteAnvilBlock(
            BlockBehaviour.Properties.of()
                    .mapColor(MapColor.METAL)
                    .requiresCorrectToolForDrops()
                    .strength(100.0F, 2400.0F)
                    .sound(SoundType.ANVIL)
                    .setId(ResourceKey.create(Registries.BLOCK, NETHERITE_ANVIL_ID))
    );

    /**
     * noOcclusion stops the block from hiding neighbouring faces, which the purple
     * amethyst-sounding table needs if its model is not a full cube.
     */
    public static final Block SYNTHESIS_TABLE = new SynthesisTableBlock(
            BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_PURPLE)
                    .requiresCorrectToolForDrops()
                    .strength(5.0F, 6.0F)
                    .sound(SoundType.AMETHYST)
                    .noOcclusion()
                    .setId(ResourceKey.create(Registries.BLOCK, SYNTHESIS_TABLE_ID))
    );

    /**
     * The item key set here must match the identifier passed to Registry.register below, or the
     * item's own id and its registry entry would disagree.
     */
    public static final BlockItem NETHERITE_ANVIL_ITEM = new BlockItem(
            NETHERITE_ANVIL,
            new Item.Properties().setId(ResourceKey.create(Registries.ITEM, NETHERITE_ANVIL_ID))
    );
    public static final BlockItem SYNTHESIS_TABLE_ITEM = new BlockItem(
            SYNTHESIS_TABLE,
            new Item.Properties().setId(ResourceKey.create(Registries.ITEM, SYNTHESIS_TABLE_ID))
    );

    /**
     * Set on the first call to register() so that a second call returns before attempting a
     * duplicate registration.
     */
    private static boolean registered = false;

    private ModBlocks() {}

    /**
     * Blocks are registered before the items that wrap them; the items already hold the block
     * references from class load.
     */
    public static void register() {
        if (registered) {
            return;
        }

        registered = true;

        Registry.register(BuiltInRegistries.BLOCK, NETHERITE_ANVIL_ID, NETHERITE_ANVIL);
        Registry.register(BuiltInRegistries.BLOCK, SYNTHESIS_TABLE_ID, SYNTHESIS_TABLE);
        Registry.register(BuiltInRegistries.ITEM, NETHERITE_ANVIL_ID, NETHERITE_ANVIL_ITEM);
        Registry.register(BuiltInRegistries.ITEM, SYNTHESIS_TABLE_ID, SYNTHESIS_TABLE_ITEM);
    }
}
