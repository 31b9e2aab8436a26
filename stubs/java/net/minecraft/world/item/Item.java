// Stand-in for Minecraft's Item (the game is not available here): an item kind with its id, stack size, tags and hooks.
package net.minecraft.world.item;

import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public class Item {
    private final ResourceKey<Item> id;
    private final int maxStackSize;
    private final boolean enchantable;
    private final Set<TagKey<Item>> tags;

    /**
     * Takes Properties without an id here; Minecraft's Item constructor fails when no id was set.
     */
    public Item(Properties properties) {
        this.id = properties.id;
        this.maxStackSize = properties.maxStackSize;
        this.enchantable = properties.enchantable;
        this.tags = properties.tags;
    }

    public boolean isFoil(ItemStack stack) {
        return stack.isEnchanted();
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> textConsumer, TooltipFlag flag) {
    }

    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 0;
    }

    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        return false;
    }

    public String getDescriptionId() {
        return "item." + id.identifier().getNamespace() + "." + id.identifier().getPath();
    }

    public boolean isEnchantable() {
        return enchantable;
    }

    int maxStackSize() {
        return maxStackSize;
    }

    Set<TagKey<Item>> tags() {
        return tags;
    }

    @Override
    public String toString() {
        return id == null ? "unnamed item" : id.identifier().toString();
    }

    public static class Properties {
        private ResourceKey<Item> id;
        private int maxStackSize = 64;
        private boolean enchantable;
        private Set<TagKey<Item>> tags = Set.of();

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        /**
         * Keeps only whether the value is positive; Minecraft stores the value itself as the
         * item's enchantable component.
         */
        public Properties enchantable(int value) {
            this.enchantable = value > 0;
            return this;
        }

        /** Stand-in only: the item tags the item belongs to (the game reads them from tag data). */
        @SafeVarargs
        public final Properties tags(TagKey<Item>... tags) {
            this.tags = Set.of(tags);
            return this;
        }
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }
}
