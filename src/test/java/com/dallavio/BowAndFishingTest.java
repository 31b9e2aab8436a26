/*
 * Server-side tests for the mod's bow and fishing enchantments. Each test places a fresh player on
 * a new server, builds enchanted stacks through TestHost, and drives vanilla mechanics directly.
 * shoot holds a bow for a set number of server ticks and collects the arrows that appeared. reelIn
 * retrieves a hook with a fish biting and collects what was thrown. Both take the tail of the
 * level's entity list after a remembered size. Tests that count rates seed the level's random
 * first, so their counts are fixed for that seed.
 */
package com.dallavio;

import static com.dallavio.TestHost.enchantment;
import static com.dallavio.TestHost.stack;
import static com.dallavio.enchantment.ModEnchantments.*;
import static net.minecraft.world.item.enchantment.EnchantmentHelper.getEnchantmentsForCrafting;
import static net.minecraft.world.item.enchantment.Enchantments.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetEnchantmentsFunction;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

import org.junit.jupiter.api.Test;

class BowAndFishingTest {
    /** While set, new servers fish two books: Lure III with Glide II, with Luck of the Sea II. */
    private static boolean fishedBooks;

    static {
        // The listener is registered once, when the class loads. It acts only while fishedBooks is
        // set and only on the fishing table, so servers in the other tests keep vanilla fishing
        // loot.
        LootTableEvents.MODIFY.register((key, builder, source, registries) -> {
            if (!fishedBooks || !key.equals(BuiltInLootTables.FISHING)) return;
            var e = registries.lookupOrThrow(Registries.ENCHANTMENT);
            // Adds two pools, each with one roll that yields one book. Both books hold Lure III
            // plus the second enchantment at level II. The order of the pools sets the order the
            // books are thrown in.
            for (var second : List.of(GLIDE, LUCK_OF_THE_SEA)) {
                builder.withPool(LootPool.lootPool().setRolls(ConstantValue.exactly(1)).add(LootItem.lootTableItem(Items.ENCHANTED_BOOK)
                        .apply(new SetEnchantmentsFunction.Builder().withEnchantment(e.get(LURE).orElseThrow(), ConstantValue.exactly(3))
                                .withEnchantment(e.get(second).orElseThrow(), ConstantValue.exactly(2)))));
            }
        });
    }

    private static List<Entity> since(Level level, int before) {
        // Assumes new entities are appended to the end of the list.
        return level.getEntities().subList(before, level.getEntities().size());
    }

    /** Draws the bow for that many ticks and lets go; returns the arrows shot. */
    private static List<Arrow> shoot(LivingEntity shooter, ItemStack bow, int ticks) {
        ServerLevel level = (ServerLevel) shooter.level();
        // The count is taken before the draw, so only arrows from this release are returned.
        int before = level.getEntities().size();
        shooter.setItemSlot(EquipmentSlot.MAINHAND, bow);
        shooter.startUsingItem(InteractionHand.MAIN_HAND);
        // The number of server ticks run before the release sets the draw time.
        for (int i = 0; i < ticks; i++) level.getServer().tickServer();
        shooter.releaseUsingItem();
        return since(level, before).stream().filter(e -> e instanceof Arrow).map(e -> (Arrow) e).toList();
    }

    private static ServerPlayer archer(int arrows) {
        ServerPlayer player = TestHost.server().placeNewPlayer();
        // The arrows go into the first free slot. The Sparing test refills slot 0 on that basis.
        player.getInventory().add(new ItemStack(Items.ARROW, arrows));
        return player;
    }

    private static ItemStack bow(ServerPlayer player, Object... enchantments) {
        return stack(player.level().registryAccess(), Items.BOW, 1, enchantments);
    }

    private static long shootSounds(ServerPlayer player) {
        // Counts one log entry for each arrow-shoot sound, so draws that fire nothing add nothing.
        return player.level().log.stream().filter("sound minecraft:entity.arrow.shoot"::equals).count();
    }

    /** Reels in a hook with a fish biting; returns the entities thrown. */
    private static List<Entity> reelIn(ServerPlayer player, ItemStack rod) {
        int before = player.level().getEntities().size();
        FishingHook hook = new FishingHook(player, player.level());
        hook.setBiting(true);
        // Vanilla retrieve returns 1 for a caught fish, so this confirms a real catch before the
        // thrown entities are collected.
        assertEquals(1, hook.retrieve(rod));
        return since(player.level(), before);
    }

    @Test
    void quickDrawAndArrowVelocityShootFasterArrows() {
        ServerPlayer player = archer(64);
        Arrow quick = shoot(player, bow(player, QUICK_DRAW, 2), 10).get(0);
        // Quick Draw II after 10 ticks: speed 2.24. No crit, because crits need full power.
        assertEquals(2.24, quick.getDeltaMovement().length(), 0.01);
        assertFalse(quick.isCritArrow());
        Arrow fast = shoot(player, bow(player, ARROW_VELOCITY, 3), 20).get(0);
        // A full 20-tick draw gives power 1 and a vanilla speed of 3.0; Arrow Velocity III raises
        // it to 4.5, and full power makes it a crit.
        assertEquals(4.5, fast.getDeltaMovement().length(), 1e-4);
        assertTrue(fast.isCritArrow());
        // Two shots used two of the 64 arrows.
        assertEquals(62, player.getInventory().countItem(Items.ARROW));
        assertEquals(2, player.getStat(Stats.ITEM_USED.get(Items.BOW)));
        assertEquals(2, shootSounds(player));
    }

    @Test
    void noArrowsOrShortDrawShootNothingOtherBowsAndShootersStayVanilla() {
        ServerPlayer player = archer(0);
        ItemStack quick = bow(player, QUICK_DRAW, 2);
        // With no arrows, even a full draw fires nothing.
        assertEquals(0, shoot(player, quick, 20).size());
        player.getInventory().add(new ItemStack(Items.ARROW, 64));
        // After one tick the power is (0.0025 + 0.1) / 3, about 0.034. That is below vanilla's 0.1
        // minimum, so nothing fires.
        assertEquals(0, shoot(player, quick, 1).size());
        assertEquals(64, player.getInventory().countItem(Items.ARROW));
        // The sum is zero only if neither failed shot counted a bow use or played a sound.
        assertEquals(0, player.getStat(Stats.ITEM_USED.get(Items.BOW)) + shootSounds(player));
        Arrow plain = shoot(player, bow(player), 10).get(0);
        // Plain bow after 10 ticks: the draw fraction is 0.5, the power is (0.25 + 1) / 3, about
        // 0.417, and times 3 the speed is 1.25.
        assertEquals(1.25, plain.getDeltaMovement().length(), 1e-4);
        assertFalse(plain.isCritArrow());
    }

    @Test
    void sparingKeepsTheArrowInAboutSeventyPercentOfShots() {
        ServerPlayer player = archer(64);
        ItemStack bow = bow(player, SPARING, 3);
        player.level().getRandom().setSeed(7);
        int kept = 0;
        for (int i = 0; i < 400; i++) {
            assertEquals(1, shoot(player, bow, 5).size());
            // A shot kept its arrow if the count is still 64. Slot 0 is then refilled to 64 for
            // the next shot.
            kept += player.getInventory().countItem(Items.ARROW) == 64 ? 1 : 0;
            player.getInventory().getItem(0).setCount(64);
        }
        // About 280 of the 400 shots, within 20 either way.
        assertEquals(0.7, kept / 400.0, 0.05);
    }

    /** With Infinity on the bow Sparing never rolls: the level's random runs as with Infinity alone. */
    @Test
    void sparingNeverAppliesWithInfinityAndNeverCombinesWithIt() {
        ServerPlayer player = archer(64);
        float[] next = new float[2];
        for (int i = 0; i < 2; i++) {
            // 3 * i gives Sparing level 0 on the first pass, which leaves it off the bow, and
            // level 3 on the second.
            ItemStack bow = bow(player, INFINITY, 1, SPARING, 3 * i);
            player.level().getRandom().setSeed(7);
            for (int n = 0; n < 20; n++) shoot(player, bow, 5);
            next[i] = player.level().getRandom().nextFloat();
        }
        // Equal next floats show that Sparing drew no extra random numbers beside Infinity.
        assertEquals(next[0], next[1]);
        assertEquals(64, player.getInventory().countItem(Items.ARROW));
        var sparing = enchantment(player.level().registryAccess(), SPARING);
        var infinity = enchantment(player.level().registryAccess(), INFINITY);
        // Both argument orders are checked.
        assertFalse(Enchantment.areCompatible(sparing, infinity) || Enchantment.areCompatible(infinity, sparing));
    }

    @Test
    void multiCatchAddsAnItemToAboutTwentyPercentOfCatchesNoneWithoutACatch() {
        ServerPlayer player = TestHost.server().placeNewPlayer();
        Level level = player.level();
        ItemStack rod = stack(level.registryAccess(), Items.FISHING_ROD, 1, MULTI_CATCH, 3);
        level.getRandom().setSeed(11);
        int extra = 0;
        for (int i = 0; i < 500; i++) {
            List<Entity> caught = reelIn(player, rod);
            // At most the catch plus one extra item.
            assertTrue(caught.size() <= 2);
            if (caught.size() == 2) {
                extra++;
                // The second entity is the extra item, and its velocity must have negative z and
                // positive y.
                assertTrue(caught.get(1).getDeltaMovement().z < 0 && caught.get(1).getDeltaMovement().y > 0);
            }
        }
        // About 100 of the 500 catches, within 20 either way.
        assertEquals(0.2, extra / 500.0, 0.04);
        int before = level.getEntities().size();
        // A hook with no bite and not on the ground retrieves 0.
        for (int i = 0; i < 50; i++) assertEquals(0, new FishingHook(player, level).retrieve(rod));
        for (int i = 0; i < 50; i++) {
            FishingHook grounded = new FishingHook(player, level);
            grounded.setOnGround(true);
            // A grounded hook returns 2 but throws no item, so Multi-Catch adds nothing without a
            // catch.
            assertEquals(2, grounded.retrieve(rod));
        }
        // Neither loop added any entity.
        assertEquals(before, level.getEntities().size());
    }

    @Test
    void fishedBookKeepsOnlyItsModEnchantmentVanillaOnesUnchanged() {
        fishedBooks = true;
        ServerPlayer player = TestHost.server().placeNewPlayer();
        // The flag only needs to be set while the new server builds its loot tables. It is cleared
        // right away so later servers fish vanilla loot.
        fishedBooks = false;
        RegistryAccess reg = player.level().registryAccess();
        List<ItemStack> books = reelIn(player, new ItemStack(Items.FISHING_ROD)).stream().map(e -> ((ItemEntity) e).getItem())
                .filter(s -> s.is(Items.ENCHANTED_BOOK)).toList();
        // The first book rolled Lure III with Glide II and kept only the mod's Glide II. The
        // second book, with only vanilla enchantments, is unchanged.
        assertEquals(getEnchantmentsForCrafting(stack(reg, Items.ENCHANTED_BOOK, 1, GLIDE, 2)), getEnchantmentsForCrafting(books.get(0)));
        assertEquals(getEnchantmentsForCrafting(stack(reg, Items.ENCHANTED_BOOK, 1, LURE, 3, LUCK_OF_THE_SEA, 2)),
                getEnchantmentsForCrafting(books.get(1)));
    }
}
