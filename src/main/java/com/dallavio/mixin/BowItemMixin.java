/*
 * Takes over BowItem.releaseUsing for players whose bow has Quick Draw or Arrow Velocity; in every
 * other case the normal method runs. The held time is scaled by the Quick Draw multiplier before
 * it becomes power, and launch speed is scaled by the Arrow Velocity multiplier. Ammo is drawn and
 * shot through ProjectileWeaponItemAccessor, then the sound and use stat follow, and once past the
 * enchantment check the injection always cancels with true or false.
 */
package com.dallavio.mixin;

import com.dallavio.enchantment.ModEnchantmentUtil;
import com.dallavio.enchantment.ModEnchantments;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BowItem.class)
public abstract class BowItemMixin {

    @Inject(method = "releaseUsing", at = @At("HEAD"), cancellable = true)
    private void netheriteAnvil$applyBowEnchantments(ItemStack itemStack, Level level,
            LivingEntity livingEntity, int timeCharged, CallbackInfoReturnable<Boolean> cir) {
        if (!(livingEntity instanceof Player player)) return;

        int quickDrawLevel = ModEnchantmentUtil.getLevel(level.registryAccess(),
                ModEnchantments.QUICK_DRAW, itemStack);
        int arrowVelocityLevel = ModEnchantmentUtil.getLevel(level.registryAccess(),
                ModEnchantments.ARROW_VELOCITY, itemStack);

        // Returning without setting a value leaves the normal releaseUsing to fire the shot.
        if (quickDrawLevel <= 0 && arrowVelocityLevel <= 0) return;

        ItemStack ammo = player.getProjectile(itemStack);
        if (ammo.isEmpty()) {
            cir.setReturnValue(false);
            return;
        }

        BowItem bow = (BowItem) (Object) this;
        // This is the ticks actually held: use duration minus the remaining ticks. For example,
        // with a multiplier of 2 and 10 ticks held, drawTime becomes 20 before the power lookup.
        int drawTime = bow.getUseDuration(itemStack, livingEntity) - timeCharged;
        if (quickDrawLevel > 0) {
            drawTime = Math.round(drawTime * ModEnchantmentUtil.quickDrawChargeMultiplier(quickDrawLevel));
        }

        // Too weak a draw cancels with false before any ammo is drawn.
        float power = BowItem.getPowerForTime(drawTime);
        if (power < 0.1F) {
            cir.setReturnValue(false);
            return;
        }

        float velocityMultiplier = arrowVelocityLevel > 0
                ? ModEnchantmentUtil.arrowVelocityMultiplier(arrowVelocityLevel) : 1.0F;

        ProjectileWeaponItemAccessor accessor = (ProjectileWeaponItemAccessor) bow;
        List<ItemStack> projectiles = ProjectileWeaponItemAccessor.netheriteAnvil$draw(
                itemStack, ammo, player);

        if (level instanceof ServerLevel serverLevel && !projectiles.isEmpty()) {
            // Speed is 3 times power times the velocity multiplier, and the shot is critical only
            // at full power. Projectiles spawn only on the server, but the sound and stat run on
            // both sides.
            accessor.netheriteAnvil$shoot(serverLevel, player, player.getUsedItemHand(), itemStack,
                    projectiles, power * 3.0F * velocityMultiplier, 1.0F, power == 1.0F, null);
        }

        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.ARROW_SHOOT,
                SoundSource.PLAYERS, 1.0F,
                1.0F / (level.getRandom().nextFloat() * 0.4F + 1.2F) + power * 0.5F);
        player.awardStat(Stats.ITEM_USED.get(bow));
        cir.setReturnValue(true);
    }
}
