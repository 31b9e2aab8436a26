/*
 * Drives a TestHost server with one placed player through equip, tick, respawn and attack steps.
 * It then reads back attribute values, effect durations, velocity, item components and the
 * overworld's log to check each worn or held enchantment. Every test instance gets its server,
 * level and player from field initializers, so game time and log lines start wherever
 * TestHost.server() leaves them. wear pairs setItemSlot with one server tick, so per-tick
 * equipment handling has run before the check. Tests that call setItemSlot directly check what
 * holds before any tick.
 */
package com.dallavio.effect;

import static com.dallavio.enchantment.ModEnchantments.*;
import static net.minecraft.world.effect.MobEffects.*;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static net.minecraft.world.entity.ai.attributes.Attributes.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import com.dallavio.TestHost;
import com.dallavio.component.ModComponents;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class WornEnchantmentsTest {
    private final MinecraftServer server = TestHost.server();
    private final ServerLevel level = server.overworld();
    private final ServerPlayer player = server.placeNewPlayer();

    /**
     * Zombie subclass with no extra members, listed with the vanilla bosses in
     * boneBreakerSparesBossesAndAttackerlessDamage, where it must not receive the Bone Breaker
     * effect.
     */
    static class MiniBoss extends Zombie {
        MiniBoss(Level level) { super(level); }
    }

    /**
     * Zombie subclass that owns a ServerBossEvent; the same test expects Bone Breaker to leave it
     * alone.
     */
    static class Captain extends Zombie {
        final ServerBossEvent bar = new ServerBossEvent();
        Captain(Level level) { super(level); }
    }

    /**
     * Builds a one-item stack carrying the single enchantment key at level lvl, resolved through
     * the server's registries.
     */
    private ItemStack item(Item item, ResourceKey<Enchantment> key, int lvl) {
        return TestHost.stack(server.registryAccess(), item, 1, key, lvl);
    }

    /**
     * One tick after the slot change lets handlers that run each server tick apply or remove their
     * modifiers before the caller asserts.
     */
    private void wear(EquipmentSlot slot, ItemStack stack) { player.setItemSlot(slot, stack); tick(1); }

    private void tick(int n) { for (int i = 0; i < n; i++) server.tickServer(); }

    /**
     * Reads the attribute's current value with modifiers applied; the entity must have the
     * attribute, since the instance is used without a null check.
     */
    private double attr(LivingEntity e, Holder<Attribute> a) { return e.getAttribute(a).getValue(); }

    /**
     * Counts every log line so far that contains the text, so callers compare counts before and
     * after a step to see new entries.
     */
    private long logged(String text) { return level.log.stream().filter(l -> l.contains(text)).count(); }

    /**
     * Returns 0 when the effect is absent, otherwise its remaining duration; the tests read -1 as
     * the infinite duration vanilla uses for effects that never run out.
     */
    private int nightVision(LivingEntity e) { return e.hasEffect(NIGHT_VISION) ? e.getEffect(NIGHT_VISION).getDuration() : 0; }

    @Test
    void reachInMainHandAddsABlockPerLevel() {
        // The off hand gives nothing: 4.5 and 3.0 are the unmodified block and entity ranges.
        player.setItemSlot(OFFHAND, item(DIAMOND_SWORD, REACH, 2));
        assertEquals(List.of(4.5, 3.0), List.of(player.blockInteractionRange(), player.entityInteractionRange()));
        // In the main hand, level 2 adds 2 to both ranges, 4.5 to 6.5 and 3.0 to 5.0, with no tick
        // needed.
        player.setItemSlot(MAINHAND, item(DIAMOND_SWORD, REACH, 2));
        assertEquals(List.of(6.5, 5.0), List.of(player.blockInteractionRange(), player.entityInteractionRange()));
    }

    @Test
    void swiftnessBootsSpeedUpUntilTakenOff() {
        wear(FEET, item(DIAMOND_BOOTS, SWIFTNESS, 2));
        // Level 2 raises the base 0.1 to 0.13; the delta absorbs floating-point error in the
        // modifier sum.
        assertEquals(0.13, attr(player, MOVEMENT_SPEED), 1e-9);
        wear(FEET, ItemStack.EMPTY);
        // An exact 0.1 shows the modifier is fully removed once the boots come off.
        assertEquals(0.1, attr(player, MOVEMENT_SPEED));
    }

    @Test
    void lightweightSwordSpeedsAttacksUntilSwitched() {
        wear(MAINHAND, item(DIAMOND_SWORD, LIGHTWEIGHT, 1));
        // Level 1 on a sword lifts attack speed from 4.0 to 4.4.
        assertEquals(4.4, attr(player, ATTACK_SPEED), 1e-9);
        wear(MAINHAND, item(DIAMOND_PICKAXE, LIGHTWEIGHT, 1));
        // Swapping to a pickaxe drops the sword's modifier and the pickaxe adds none, so the bonus
        // depends on the item kind; the axe gets it again.
        assertEquals(4.0, attr(player, ATTACK_SPEED));
        wear(MAINHAND, item(DIAMOND_AXE, LIGHTWEIGHT, 1));
        assertEquals(4.4, attr(player, ATTACK_SPEED), 1e-9);
        wear(MAINHAND, ItemStack.EMPTY);
        assertEquals(4.0, attr(player, ATTACK_SPEED));
    }

    @Test
    void glideSpeedsUpAlongTheLookBelowTheCap() {
        player.setItemSlot(CHEST, item(ELYTRA, GLIDE, 2));
        player.setRotation(-30, 0);
        player.startFallFlying();
        // Each row is {starting z speed, expected z, expected y}. At 1.0 the glide adds
        // 0.01·cos(30°) ≈ 0.00866 to z and 0.0025 to y. At 1.8 the velocity is left as it was.
        for (double[] c : new double[][] {{1.0, 1.0 + 0.01 * Math.cos(Math.PI / 6), 0.0025}, {1.8, 1.8, 0}}) {
            player.setDeltaMovement(0, 0, c[0]);
            tick(1);
            // Subtracting the expected vector and requiring zero length checks all three
            // components in one assertion.
            assertEquals(0, player.getDeltaMovement().add(0, -c[2], -c[1]).length(), 1e-9);
        }
        player.stopFallFlying();
        player.setDeltaMovement(0, 0, 1);
        tick(1);
        // Once fall flying stops, the enchantment no longer touches velocity, so the set value
        // survives the tick unchanged.
        assertEquals("(0.0, 0.0, 1.0)", player.getDeltaMovement().toString());
    }

    @Test
    void glowSightOnJoinEquipTickAndRespawnOffWithTheHelmet() {
        // A player that joins already wearing the helmet has infinite night vision straight away.
        assertEquals(-1, nightVision(server.placeNewPlayer(Map.of(HEAD, item(DIAMOND_HELMET, GLOW_SIGHT, 1)))));
        player.setItemSlot(HEAD, item(DIAMOND_HELMET, GLOW_SIGHT, 1));
        // Equipping applies it at once, before any tick; the following tick and the respawn keep
        // it, and taking the helmet off clears it without a tick.
        assertEquals(-1, nightVision(player));
        tick(1);
        assertEquals(-1, nightVision(player));
        ServerPlayer respawned = server.respawn(player, false);
        assertEquals(-1, nightVision(respawned));
        respawned.setItemSlot(HEAD, ItemStack.EMPTY);
        assertEquals(0, nightVision(respawned));
    }

    @Test
    void glowSightLeavesPotionNightVisionAndReturnsWhenItEnds() {
        // The arguments are: ambient false, visible true, icon shown. The finite 100-tick duration
        // tells it apart from the helmet's infinite one.
        player.addEffect(new MobEffectInstance(NIGHT_VISION, 100, 0, false, true, true)); // a potion's
        ItemStack helmet = item(DIAMOND_HELMET, GLOW_SIGHT, 1);
        player.setItemSlot(HEAD, helmet);
        // The helmet leaves the existing 100-tick effect as it is rather than replacing it, and
        // removing the helmet does not strip it.
        assertEquals(100, nightVision(player));
        player.setItemSlot(HEAD, ItemStack.EMPTY);
        assertEquals(100, nightVision(player));
        player.setItemSlot(HEAD, helmet);
        tick(99);
        assertEquals(1, nightVision(player));
        tick(1); // the potion ends: the helmet's comes back in the same tick
        assertEquals(-1, nightVision(player));
    }

    @Test
    void berserkAddsDamageAtLowHealthWithParticles() {
        player.setItemSlot(CHEST, item(DIAMOND_CHESTPLATE, BERSERK, 1));
        // At 12 of the default 20 health the chestplate adds 3 to the base 1.0 attack damage, and
        // over 40 ticks the log records two Dust particle entries.
        player.setHealth(12);
        tick(40);
        assertEquals(4.0, attr(player, ATTACK_DAMAGE));
        assertEquals(2, logged("Dust"));
    }

    @Test
    void berserkThresholds() {
        player.setHealth(6);
        // Health is set before equipping so the first tick already sees 6 health: damage rises by
        // 6 to 7.0 and one particle line with that colour text is logged.
        wear(CHEST, item(DIAMOND_CHESTPLATE, BERSERK, 1));
        assertEquals(7.0, attr(player, ATTACK_DAMAGE));
        assertEquals(1, logged("color=328965"));
        // Back at 14 health, one tick removes both the damage bonus and the mod's Berserk effect.
        player.setHealth(14);
        tick(1);
        assertEquals(1.0, attr(player, ATTACK_DAMAGE));
        assertFalse(player.hasEffect(ModMobEffects.BERSERK));
    }

    @Test
    void recoveryLeggingsRegenerateAtTwoHealth() {
        ItemStack legs = item(DIAMOND_LEGGINGS, RECOVERY, 2);
        player.setItemSlot(LEGS, legs);
        player.setHealth(2);
        String bursts = "";
        for (int i = 0; i < 60; i++) {
            // A burst is a tick in which the count of these particle lines grows; the game time of
            // each is appended.
            long before = logged("undying] x36");
            tick(1);
            bursts += logged("undying] x36") > before ? level.getGameTime() + " " : "";
            MobEffectInstance regen = player.getEffect(REGENERATION);
            if (i == 0) assertEquals(List.of(3, 79), List.of(regen.getAmplifier(), regen.getDuration())); // 80, less this tick
        }
        // Ten bursts, five ticks apart from game time 1 to 46, then none up to tick 60.
        assertEquals("1 6 11 16 21 26 31 36 41 46 ", bursts);
        // Only one level-up sound plays in the whole run, and the leggings record game time 1 as
        // the trigger tick.
        assertEquals(1, logged("sound minecraft:entity.player.levelup"));
        assertEquals(1L, legs.get(ModComponents.RECOVERY_LAST_TRIGGER_TICK));
    }

    @Test
    void recoveryWaitsTwelveThousandTicksBetweenTriggers() {
        ItemStack legs = item(DIAMOND_LEGGINGS, RECOVERY, 2);
        // 2.5 health does not trigger on equip, so no sound is logged yet.
        player.setHealth(2.5F);
        wear(LEGS, legs);
        assertEquals(0, logged("sound"));
        player.setHealth(2);
        // The first trigger happens at game time 2, the first tick at health 2. After 12,000 more
        // ticks the time is 12,001, one short of the wait. The next tick, at 12,002, triggers
        // again, as the stored component confirms.
        tick(12_000);
        assertEquals(1, logged("sound"));
        tick(1);
        assertEquals(2, logged("sound"));
        assertEquals(12_002L, legs.get(ModComponents.RECOVERY_LAST_TRIGGER_TICK));
    }

    @Test
    void boneBreakerSlowsAPlainMobForAHundredTicks() {
        Zombie zombie = new Zombie(level);
        level.addFreshEntity(zombie);
        player.setItemSlot(MAINHAND, item(DIAMOND_SWORD, BONE_BREAKER, 2));
        player.attack(zombie);
        // Level 2 gives a 100-tick effect that cuts movement speed from 0.1 to 0.07.
        assertEquals(100, zombie.getEffect(ModMobEffects.BONE_BREAKER).getDuration());
        assertEquals(0.07, attr(zombie, MOVEMENT_SPEED), 1e-9);
        // After exactly 100 ticks the effect is gone and speed is back to the unmodified 0.1.
        tick(100);
        assertNull(zombie.getEffect(ModMobEffects.BONE_BREAKER));
        assertEquals(0.1, attr(zombie, MOVEMENT_SPEED));
    }

    @Test
    void boneBreakerSparesBossesAndAttackerlessDamage() {
        ItemStack sword = item(DIAMOND_SWORD, BONE_BREAKER, 2);
        player.setItemSlot(MAINHAND, sword);
        // The bosses are attacked without being added to the level; the class name in the message
        // shows which one got the effect.
        for (LivingEntity boss : List.of(new Warden(level), new WitherBoss(level), new EnderDragon(level), new MiniBoss(level), new Captain(level))) {
            player.attack(boss);
            assertFalse(boss.hasEffect(ModMobEffects.BONE_BREAKER), boss.getClass().getName());
        }
        Zombie zombie = new Zombie(level);
        // A damage source with no attacker runs the post-attack enchantment effects directly for
        // the sword, and the target must still get no effect.
        EnchantmentHelper.doPostAttackEffectsWithItemSource(level, zombie, new DamageSource(null), sword);
        assertFalse(zombie.hasEffect(ModMobEffects.BONE_BREAKER));
    }
}
