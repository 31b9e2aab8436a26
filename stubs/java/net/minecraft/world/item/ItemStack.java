// Stand-in for Minecraft's ItemStack (the game is not available here): an item, a count and its data components.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stats;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    /**
     * An empty stack gives null here, where Minecraft's ItemStack gives the air item.
     */
    public Item getItem() {
        return isEmpty() ? null : item;
    }

    public boolean is(Item other) {
        return !isEmpty() && item == other;
    }

    /**
     * Reads the tags given in the item's Properties; Minecraft resolves tags through the item's
     * registry holder from tag data.
     */
    public boolean is(TagKey<Item> tag) {
        return !isEmpty() && item.tags().contains(tag);
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public int getMaxStackSize() {
        return isEmpty() ? 64 : item.maxStackSize();
    }

    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    public ItemStack copyWithCount(int newCount) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, newCount);
        copy.components.putAll(components);
        return copy;
    }

    public ItemStack split(int amount) {
        ItemStack taken = copyWithCount(Math.min(amount, getCount()));
        shrink(taken.getCount());
        return taken;
    }

    /**
     * Sees only components set on this stack; Minecraft's ItemStack also falls back to the item's
     * default components.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
        T value = get(type);
        return value == null ? fallback : value;
    }

    public <T> T set(DataComponentType<T> type, T value) {
        T previous = get(type);
        components.put(type, value);
        return previous;
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    public boolean isEnchanted() {
        return !getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).isEmpty();
    }

    /**
     * Skips the glint override component, which Minecraft's ItemStack checks before asking the
     * item.
     */
    public boolean hasFoil() {
        return !isEmpty() && item.isFoil(this);
    }

    public int getUseDuration(LivingEntity entity) {
        return isEmpty() ? 0 : item.getUseDuration(this, entity);
    }

    public boolean releaseUsing(Level level, LivingEntity entity, int timeLeft) {
        return !isEmpty() && item.releaseUsing(this, level, entity, timeLeft);
    }

    public void onCraftedBy(Player player, int amount) {
        player.awardStat(Stats.ITEM_CRAFTED.get(item), amount);
    }

    /**
     * Always the item's translated name; Minecraft's ItemStack prefers a custom name component
     * when one is set.
     */
    public Component getHoverName() {
        return Component.translatable(item.getDescriptionId());
    }

    /** Name, enchantment lines (stored ones on books), then the item's own lines. */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : EnchantmentHelper.getEnchantmentsForCrafting(this).entrySet()) {
            lines.add(Enchantment.getFullname(entry.getKey(), entry.getIntValue()));
        }
        item.appendHoverText(this, context, TooltipDisplay.DEFAULT, lines::add, flag);
        return lines;
    }

    public static boolean matchesIgnoringComponents(ItemStack a, ItemStack b, Predicate<DataComponentType<?>> ignored) {
        return a.getItem() == b.getItem() && a.getCount() == b.getCount() && kept(a, ignored).equals(kept(b, ignored));
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && (a.isEmpty() || a.components.equals(b.components));
    }

    private static Map<DataComponentType<?>, Object> kept(ItemStack stack, Predicate<DataComponentType<?>> ignored) {
        Map<DataComponentType<?>, Object> kept = new LinkedHashMap<>(stack.components);
        kept.keySet().removeIf(ignored);
        return kept;
    }

    @Override
    public String toString() {
        return isEmpty() ? "0 air" : count + " " + item + (components.isEmpty() ? "" : " " + components.values());
    }
}
