// Stand-in for Minecraft's LivingEntity (the game is not available here): health, attributes, equipment, active effects,
// item use and fall flying, ticked by the level (each tick ends with a travel step).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps attributes, equipment and effects in maps. Effects count down and drop out on tick, with
 * their attribute modifiers added or removed through MobEffect. Health starts at the max-health
 * attribute's value.
 */
public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    private boolean fallFlying;
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(Level level) {
        super(level);
        this.health = getMaxHealth();
    }

    public void tick() {
        super.tick();
        List<MobEffectInstance> ended = new ArrayList<>();
        for (MobEffectInstance effect : new ArrayList<>(activeEffects.values())) {
            if (!effect.tick()) {
                activeEffects.remove(effect.getEffect());
                ended.add(effect);
            }
        }
        if (!ended.isEmpty()) {
            onEffectsRemoved(ended);
        }
        if (!useItem.isEmpty()) {
            // The count keeps falling past zero, and nothing here finishes the use when it runs
            // out, as the game would.
            useItemRemaining--;
        }
        travel(Vec3.ZERO);
    }

    /** One step of movement: the entity moves by its motion. */
    public void travel(Vec3 input) {
        // No gravity, drag or collision is applied, unlike the game's travel.
        Vec3 motion = getDeltaMovement();
        setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        // Any attribute gets an instance on first request, built from its default, whereas the
        // game gives null for one the entity lacks.
        return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(a.value()));
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return getAttribute(attribute).getValue();
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0.0F;
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // The full amount is taken off with no armor or invulnerability, and the result is always
        // true; the game can refuse damage and return false.
        setHealth(health - amount);
        return true;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        ItemStack old = getItemBySlot(slot);
        equipment.put(slot, stack);
        onEquipItem(slot, old, stack);
    }

    /** Equipment read from saved data: set as it was, with no equip event. */
    public void loadEquipment(Map<EquipmentSlot, ItemStack> saved) {
        equipment.putAll(saved);
    }

    public void onEquipItem(EquipmentSlot slot, ItemStack oldItem, ItemStack newItem) {
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    public boolean addEffect(MobEffectInstance effect) {
        return addEffect(effect, null);
    }

    /** A new instance replaces any active one of the same effect. */
    public boolean addEffect(MobEffectInstance effect, Entity source) {
        // Always returns true; the game merges with an active instance and may refuse the effect.
        MobEffectInstance old = activeEffects.put(effect.getEffect(), effect);
        if (old != null) {
            old.getEffect().value().removeAttributeModifiers(this);
        }
        effect.getEffect().value().addAttributeModifiers(this, effect.getAmplifier());
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed != null) {
            onEffectsRemoved(List.of(removed));
        }
        return removed != null;
    }

    public void onEffectsRemoved(Collection<MobEffectInstance> effects) {
        for (MobEffectInstance effect : effects) {
            effect.getEffect().value().removeAttributeModifiers(this);
        }
    }

    public boolean isFallFlying() {
        return fallFlying;
    }

    public void startFallFlying() {
        fallFlying = true;
    }

    public void stopFallFlying() {
        fallFlying = false;
    }

    public void startUsingItem(InteractionHand hand) {
        useItem = getItemInHand(hand);
        usedHand = hand;
        useItemRemaining = useItem.getUseDuration(this);
    }

    /** Letting go of the use key: the item is told how many ticks were left. */
    public void releaseUsingItem() {
        ItemStack released = useItem;
        useItem = ItemStack.EMPTY;
        released.releaseUsing(level(), this, useItemRemaining);
        useItemRemaining = 0;
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public int getUseItemRemainingTicks() {
        return useItemRemaining;
    }

    public InteractionHand getUsedItemHand() {
        return usedHand;
    }
}
