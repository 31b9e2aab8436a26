/*
 * Registers the Berserk and Bone Breaker mob effects in the built-in mob effect registry under the
 * netherite_anvil namespace, and exposes their holders for adding, testing and removing those
 * effects. Registration runs in the static field initializers the first time the class loads.
 */
package com.dallavio.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;

public final class ModMobEffects {
    public static final Identifier BERSERK_ID = Identifier.fromNamespaceAndPath("netherite_anvil", "berserk");
    public static final ResourceKey<MobEffect> BERSERK_KEY = ResourceKey.create(Registries.MOB_EFFECT, BERSERK_ID);
    /**
     * registerForHolder returns the holder form that MobEffectInstance and the entity effect
     * lookups take.
     */
    public static final Holder.Reference<MobEffect> BERSERK = Registry.registerForHolder(
        BuiltInRegistries.MOB_EFFECT,
        BERSERK_KEY,
        new BerserkMobEffect()
    );

    public static final Identifier BONE_BREAKER_ID = Identifier.fromNamespaceAndPath("netherite_anvil", "bone_breaker");
    public static final ResourceKey<MobEffect> BONE_BREAKER_KEY = ResourceKey.create(Registries.MOB_EFFECT, BONE_BREAKER_ID);
    public static final Holder.Reference<MobEffect> BONE_BREAKER = Registry.registerForHolder(
        BuiltInRegistries.MOB_EFFECT,
        BONE_BREAKER_KEY,
        new BoneBreakerMobEffect()
    );

    /**
     * Makes repeated register() calls return early and has no other effect.
     */
    private static boolean registered;

    private ModMobEffects() {
    }

    // Registration happens in the static initializers; calling this just loads the class.
    public static void register() {
        if (registered) {
            return;
        }

        registered = true;
    }
}
