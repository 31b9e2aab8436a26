// Stand-in for Minecraft's Items (the game is not available here): the vanilla items the mod and its host paths use,
// registered under minecraft: ids, with the tags the enchantment data checks.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

import static net.minecraft.tags.ItemTags.*;

public final class Items {
    public static final Item STICK = register("stick", Item::new, new Item.Properties());
    public static final Item BOOK = register("book", Item::new, new Item.Properties().enchantable(1));
    public static final Item ENCHANTED_BOOK = register("enchanted_book", Item::new, new Item.Properties().stacksTo(1));
    public static final Item DIAMOND_BLOCK = register("diamond_block", Item::new, new Item.Properties());
    public static final Item NETHERITE_INGOT = register("netherite_ingot", Item::new, new Item.Properties());
    public static final Item NETHER_STAR = register("nether_star", Item::new, new Item.Properties());
    public static final Item GHAST_TEAR = register("ghast_tear", Item::new, new Item.Properties());
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple", Item::new, new Item.Properties());
    public static final Item GOLD_INGOT = register("gold_ingot", Item::new, new Item.Properties());
    public static final Item ARROW = register("arrow", Item::new, new Item.Properties());
    public static final Item COD = register("cod", Item::new, new Item.Properties());
    public static final Item SALMON = register("salmon", Item::new, new Item.Properties());
    /**
     * Only the listed tags apply here; Minecraft's bow and fishing rod have enchantability 1, not
     * the 10 that tool() gives.
     */
    public static final Item BOW = register("bow", BowItem::new, tool().tags(BOW_ENCHANTABLE, DURABILITY_ENCHANTABLE));
    public static final Item FISHING_ROD = register("fishing_rod", Item::new, tool().tags(FISHING_ENCHANTABLE, DURABILITY_ENCHANTABLE));
    public static final Item DIAMOND_SWORD = register("diamond_sword", Item::new,
            tool().tags(SWORDS, WEAPON_ENCHANTABLE, SHARP_WEAPON_ENCHANTABLE, DURABILITY_ENCHANTABLE));
    public static final Item DIAMOND_AXE = register("diamond_axe", Item::new,
            tool().tags(AXES, WEAPON_ENCHANTABLE, SHARP_WEAPON_ENCHANTABLE, MINING_ENCHANTABLE, DURABILITY_ENCHANTABLE));
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", Item::new, tool().tags(MINING_ENCHANTABLE, DURABILITY_ENCHANTABLE));
    public static final Item DIAMOND_HELMET = register("diamond_helmet", Item::new,
            tool().tags(HEAD_ARMOR_ENCHANTABLE, ARMOR_ENCHANTABLE, DURABILITY_ENCHANTABLE));
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", Item::new,
            tool().tags(CHEST_ARMOR_ENCHANTABLE, ARMOR_ENCHANTABLE, DURABILITY_ENCHANTABLE));
    public static final Item DIAMOND_LEGGINGS = register("diamond_leggings", Item::new,
            tool().tags(LEG_ARMOR_ENCHANTABLE, ARMOR_ENCHANTABLE, DURABILITY_ENCHANTABLE));
    public static final Item DIAMOND_BOOTS = register("diamond_boots", Item::new,
            tool().tags(FOOT_ARMOR_ENCHANTABLE, ARMOR_ENCHANTABLE, DURABILITY_ENCHANTABLE));
    public static final Item ELYTRA = register("elytra", Item::new, tool().tags(DURABILITY_ENCHANTABLE));

    private Items() {
    }

    /**
     * Stack size 1 and enchantability 10 but no durability, where Minecraft's tools and armour
     * also carry a maximum damage.
     */
    private static Item.Properties tool() {
        return new Item.Properties().stacksTo(1).enchantable(10);
    }

    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.ITEM, id, factory.apply(properties.setId(ResourceKey.create(Registries.ITEM, id))));
    }
}
