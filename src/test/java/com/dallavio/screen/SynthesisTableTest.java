/*
 * Opens the mod's synthesis table by using the placed block, puts pairs of inputs into slots 0 and
 * 1, and reads slot 2. The result is read as a short string naming the item and each enchantment's
 * path and level. Certain pairs become a book of one mod enchantment in either order: two
 * particular books, or a book with ghast tears or enchanted golden apples. Other book pairs merge,
 * raising equal levels by one, and incompatible ones give nothing. Clicking the result consumes
 * the inputs, and the menu's recipe error flag tracks whether two filled inputs produce anything.
 */
package com.dallavio.screen;

import static net.minecraft.world.item.enchantment.Enchantments.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dallavio.TestHost;
import com.dallavio.block.ModBlocks;

import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.Test;

class SynthesisTableTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    private final MinecraftServer server = TestHost.server();
    private final RegistryAccess reg = server.registryAccess();
    private final ServerPlayer player = server.placeNewPlayer();
    /**
     * Declared after player so the field initializer can open the menu on a player that already
     * exists.
     */
    private final SynthesisTableMenu menu = open();

    private SynthesisTableMenu open() {
        ServerLevel level = server.overworld();
        level.setBlockAndUpdate(POS, ModBlocks.SYNTHESIS_TABLE.defaultBlockState());
        // Using the block without an item opens the menu on the player.
        level.getBlockState(POS).useWithoutItem(level, player, new BlockHitResult(POS));
        return (SynthesisTableMenu) player.containerMenu;
    }

    /** An enchanted book with the given key, level pairs. */
    private ItemStack book(Object... enchantments) {
        return TestHost.stack(reg, Items.ENCHANTED_BOOK, 1, enchantments);
    }

    /** Puts both inputs in and returns what the result slot shows ("" for nothing). */
    private String put(ItemStack left, ItemStack right) {
        menu.getSlot(0).set(left);
        menu.getSlot(1).set(right);
        // Slot 2 is the result slot, recomputed after the inputs change.
        return describe(menu.getSlot(2).getItem());
    }

    /** "item: enchantment level, ..." */
    private static String describe(ItemStack stack) {
        if (stack.isEmpty()) {
            return "";
        }
        // Each enchantment key is cast to a registry reference so only its path is printed,
        // without namespace, in the stack's enchantment order.
        return stack.getItem() + ": " + EnchantmentHelper.getEnchantmentsForCrafting(stack).entrySet().stream()
                .map(e -> ((Holder.Reference<?>) e.getKey()).key().identifier().getPath() + " " + e.getIntValue())
                .collect(Collectors.joining(", "));
    }

    /** Both orders of the inputs give the same result. */
    private String both(ItemStack a, ItemStack b) {
        // Copies go in first so the second placement gets the untouched originals and the two
        // calls share no stack.
        String result = put(a.copy(), b.copy());
        assertEquals(result, put(b, a));
        return result;
    }

    @Test
    void usingTheBlockOpensTheMenuWhoseResultIsTakenByAClick() {
        assertEquals(ModMenus.SYNTHESIS_TABLE_MENU, menu.getType());
        // Smite III with Knockback II makes Bone Breaker I.
        assertEquals("minecraft:enchanted_book: bone_breaker 1", put(book(SMITE, 3), book(KNOCKBACK, 2)));
        menu.clicked(menu.getResultSlot(), player);
        assertEquals("minecraft:enchanted_book: bone_breaker 1", describe(menu.getCarried()));
        // Taking the result empties both inputs and the result slot.
        assertTrue(menu.getSlot(0).getItem().isEmpty() && menu.getSlot(1).getItem().isEmpty());
        assertTrue(menu.getSlot(2).getItem().isEmpty());
        // The table logs a level event with its position when the result is taken.
        assertTrue(server.overworld().log.contains("event 1044 " + POS), server.overworld().log.toString());
    }

    @Test
    void recipesWorkInEitherOrderAndUseOneOfEachInputOrThirtyTears() {
        String book = "minecraft:enchanted_book: ";
        assertEquals(book + "bone_breaker 1", both(book(SMITE, 3), book(KNOCKBACK, 2)));
        assertEquals(book + "berserk 1", both(book(THORNS, 1), new ItemStack(Items.GHAST_TEAR, 45)));
        assertEquals(book + "sparing 1", both(book(INFINITY, 1), book(MENDING, 1)));
        assertEquals(book + "recovery 1", both(book(PROTECTION, 1), new ItemStack(Items.ENCHANTED_GOLDEN_APPLE, 2)));
        // Of the two golden apples one is left, and the book is used up.
        menu.clicked(2, player);
        assertEquals(1, menu.getSlot(0).getItem().getCount());
        assertTrue(menu.getSlot(1).getItem().isEmpty());

        // Clearing the carried stack lets the next click pick up a new result.
        menu.setCarried(ItemStack.EMPTY);
        assertEquals(book + "berserk 1", put(new ItemStack(Items.GHAST_TEAR, 45), book(THORNS, 1)));
        menu.clicked(2, player);
        // The tears recipe takes 30 of 45, leaving 15, and 29 tears are too few.
        assertEquals(15, menu.getSlot(0).getItem().getCount());
        assertTrue(menu.getSlot(1).getItem().isEmpty());
        assertEquals("", both(book(THORNS, 1), new ItemStack(Items.GHAST_TEAR, 29)));
    }

    @Test
    void otherBooksMergeUnlessIncompatible() {
        // Equal books gain one level, even past vanilla's cap from V to VI, while Sharpness with
        // Smite is refused.
        assertEquals("minecraft:enchanted_book: sharpness 3", put(book(SHARPNESS, 2), book(SHARPNESS, 2)));
        assertEquals("minecraft:enchanted_book: sharpness 6", put(book(SHARPNESS, 5), book(SHARPNESS, 5)));
        assertEquals("", both(book(SHARPNESS, 1), book(SMITE, 1)));
        // When the second book holds an enchantment incompatible with the first, that one is
        // dropped and the compatible Unbreaking still joins.
        assertEquals("minecraft:enchanted_book: smite 5, unbreaking 1", put(book(SMITE, 5), book(SHARPNESS, 5, UNBREAKING, 1)));
    }

    @Test
    void errorFlagFollowsMissingResultAndSlotsRefuseOtherItems() {
        // The error flag is off with no inputs or a single input, on when two inputs make nothing,
        // and off again once they do.
        assertFalse(menu.hasRecipeError());
        put(book(SHARPNESS, 1), ItemStack.EMPTY);
        assertFalse(menu.hasRecipeError());
        put(book(SHARPNESS, 1), book(SMITE, 1));
        assertTrue(menu.hasRecipeError());
        put(book(SHARPNESS, 1), book(SHARPNESS, 1));
        assertFalse(menu.hasRecipeError());

        // Both input slots accept ghast tears, enchanted golden apples and enchanted books but
        // refuse a sword and a plain book.
        for (int slot = 0; slot < 2; slot++) {
            assertFalse(menu.getSlot(slot).mayPlace(new ItemStack(Items.DIAMOND_SWORD)));
            assertFalse(menu.getSlot(slot).mayPlace(new ItemStack(Items.BOOK)));
            assertTrue(menu.getSlot(slot).mayPlace(new ItemStack(Items.GHAST_TEAR)));
            assertTrue(menu.getSlot(slot).mayPlace(new ItemStack(Items.ENCHANTED_GOLDEN_APPLE)));
            assertTrue(menu.getSlot(slot).mayPlace(book(SMITE, 1)));
        }
    }
}
