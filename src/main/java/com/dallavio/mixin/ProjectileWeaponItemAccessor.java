/*
 * Exposes ProjectileWeaponItem's draw and shoot routines so other code can call them through this
 * interface: the static one directly, and the instance one by casting a weapon item to the
 * interface.
 */
package com.dallavio.mixin;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(ProjectileWeaponItem.class)
public interface ProjectileWeaponItemAccessor {

    @Invoker("draw")
    static List<ItemStack> netheriteAnvil$draw(ItemStack weapon, ItemStack ammo, LivingEntity shooter) {
        // Never runs, because Mixin replaces this body with a call to the target method.
        throw new AssertionError();
    }

    @Invoker("shoot")
    void netheriteAnvil$shoot(
        ServerLevel world,
        LivingEntity entity,
        InteractionHand hand,
        ItemStack weapon,
        List<ItemStack> projectileItems,
        float velocity,
        float inaccuracy,
        boolean isCrit,
        @Nullable LivingEntity target
    );
}
