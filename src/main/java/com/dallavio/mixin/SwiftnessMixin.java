/*
 * Keeps a movement speed modifier on players in step with the Swiftness level on their boots,
 * checked on the server at the start of each player tick. The modifier uses one fixed identifier,
 * so it is updated in place. It is taken off when the boots slot is empty or the boots carry no
 * Swiftness.
 */
package com.dallavio.mixin;

import com.dallavio.enchantment.ModEnchantmentUtil;
import com.dallavio.enchantment.ModEnchantments;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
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
public abstract class SwiftnessMixin {
    @Unique
    private static final Identifier SWIFTNESS_MODIFIER_ID =
        Identifier.fromNamespaceAndPath("netherite_anvil", "swiftness_enchantment");

    @Inject(method = "tick", at = @At("HEAD"))
    private void netheriteAnvil$applySwiftness(CallbackInfo ci) {
        Player player = (Player) (Object) this;
        if (player.level().isClientSide()) return;

        AttributeInstance speedAttr = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speedAttr == null) return;

        ItemStack boots = player.getItemBySlot(EquipmentSlot.FEET);
        if (boots.isEmpty()) {
            netheriteAnvil$removeModifierIfPresent(speedAttr);
            return;
        }

        int level = ModEnchantmentUtil.getLevel(player.level().registryAccess(), ModEnchantments.SWIFTNESS, boots);
        if (level <= 0) {
            netheriteAnvil$removeModifierIfPresent(speedAttr);
            return;
        }

        // ADD_MULTIPLIED_TOTAL scales the final speed: level 2 gives a bonus of 0.3, so speed is
        // multiplied by 1.3.
        double bonus = level * 0.15D;  // level == strength when multiplying: base * (1 + (0.15 * level))
        AttributeModifier existing = speedAttr.getModifier(SWIFTNESS_MODIFIER_ID);
        // Avoids rewriting an identical modifier every tick. The exact comparison holds because
        // the bonus is computed the same way each time.
        if (existing != null && existing.amount() == bonus) return;

        speedAttr.addOrUpdateTransientModifier(new AttributeModifier(
            SWIFTNESS_MODIFIER_ID,
            bonus,
            AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        ));
    }

    @Unique
    private static void netheriteAnvil$removeModifierIfPresent(AttributeInstance attribute) {
        if (attribute.getModifier(SWIFTNESS_MODIFIER_ID) != null) {
            attribute.removeModifier(SWIFTNESS_MODIFIER_ID);
        }
    }
}
