// Stand-in for Minecraft's Enchantment (the game is not available here): the data-driven definition read from
// data/*/enchantment/*.json (description, supported_items, max_level, anvil_cost, exclusive_set); effects are not modelled.
package net.minecraft.world.item.enchantment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;

public final class Enchantment {
    private final Component description;
    private final List<String> supportedItems;
    private final int maxLevel;
    private final int anvilCost;
    private final List<String> exclusiveSet;

    private Enchantment(Component description, List<String> supportedItems, int maxLevel, int anvilCost, List<String> exclusiveSet) {
        this.description = description;
        this.supportedItems = supportedItems;
        this.maxLevel = maxLevel;
        this.anvilCost = anvilCost;
        this.exclusiveSet = exclusiveSet;
    }

    /**
     * A missing anvil_cost becomes 1 here, where Minecraft's enchantment codec requires the field.
     */
    public static Enchantment fromJson(JsonObject json) {
        JsonElement description = json.get("description");
        return new Enchantment(
                description.isJsonObject() ? Component.translatable(description.getAsJsonObject().get("translate").getAsString())
                        : Component.literal(description.getAsString()),
                ids(json.get("supported_items")),
                json.get("max_level").getAsInt(),
                json.has("anvil_cost") ? json.get("anvil_cost").getAsInt() : 1,
                ids(json.get("exclusive_set")));
    }

    /** A single id or tag, or a list of ids. */
    private static List<String> ids(JsonElement element) {
        List<String> ids = new ArrayList<>();
        if (element == null) {
            return ids;
        }
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(e -> ids.add(e.getAsString()));
        } else {
            ids.add(element.getAsString());
        }
        return ids;
    }

    public boolean isSupportedItem(ItemStack stack) {
        for (String id : supportedItems) {
            if (id.startsWith("#") ? stack.is(TagKey.create(Registries.ITEM, Identifier.parse(id.substring(1))))
                    : !stack.isEmpty() && Identifier.parse(id).equals(BuiltInRegistries.ITEM.getKey(stack.getItem()))) {
                return true;
            }
        }
        return false;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int getAnvilCost() {
        return anvilCost;
    }

    public static boolean areCompatible(Holder<Enchantment> a, Holder<Enchantment> b) {
        return !a.equals(b) && !a.value().excludes(b) && !b.value().excludes(a);
    }

    /**
     * Matches each entry as a plain enchantment id; Minecraft's exclusive_set may also name a tag
     * of enchantments.
     */
    private boolean excludes(Holder<Enchantment> other) {
        for (String id : exclusiveSet) {
            if (other.is(ResourceKey.create(Registries.ENCHANTMENT, Identifier.parse(id)))) {
                return true;
            }
        }
        return false;
    }

    /** "Sharpness V" in grey; the level is left out for single-level enchantments. */
    public static Component getFullname(Holder<Enchantment> enchantment, int level) {
        MutableComponent name = enchantment.value().description.copy();
        if (level != 1 || enchantment.value().getMaxLevel() != 1) {
            name.append(Component.literal(" ")).append(Component.translatable("enchantment.level." + level));
        }
        // Always grey here; Minecraft colours enchantments in the curse tag red.
        return name.withStyle(ChatFormatting.GRAY);
    }
}
