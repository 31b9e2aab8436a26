// Stand-in for Minecraft's Player (the game is not available here): inventory, experience levels, creative flag, open
// menu, statistics, interaction ranges, arrows for bows and the melee attack.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;
import java.util.OptionalInt;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stat;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Map<Stat<?>, Integer> stats = new HashMap<>();
    private boolean infiniteMaterials;
    private int containerCounter;
    public int experienceLevel;
    public AbstractContainerMenu containerMenu;

    public Player(Level level) {
        super(level);
    }

    @Override
    public void tick() {
        super.tick();
    }

    public double blockInteractionRange() {
        return getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE);
    }

    public double entityInteractionRange() {
        return getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE);
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** Creative mode. */
    public boolean hasInfiniteMaterials() {
        return infiniteMaterials;
    }

    public void setInfiniteMaterials(boolean infiniteMaterials) {
        this.infiniteMaterials = infiniteMaterials;
    }

    public void giveExperienceLevels(int levels) {
        experienceLevel = Math.max(0, experienceLevel + levels);
    }

    public float getLuck() {
        return (float) getAttributeValue(Attributes.LUCK);
    }

    public void awardStat(Stat<?> stat) {
        awardStat(stat, 1);
    }

    public void awardStat(Stat<?> stat, int amount) {
        stats.merge(stat, amount, Integer::sum);
    }

    public int getStat(Stat<?> stat) {
        return stats.getOrDefault(stat, 0);
    }

    /** The arrows a bow would shoot: the first in the inventory, or a new one in creative mode. */
    public ItemStack getProjectile(ItemStack weapon) {
        // Only inventory slots holding plain arrows are searched here, and the hands are not;
        // Minecraft checks the held items first and accepts every projectile the weapon supports.
        if (!(weapon.getItem() instanceof ProjectileWeaponItem)) {
            return ItemStack.EMPTY;
        }
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (inventory.getItem(i).is(Items.ARROW)) {
                return inventory.getItem(i);
            }
        }
        return infiniteMaterials ? new ItemStack(Items.ARROW) : ItemStack.EMPTY;
    }

    public OptionalInt openMenu(MenuProvider provider) {
        if (containerMenu != null) {
            closeContainer();
        }
        // The counter grows without bound here, while Minecraft's server player wraps it so ids
        // stay between 1 and 100.
        containerMenu = provider.createMenu(++containerCounter, inventory, this);
        return OptionalInt.of(containerCounter);
    }

    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = null;
    }

    /** A melee hit with the main-hand item, then the weapon's post-attack effects. */
    public void attack(Entity target) {
        if (level() instanceof ServerLevel serverLevel) {
            DamageSource source = new DamageSource(this);
            if (target instanceof LivingEntity living) {
                // Deals exactly the attack damage attribute, with none of Minecraft's cooldown
                // scaling, critical hits, knockback, sweeping or enchantment damage bonus.
                living.hurtServer(serverLevel, source, (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
            }
            EnchantmentHelper.doPostAttackEffectsWithItemSource(serverLevel, target, source, getMainHandItem());
        }
    }
}
