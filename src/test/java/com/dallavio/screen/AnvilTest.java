/*
 * Exercises two anvils: the mod's netherite anvil, opened by using the placed block, and vanilla's
 * AnvilMenu under the mod's rules. It checks merged enchantment levels, level costs, material
 * discounts and refusals. Helpers build stacks from key and level pairs, fill input slots 0 and 1
 * and the last slot as material, and read the result slot. take clicks the result after setting
 * the player to 30 levels and reports levels paid and material left.
 */
package com.dallavio.screen;

import static com.dallavio.enchantment.ModEnchantments.*;
import static net.minecraft.world.item.Items.*;
import static net.minecraft.world.item.enchantment.Enchantments.*;
import static org.junit.jupiter.api.Assertions.*;

import com.dallavio.TestHost;
import com.dallavio.block.ModBlocks;
import com.dallavio.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.Test;

class AnvilTest {
    private static final ItemStack NONE = ItemStack.EMPTY;
    private final MinecraftServer server = TestHost.server();
    private final ServerPlayer player = server.placeNewPlayer();

    /**
     * The varargs alternate enchantment key and level, as in st(DIAMOND_SWORD, SHARPNESS, 5); with
     * none, the stack is unenchanted.
     */
    private ItemStack st(Item item, Object... enchantments) {
        return TestHost.stack(server.registryAccess(), item, 1, enchantments);
    }

    private ItemStack book(Object... enchantments) {
        return st(ENCHANTED_BOOK, enchantments);
    }

    /**
     * Gives 0 when the stack lacks the enchantment, which the refusal and incompatibility checks
     * rely on.
     */
    private int lvl(ItemStack stack, ResourceKey<Enchantment> key) {
        return EnchantmentHelper.getEnchantmentsForCrafting(stack).getLevel(TestHost.enchantment(server.registryAccess(), key));
    }

    /** A player uses a placed netherite anvil and puts the items in. */
    private AnvilMenu netherite(ItemStack left, ItemStack right, ItemStack material) {
        // Every call places the anvil at the same position, replacing whatever block was there.
        BlockPos pos = new BlockPos(0, 64, 0);
        server.overworld().setBlockAndUpdate(pos, ModBlocks.NETHERITE_ANVIL.defaultBlockState());
        // Using the block without an item opens the menu on the player, which is then read from
        // containerMenu.
        server.overworld().getBlockState(pos).useWithoutItem(server.overworld(), player, new BlockHitResult(pos));
        AnvilMenu menu = fill((AnvilMenu) player.containerMenu, left, right);
        // The material goes in after the inputs; setting it changes the cost shown for the current
        // inputs.
        materialSlot(menu).set(material);
        return menu;
    }

    private AnvilMenu vanilla(ItemStack left, ItemStack right) {
        // Built directly with container id 9 and no block behind it.
        return fill(new AnvilMenu(9, player.getInventory()), left, right);
    }

    private static AnvilMenu fill(AnvilMenu menu, ItemStack left, ItemStack right) {
        menu.getSlot(0).set(left);
        menu.getSlot(1).set(right);
        return menu;
    }

    private static Slot materialSlot(AnvilMenu menu) {
        // The material slot is taken to be the menu's last slot.
        return menu.getSlot(menu.slots.size() - 1);
    }

    private static ItemStack result(AnvilMenu menu) {
        return menu.getSlot(menu.getResultSlot()).getItem();
    }

    private ItemStack net(ItemStack left, ItemStack right) {
        return result(netherite(left, right, NONE));
    }

    private ItemStack van(ItemStack left, ItemStack right) {
        return result(vanilla(left, right));
    }

    /** Click on the result at 30 levels: {levels paid, material left}. */
    private int[] take(AnvilMenu menu) {
        // Thirty levels are set before every click so the paid amount can be read as the drop from
        // 30.
        player.experienceLevel = 30;
        menu.clicked(menu.getResultSlot(), player);
        // An empty carried stack here means the click did not take the result.
        assertFalse(menu.getCarried().isEmpty());
        return new int[] {30 - player.experienceLevel, materialSlot(menu).getItem().getCount()};
    }

    @Test
    void netheriteAnvilFromTheBlockMergesPastTheCapChargesUsesAndGivesBackMaterial() {
        AnvilMenu menu = netherite(st(DIAMOND_SWORD, SHARPNESS, 5), book(SHARPNESS, 5), NONE);
        assertInstanceOf(NetheriteAnvilMenu.class, menu);
        // Sharpness V plus a Sharpness V book yields VI, past vanilla's cap, for 5 levels.
        assertEquals(6, lvl(result(menu), SHARPNESS));
        assertEquals(5, menu.getCost());
        // Two nether stars bring the cost from 5 down to 1.
        materialSlot(menu).set(new ItemStack(NETHER_STAR, 2));
        assertEquals(1, menu.getCost());
        // With no levels the click takes nothing, so even a cost of 1 must be paid.
        player.experienceLevel = 0;
        menu.clicked(menu.getResultSlot(), player);
        assertTrue(menu.getCarried().isEmpty());
        // Only one of the two stars is consumed, and closing the menu returns the remaining one to
        // the inventory.
        assertArrayEquals(new int[] {1, 1}, take(menu));
        assertEquals(6, lvl(menu.getCarried(), SHARPNESS));
        assertTrue(menu.getSlot(0).getItem().isEmpty() && menu.getSlot(1).getItem().isEmpty());
        player.closeContainer();
        assertEquals(1, player.getInventory().countItem(NETHER_STAR));
    }

    @Test
    void vanillaAnvilLetsLureReachFourAndChargesLevels() {
        AnvilMenu menu = vanilla(st(FISHING_ROD, LURE, 3), book(LURE, 3));
        assertEquals(4, lvl(result(menu), LURE));
        assertEquals(6, take(menu)[0]);
        assertEquals(4, lvl(menu.getCarried(), LURE));
        assertTrue(menu.getSlot(0).getItem().isEmpty() && menu.getSlot(1).getItem().isEmpty());
    }

    @Test
    void materialTakesLevelsOffNeverBelowOneAndOnlyWhatWasUsedIsConsumed() {
        // Cost 13: Thorns III + Protection I book on a bare helmet.
        ItemStack[] materials = {NONE, new ItemStack(NETHER_STAR, 2), new ItemStack(NETHER_STAR, 1),
                new ItemStack(NETHER_STAR, 3), new ItemStack(DIAMOND_BLOCK, 5), new ItemStack(NETHERITE_INGOT, 20)};
        // Each pair is {levels paid, material left}. One star takes 10 off 13, leaving 3. Two
        // stars would go below 1, so the cost stops at 1 with both used; with three, the third is
        // not needed and stays. Diamond blocks take 1 each, so five bring 13 to 8. Netherite
        // ingots also take 1 each, so 12 of 20 reach the floor of 1 and 8 remain.
        int[][] paidAndLeft = {{13, 0}, {1, 0}, {3, 0}, {1, 1}, {8, 0}, {1, 8}};
        for (int i = 0; i < materials.length; i++) {
            AnvilMenu menu = netherite(st(DIAMOND_HELMET), book(THORNS, 3, PROTECTION, 1), materials[i]);
            assertArrayEquals(paidAndLeft[i], take(menu), materials[i].toString());
        }
        // A rename alone (no addition) with a star in the slot still costs 1, or it could not be taken.
        assertEquals(1, NetheriteAnvilCosts.calculateFinalCost(1, 10));
        Slot slot = materialSlot(netherite(NONE, NONE, NONE));
        // The material slot rejects a stick but accepts diamond blocks and netherite ingots as
        // well as nether stars.
        assertFalse(slot.mayPlace(new ItemStack(STICK)));
        assertTrue(slot.mayPlace(new ItemStack(DIAMOND_BLOCK)) && slot.mayPlace(new ItemStack(NETHERITE_INGOT)));
    }

    @Test
    void twoProtectionKindsStackOnTheNetheriteAnvilButNotThree() {
        // Two different protection kinds coexist on the netherite anvil. A third is refused, while
        // two Protection IV merge to V.
        ItemStack both = net(st(DIAMOND_HELMET, PROTECTION, 4), book(FIRE_PROTECTION, 4));
        assertEquals(4, lvl(both, PROTECTION));
        assertEquals(4, lvl(both, FIRE_PROTECTION));
        assertTrue(net(both.copy(), book(BLAST_PROTECTION, 4)).isEmpty());
        assertEquals(5, lvl(net(st(DIAMOND_HELMET, PROTECTION, 4), book(PROTECTION, 4)), PROTECTION));
        // Stacking is on only inside the netherite anvil's combine.
        assertTrue(van(st(DIAMOND_HELMET, PROTECTION, 4), book(FIRE_PROTECTION, 4)).isEmpty());
    }

    @Test
    void netheriteAnvilRaisesEqualLevelsToTheExtendedCapAndRefusesNoGain() {
        // Equal levels rise by one until the extended cap, which is 5 for Unbreaking; Efficiency
        // VI doubled gives nothing, so its cap is 6.
        assertEquals(4, lvl(net(st(DIAMOND_PICKAXE, UNBREAKING, 3), book(UNBREAKING, 3)), UNBREAKING));
        assertEquals(5, lvl(net(st(DIAMOND_PICKAXE, UNBREAKING, 4), book(UNBREAKING, 4)), UNBREAKING));
        assertTrue(net(st(DIAMOND_PICKAXE, UNBREAKING, 5), book(UNBREAKING, 5)).isEmpty());
        assertTrue(net(st(DIAMOND_PICKAXE, EFFICIENCY, 6), book(EFFICIENCY, 6)).isEmpty());
        // One maxed enchantment refuses the whole merge, even when the book brings another.
        assertTrue(net(st(DIAMOND_PICKAXE, EFFICIENCY, 6), book(EFFICIENCY, 6, UNBREAKING, 1)).isEmpty());
        // A lower level adds nothing, and an item that cannot take the enchantment gives no
        // result.
        assertTrue(net(st(DIAMOND_SWORD, SHARPNESS, 5), book(SHARPNESS, 3)).isEmpty());
        assertTrue(net(st(STICK), book(SHARPNESS, 1)).isEmpty());
        // What vanilla's combine left off as incompatible stays off.
        ItemStack smite = net(st(DIAMOND_SWORD, SMITE, 5), book(SHARPNESS, 5, UNBREAKING, 1));
        assertArrayEquals(new int[] {5, 0, 1}, new int[] {lvl(smite, SMITE), lvl(smite, SHARPNESS), lvl(smite, UNBREAKING)});
    }

    @Test
    void glowOreGivesAHelmetGlowSightForOneLevelAndUsesOneOre() {
        // Three glow ores and one nether star go in with a Protection II helmet.
        AnvilMenu menu = netherite(st(DIAMOND_HELMET, PROTECTION, 2), new ItemStack(ModItems.GLOW_ORE, 3), new ItemStack(NETHER_STAR));
        // One level is paid and the star stays. One ore of three is used, and the helmet keeps
        // Protection II alongside Glow Sight I.
        assertArrayEquals(new int[] {1, 1}, take(menu));
        assertEquals(1, lvl(menu.getCarried(), GLOW_SIGHT));
        assertEquals(2, lvl(menu.getCarried(), PROTECTION));
        assertEquals(2, menu.getSlot(1).getItem().getCount());
        // A helmet that already has Glow Sight gives no result.
        assertTrue(net(st(DIAMOND_HELMET, GLOW_SIGHT, 1), new ItemStack(ModItems.GLOW_ORE)).isEmpty());
    }

    @Test
    void vanillaAnvilRefusesModItemsOverLevelsAndNoGainNetheriteIsExempt() {
        // Each pair must give no result on the vanilla anvil. The pairs are glow ore on either
        // side, two mod books, a mod book onto a bare item, an item already past its cap, and
        // equal pairs that vanilla cannot raise.
        ItemStack[][] refused = {{new ItemStack(ModItems.GLOW_ORE), st(DIAMOND_HELMET)},
                {st(DIAMOND_HELMET), new ItemStack(ModItems.GLOW_ORE)},
                {book(REACH, 1), book(REACH, 1)},
                {st(DIAMOND_BOOTS), book(SWIFTNESS, 1)},
                {st(DIAMOND_SWORD, SHARPNESS, 6), book(UNBREAKING, 1)},
                {st(FISHING_ROD, LURE, 4), book(LURE, 4)},
                {st(DIAMOND_SWORD, SHARPNESS, 5), book(SHARPNESS, 5)}};
        for (ItemStack[] pair : refused) {
            assertTrue(van(pair[0], pair[1]).isEmpty(), pair[0] + " + " + pair[1]);
        }
        // Mod enchantments on a left item other than a book pass.
        assertEquals(1, lvl(van(st(DIAMOND_BOOTS, SWIFTNESS, 1), book(UNBREAKING, 1)), UNBREAKING));
        // On the netherite anvil, the same mod book pair merges to Reach II, the mod book applies
        // to bare boots, and Sharpness VI takes Unbreaking I.
        assertEquals(2, lvl(net(book(REACH, 1), book(REACH, 1)), REACH));
        assertEquals(1, lvl(net(st(DIAMOND_BOOTS), book(SWIFTNESS, 1)), SWIFTNESS));
        ItemStack sharp6 = net(st(DIAMOND_SWORD, SHARPNESS, 6), book(UNBREAKING, 1));
        assertEquals(6, lvl(sharp6, SHARPNESS));
        assertEquals(1, lvl(sharp6, UNBREAKING));
    }
}
