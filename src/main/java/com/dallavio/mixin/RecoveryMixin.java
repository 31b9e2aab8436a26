/*
 * Gives entities wearing Recovery leggings an emergency heal when their health drops to 2 or less,
 * checked on the server at the start of every entity tick. A trigger applies Regeneration IV,
 * plays a sound, spawns one particle burst and records the game time on the leggings stack; that
 * recorded time gates the next trigger. Follow-up bursts are tracked in a static map keyed by
 * entity UUID. Each entity's own tick advances its entry until the count runs out or the entity
 * dies.
 */
package com.dallavio.mixin;

import com.dallavio.component.ModComponents;
import com.dallavio.effect.RecoveryParticleState;
import com.dallavio.effect.RecoveryUtil;
import com.dallavio.enchantment.ModEnchantmentUtil;
import com.dallavio.enchantment.ModEnchantments;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Recovery effect system:
 * - Passive on worn leggings: triggers when health is at or below 2.0.
 * - On trigger: regeneration with a level-dependent duration, plus sound and repeated particle bursts.
 * - Cooldown is checked via the leggings' ModComponents.RECOVERY_LAST_TRIGGER_TICK.
 * - Amplifier 3 = regen IV.
 * - Only the leggings slot is scanned.
 */
@Mixin(LivingEntity.class)
public abstract class RecoveryMixin {
    @Unique
    private static final int RECOVERY_PARTICLE_REPEAT_COUNT = 10;

    @Unique
    private static final int RECOVERY_PARTICLE_INTERVAL_TICKS = 5;

    @Unique
    private static final Map<UUID, RecoveryParticleState> netheriteAnvil$recoveryParticles = new HashMap<>();

    @Inject(method = "tick", at = @At("HEAD"))
    private void netheriteAnvil$applyRecovery(CallbackInfo ci) {
        LivingEntity entity = (LivingEntity) (Object) this;
        if (entity.level().isClientSide()) return;

        ServerLevel world = (ServerLevel) entity.level();
        // Runs before the enchantment checks, so bursts already scheduled still finish if the
        // leggings come off.
        netheriteAnvil$tickRecoveryParticles(world, entity);

        ItemStack legs = entity.getItemBySlot(EquipmentSlot.LEGS);
        int level = ModEnchantmentUtil.getLevel(world.registryAccess(), ModEnchantments.RECOVERY, legs);
        if (level <= 0) return;
        if (entity.getHealth() > 2.0F) return;

        long currentTick = entity.level().getGameTime();
        // The last trigger tick is stored on this leggings stack, so the cooldown follows the item
        // rather than the wearer.
        if (RecoveryUtil.isOnCooldown(legs, currentTick)) return;

        entity.addEffect(new MobEffectInstance(
            MobEffects.REGENERATION,
            RecoveryUtil.DURATION_BY_LEVEL[Math.min(level, RecoveryUtil.DURATION_BY_LEVEL.length - 1)],
            3,
            false,
            true,
            true
        ));
        world.playSound(
            null,
            entity.getX(), entity.getY(), entity.getZ(),
            SoundEvents.PLAYER_LEVELUP,
            SoundSource.PLAYERS,
            0.75F,
            1.0F
        );
        netheriteAnvil$spawnRecoveryParticles(world, entity);
        // One burst has just been shown, so nine remain, with the next due five ticks from now;
        // the ten bursts together span 45 ticks.
        netheriteAnvil$recoveryParticles.put(entity.getUUID(), new RecoveryParticleState(
            RECOVERY_PARTICLE_REPEAT_COUNT - 1,
            currentTick + RECOVERY_PARTICLE_INTERVAL_TICKS
        ));
        legs.set(ModComponents.RECOVERY_LAST_TRIGGER_TICK, currentTick);
    }

    @Unique
    private static void netheriteAnvil$tickRecoveryParticles(ServerLevel world, LivingEntity entity) {
        RecoveryParticleState state = netheriteAnvil$recoveryParticles.get(entity.getUUID());
        if (state == null) {
            return;
        }

        // A dead entity's entry is dropped on its next tick instead of spawning more bursts.
        if (!entity.isAlive() || state.remainingBursts <= 0) {
            netheriteAnvil$recoveryParticles.remove(entity.getUUID());
            return;
        }

        long gameTime = world.getGameTime();
        if (gameTime < state.nextBurstTick) {
            return;
        }

        netheriteAnvil$spawnRecoveryParticles(world, entity);
        state.remainingBursts--;

        if (state.remainingBursts <= 0) {
            netheriteAnvil$recoveryParticles.remove(entity.getUUID());
        } else {
            // Timed from the tick the burst actually fired, so a late tick pushes later bursts
            // back rather than bunching them together.
            state.nextBurstTick = gameTime + RECOVERY_PARTICLE_INTERVAL_TICKS;
        }
    }

    @Unique
    private static void netheriteAnvil$spawnRecoveryParticles(ServerLevel world, LivingEntity entity) {
        world.sendParticles(
            ParticleTypes.TOTEM_OF_UNDYING,
            true,
            true,
            entity.getX(),
            entity.getY() + entity.getBbHeight() * 0.55,
            entity.getZ(),
            36,
            Math.max(0.35, entity.getBbWidth() * 0.55),
            Math.max(0.45, entity.getBbHeight() * 0.45),
            Math.max(0.35, entity.getBbWidth() * 0.55),
            0.12
        );
    }
}
