// Stand-in for Minecraft's SetEnchantmentsFunction (the game is not available here): puts enchantments at set levels on a stack.
package net.minecraft.world.level.storage.loot.functions;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public final class SetEnchantmentsFunction {
    private SetEnchantmentsFunction() {
    }

    public static class Builder implements LootItemFunction.Builder {
        private final Map<Holder<Enchantment>, NumberProvider> enchantments = new LinkedHashMap<>();

        public Builder withEnchantment(Holder<Enchantment> enchantment, NumberProvider level) {
            enchantments.put(enchantment, level);
            return this;
        }

        @Override
        public LootItemFunction build() {
            Map<Holder<Enchantment>, NumberProvider> levels = Map.copyOf(enchantments);
            // Unlike the game, which turns a plain book into an enchanted book first, this stub
            // leaves the item as it is.
            return (stack, context) -> {
                EnchantmentHelper.updateEnchantments(stack, mutable -> levels.forEach((e, level) -> mutable.set(e, level.getInt(context))));
                return stack;
            };
        }
    }
}
