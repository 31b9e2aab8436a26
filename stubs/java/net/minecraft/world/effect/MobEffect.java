// Stand-in for Minecraft's MobEffect (the game is not available here): an effect kind whose attribute modifiers are applied
// while it is active, their amount taken from the amplifier.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.IntToDoubleFunction;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final Map<Holder<Attribute>, Template> attributeModifiers = new LinkedHashMap<>();

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /** The amount is multiplied by amplifier + 1. */
    public MobEffect addAttributeModifier(Holder<Attribute> attribute, Identifier id, double amount, AttributeModifier.Operation operation) {
        return addAttributeModifier(attribute, id, operation, amplifier -> amount * (amplifier + 1));
    }

    /** The amount is given by amplifier. */
    public MobEffect addAttributeModifier(Holder<Attribute> attribute, Identifier id, AttributeModifier.Operation operation, IntToDoubleFunction amountByAmplifier) {
        attributeModifiers.put(attribute, new Template(id, operation, amountByAmplifier));
        return this;
    }

    public void addAttributeModifiers(LivingEntity entity, int amplifier) {
        attributeModifiers.forEach((attribute, template) -> entity.getAttribute(attribute).addOrUpdateTransientModifier(
                new AttributeModifier(template.id, template.amountByAmplifier.applyAsDouble(amplifier), template.operation)));
    }

    public void removeAttributeModifiers(LivingEntity entity) {
        attributeModifiers.forEach((attribute, template) -> entity.getAttribute(attribute).removeModifier(template.id));
    }

    private record Template(Identifier id, AttributeModifier.Operation operation, IntToDoubleFunction amountByAmplifier) {
    }
}
