// Stand-in for Minecraft's DataComponents (the game is not available here): the vanilla component kinds the mod touches.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
    /**
     * This type is built without a codec here, so it is not saved with the stack, while the game
     * saves enchantments, stored enchantments and item model.
     */
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments", DataComponentType.<ItemEnchantments>builder().build());
    public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = register("stored_enchantments", DataComponentType.<ItemEnchantments>builder().build());
    public static final DataComponentType<Integer> REPAIR_COST = register("repair_cost", DataComponentType.<Integer>builder().persistent(Codec.INT).build());
    public static final DataComponentType<Identifier> ITEM_MODEL = register("item_model", DataComponentType.<Identifier>builder().build());

    private DataComponents() {
    }

    private static <T> DataComponentType<T> register(String name, DataComponentType<T> type) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, Identifier.withDefaultNamespace(name), type);
    }
}
