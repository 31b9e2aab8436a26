/*
 * Changes two parts of FishingHook.retrieve. Every stack in the loot list is filtered as the list
 * is stored: a book with several enchantments, at least one of them in the custom set, is cut down
 * to its highest-level custom enchantment. After retrieve returns 1 on the server, a Multi-Catch
 * rod may roll the fishing loot table again and throw one extra stack toward the owner.
 */
package com.dallavio.mixin;

import com.dallavio.enchantment.ModEnchantmentUtil;
import com.dallavio.enchantment.ModEnchantments;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FishingHook.class)
public abstract class FishingHookMixin {

    /**
     * These are the enchantments that can be kept when a fished book is trimmed; a book with none
     * of them is left as it is.
     */
    private static final Set<ResourceKey<Enchantment>> FISHING_BOOK_CUSTOM_ENCHANTMENTS = Set.of(
            ModEnchantments.REACH,
            ModEnchantments.SWIFTNESS,
            ModEnchantments.LIGHTWEIGHT,
            ModEnchantments.QUICK_DRAW,
            ModEnchantments.ARROW_VELOCITY,
            ModEnchantments.GLIDE,
            ModEnchantments.MULTI_CATCH
    );

    @Shadow public abstract Player getPlayerOwner();

    /**
     * STORE with ordinal 0 targets the first List<ItemStack> local assigned in retrieve. Entries
     * are replaced in place, so that list must be mutable, and the same list is handed back.
     */
    @ModifyVariable(method = "retrieve", at = @At("STORE"), ordinal = 0)
    private List<ItemStack> netheriteAnvil$sanitizeFishingTreasureBooks(List<ItemStack> loot) {
        for (int i = 0; i < loot.size(); ++i) {
            loot.set(i, netheriteAnvil$sanitizeFishingTreasureBook(loot.get(i)));
        }
        return loot;
    }

    @Inject(method = "retrieve", at = @At("RETURN"))
    private void netheriteAnvil$multiCatch(ItemStack rod, CallbackInfoReturnable<Integer> cir) {
        FishingHook self = (FishingHook) (Object) this;
        if (!(self.level() instanceof ServerLevel serverLevel)) return;
        // Only a caught fish (retrieve returns 1) counts, not a hook on the ground, a mob or an item.
        if (cir.getReturnValueI() != 1) return;

        Player player = this.getPlayerOwner();
        if (player == null) return;

        int level = ModEnchantmentUtil.getLevel(serverLevel.registryAccess(),
                ModEnchantments.MULTI_CATCH, rod);
        if (level <= 0) return;

        // For example, level 1 gives a 0.10 chance and level 3 gives 0.20.
        float chance = 0.05F + 0.05F * level;
        if (serverLevel.getRandom().nextFloat() >= chance) return;

        LootTable fishingTable = serverLevel.getServer().reloadableRegistries()
                .getLootTable(BuiltInLootTables.FISHING);
        LootParams params = new LootParams.Builder(serverLevel)
                .withParameter(LootContextParams.ORIGIN, self.position())
                .withParameter(LootContextParams.TOOL, rod)
                .withParameter(LootContextParams.THIS_ENTITY, self)
                .withLuck(player.getLuck())
                .create(LootContextParamSets.FISHING);

        // Up to 16 rolls are made. The first non-empty stack from any roll is spawned and ends the
        // loop, so at most one extra item appears, and a table that keeps returning empty stacks
        // gives nothing.
        int attempts = 0;
        outer:
        while (attempts++ < 16) {
            List<ItemStack> drops = fishingTable.getRandomItems(params);
            for (ItemStack drop : drops) {
                if (drop.isEmpty()) continue;
                ItemEntity entity = new ItemEntity(serverLevel, self.getX(), self.getY(), self.getZ(), drop);
                double dx = player.getX() - self.getX();
                double dy = player.getY() - self.getY();
                double dz = player.getZ() - self.getZ();
                // The velocity is a tenth of the offset toward the player, plus upward lift from
                // the fourth root of the distance. For example, 16 blocks away adds 2 * 0.08 =
                // 0.16 upward.
                entity.setDeltaMovement(
                        dx * 0.1,
                        dy * 0.1 + Math.sqrt(Math.sqrt(dx * dx + dy * dy + dz * dz)) * 0.08,
                        dz * 0.1
                );
                serverLevel.addFreshEntity(entity);
                break outer;
            }
        }
    }

    private static ItemStack netheriteAnvil$sanitizeFishingTreasureBook(ItemStack stack) {
        // Only books are touched. For enchanted books, getEnchantmentsForCrafting reads the stored
        // enchantments.
        if (stack.isEmpty() || (!stack.is(Items.ENCHANTED_BOOK) && !stack.is(Items.BOOK))) {
            return stack;
        }
        ItemEnchantments enchantments = EnchantmentHelper.getEnchantmentsForCrafting(stack);
        if (enchantments.size() <= 1) {
            return stack;
        }
        Holder<Enchantment> selected = null;
        int selectedLevel = 0;
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : enchantments.entrySet()) {
            int lvl = entry.getIntValue();
            if (lvl <= 0) continue;
            if (!netheriteAnvil$isFishingBookCustom(entry.getKey())) continue;
            // Only a strictly higher level replaces the current pick, so ties keep the first one
            // in iteration order. For example, Reach 2, Swiftness 3 and Mending 1 keep Swiftness
            // 3, because Mending is not in the set.
            if (selected == null || lvl > selectedLevel) {
                selected = entry.getKey();
                selectedLevel = lvl;
            }
        }
        if (selected == null) {
            return stack;
        }
        // The work is done on a copy so the caller's stack is unchanged. removeIf drops every
        // other enchantment, including non-custom ones, and set writes the chosen level back.
        ItemStack sanitized = stack.copy();
        Holder<Enchantment> finalSelected = selected;
        int finalSelectedLevel = selectedLevel;
        EnchantmentHelper.updateEnchantments(sanitized,
                mutable -> {
                    mutable.removeIf(holder -> !holder.equals(finalSelected));
                    mutable.set(finalSelected, finalSelectedLevel);
                });
        return sanitized;
    }

    private static boolean netheriteAnvil$isFishingBookCustom(Holder<Enchantment> holder) {
        for (ResourceKey<Enchantment> key : FISHING_BOOK_CUSTOM_ENCHANTMENTS) {
            if (holder.is(key)) {
                return true;
            }
        }
        return false;
    }
}
