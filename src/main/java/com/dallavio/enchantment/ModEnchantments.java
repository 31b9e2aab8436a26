/*
 * Declares registry keys for twelve enchantments in the netherite_anvil namespace of the
 * enchantment registry. A key only names an entry; the Enchantment itself comes from a registry
 * lookup such as ModEnchantmentUtil.lookup, which returns empty if no enchantment with that
 * identifier is loaded. Other code compares holders against these keys with is, so the registry
 * and identifier must both match.
 */
package com.dallavio.enchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public final class ModEnchantments {

    /**
     * Each key pairs Registries.ENCHANTMENT with a namespace and path; changing a path breaks
     * matching against enchantments already stored under the old identifier.
     */
    public static final ResourceKey<Enchantment> REACH = ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("netherite_anvil", "reach"));
    public static final ResourceKey<Enchantment> SWIFTNESS = ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("netherite_anvil", "swiftness"));
    public static final ResourceKey<Enchantment> LIGHTWEIGHT = ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("netherite_anvil", "lightweight"));
    public static final ResourceKey<Enchantment> QUICK_DRAW = ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("netherite_anvil", "quick_draw"));
    public static final ResourceKey<Enchantment> SPARING = ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("netherite_anvil", "sparing"));
    public static final ResourceKey<Enchantment> ARROW_VELOCITY = ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("netherite_anvil", "arrow_velocity"));
    public static final ResourceKey<Enchantment> GLIDE = ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("netherite_anvil", "glide"));
    public static final ResourceKey<Enchantment> MULTI_CATCH = ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("netherite_anvil", "multi_catch"));
    /**
     * GLOW_SIGHT is the one key that is missing from ModEnchantmentUtil's custom-book set and from
     * both loot maps in these files.
     */
    public static final ResourceKey<Enchantment> GLOW_SIGHT = ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("netherite_anvil", "glow_sight"));
    public static final ResourceKey<Enchantment> BERSERK = ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("netherite_anvil", "berserk"));
    public static final ResourceKey<Enchantment> RECOVERY = ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("netherite_anvil", "recovery"));
    public static final ResourceKey<Enchantment> BONE_BREAKER = ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("netherite_anvil", "bone_breaker"));

    /**
     * The private constructor keeps the class a holder of constants only.
     */
    private ModEnchantments() {
    }
}
