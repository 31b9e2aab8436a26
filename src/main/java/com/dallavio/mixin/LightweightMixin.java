/*
 * On every player tick, keeps a transient attack-speed modifier in step with the Lightweight level
 * of the sword or axe in the main hand. The amount comes from
 * ModEnchantmentUtil.lightweightAttackSpeedBonus and is applied as ADD_MULTIPLIED_TOTAL under one
 * fixed id, so it is replaced rather than stacked. Any other held item, or a zero bonus, removes
 * it.
 */
package com.dallavio.mixin;

import com.dallavio.enchantment.ModEnchantmentUtil;
import com.dallavio.enchantment.ModEnchantments;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class LightweightMixin {

    /**
     * The fixed id lets each tick find, update or remove the one modifier this mixin owns.
     */
    @Unique
    private static final Identifier LIGHTWEIGHT_MODIFIER_ID =
            Identifier.fromNamespaceAndPath("netherite_anvil", "lightweight_enchantment");

    @Inject(method = "tick", at = @At("HEAD"))
    private void netheriteAnvil$applyLightweight(CallbackInfo ci) {
        Player player = (Player) (Object) this;
        AttributeInstance attackSpeed = player.getAttribute(Attributes.ATTACK_SPEED);
        if (attackSpeed == null) return;

        ItemStack weapon = player.getMainHandItem();
        if (weapon.isEmpty() || (!weapon.is(ItemTags.SWORDS) && !weapon.is(ItemTags.AXES))) {
            netheriteAnvil$removeModifierIfPresent(attackSpeed);
            return;
        }

        int level = ModEnchantmentUtil.getLevel(player.level().registryAccess(),
                ModEnchantments.LIGHTWEIGHT, weapon);
        double amount = ModEnchantmentUtil.lightweightAttackSpeedBonus(level);
        if (amount <= 0.0) {
            netheriteAnvil$removeModifierIfPresent(attackSpeed);
            return;
        }

        // Don't re-add every tick — check if already applied with the same amount
        AttributeModifier existing = attackSpeed.getModifier(LIGHTWEIGHT_MODIFIER_ID);
        // Exact double equality works here because the same function computes the amount on every
        // tick.
        if (existing != null && existing.amount() == amount) {
            return;
        }

        // ADD_MULTIPLIED_TOTAL multiplies the final value by 1 + amount; for example, 0.1 on a
        // base of 4.0 with no other modifiers gives 4.4. The modifier is transient, so it is not
        // saved, and the next tick rebuilds it from the held item.
        attackSpeed.addOrUpdateTransientModifier(new AttributeModifier(
                LIGHTWEIGHT_MODIFIER_ID, amount, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    }

    @Unique
    private static void netheriteAnvil$removeModifierIfPresent(AttributeInstance attribute) {
        if (attribute.getModifier(LIGHTWEIGHT_MODIFIER_ID) != null) {
            attribute.removeModifier(LIGHTWEIGHT_MODIFIER_ID);
        }
    }
}
