package com.dallavio;

import net.fabricmc.loader.standin.Launcher;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/** Boots the mod once per JVM, as the stand-in loader does, and builds stacks for the tests. */
public final class TestHost {
    static {
        Launcher.launch();
    }

    private TestHost() {
    }

    /** A new server: registries loaded and loot tables built (firing the mod's loot listeners). */
    public static MinecraftServer server() {
        return new MinecraftServer();
    }

    public static Holder<Enchantment> enchantment(RegistryAccess registries, ResourceKey<Enchantment> key) {
        return registries.<Enchantment>lookupOrThrow(Registries.ENCHANTMENT).get(key).orElseThrow();
    }

    /** A stack of the item with enchantments given as key, level, key, level, ... (stored ones on books). */
    @SuppressWarnings("unchecked")
    public static ItemStack stack(RegistryAccess registries, Item item, int count, Object... enchantments) {
        ItemStack stack = new ItemStack(item, count);
        EnchantmentHelper.updateEnchantments(stack, mutable -> {
            for (int i = 0; i < enchantments.length; i += 2) {
                mutable.set(enchantment(registries, (ResourceKey<Enchantment>) enchantments[i]), (Integer) enchantments[i + 1]);
            }
        });
        return stack;
    }
}
