// Stand-in for Minecraft's EnchantmentHelper (the game is not available here): reads and writes a stack's enchantments
// (stored ones on enchanted books) and holds the ammo and post-attack hooks.
package net.minecraft.world.item.enchantment;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    private static DataComponentType<ItemEnchantments> componentType(ItemStack stack) {
        return stack.is(Items.ENCHANTED_BOOK) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS;
    }

    public static ItemEnchantments getEnchantmentsForCrafting(ItemStack stack) {
        return stack.getOrDefault(componentType(stack), ItemEnchantments.EMPTY);
    }

    public static boolean canStoreEnchantments(ItemStack stack) {
        return stack.is(Items.ENCHANTED_BOOK) || !stack.isEmpty() && stack.getItem().isEnchantable();
    }

    public static void setEnchantments(ItemStack stack, ItemEnchantments enchantments) {
        stack.set(componentType(stack), enchantments);
    }

    public static void updateEnchantments(ItemStack stack, Consumer<ItemEnchantments.Mutable> change) {
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(getEnchantmentsForCrafting(stack));
        change.accept(mutable);
        setEnchantments(stack, mutable.toImmutable());
    }

    /** Vanilla's data-driven ammo_use effect, reduced to Infinity: an arrow shot from an Infinity weapon costs nothing. */
    public static int processAmmoUse(ServerLevel level, ItemStack weapon, ItemStack ammo, int ammoUse) {
        int infinity = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(Enchantments.INFINITY)
                .map(holder -> getEnchantmentsForCrafting(weapon).getLevel(holder)).orElse(0);
        return infinity > 0 && ammo.is(Items.ARROW) ? 0 : ammoUse;
    }

    /** Vanilla runs the weapon's data-driven post_attack effects here; the stand-in enchantments carry none. */
    public static void doPostAttackEffectsWithItemSource(ServerLevel level, Entity target, DamageSource source, ItemStack weapon) {
    }
}
