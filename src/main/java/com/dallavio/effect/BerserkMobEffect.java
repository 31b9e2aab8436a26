/*
 * A beneficial mob effect that adds flat attack damage through an attribute modifier while it is
 * active.
 */
package com.dallavio.effect;

import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class BerserkMobEffect extends MobEffect {
    private static final Identifier ATTACK_DAMAGE_ID = Identifier.fromNamespaceAndPath("netherite_anvil", "berserk_attack_damage");

    public BerserkMobEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x9B2D30);
        // Vanilla scales an amount registered this way by amplifier + 1, so amplifier 0 adds 3.0
        // damage and amplifier 1 adds 6.0.
        this.addAttributeModifier(
            Attributes.ATTACK_DAMAGE,
            ATTACK_DAMAGE_ID,
            3.0D,
            AttributeModifier.Operation.ADD_VALUE
        );
    }
}
