/*
 * Harmful mob effect that slows its target by adding one movement-speed modifier whose amount
 * comes from the Bone Breaker penalty for the effect's level.
 */
package com.dallavio.effect;

import com.dallavio.enchantment.ModEnchantmentUtil;

import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class BoneBreakerMobEffect extends MobEffect {
    /**
     * Fixed id under which the speed modifier is placed on the target's attribute.
     */
    private static final Identifier MOVEMENT_SPEED_ID = Identifier.fromNamespaceAndPath("netherite_anvil", "bone_breaker_movement_speed");

    /**
     * Lowers the total movement speed by the Bone Breaker penalty of level amplifier + 1: amplifier
     * 0 gives -20%, 1 gives -30% and 2 gives -50%.
     */
    public BoneBreakerMobEffect() {
        // 0xE3DAC9 is the effect's colour as an RGB value.
        super(MobEffectCategory.HARMFUL, 0xE3DAC9);
        // ADD_MULTIPLIED_TOTAL multiplies the finished speed by one plus the amount, so the
        // penalty is negated: a penalty of 0.3 leaves 70% of the speed.
        this.addAttributeModifier(
            Attributes.MOVEMENT_SPEED,
            MOVEMENT_SPEED_ID,
            AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL,
            amplifier -> -ModEnchantmentUtil.boneBreakerMovementPenalty(amplifier + 1)
        );
    }
}
