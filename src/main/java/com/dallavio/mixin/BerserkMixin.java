/*
 * Calls BerserkHandler.sync for every living entity at the start of each tick, before the entity's
 * own tick logic. There is no side check here, so it runs on both client and server.
 */
package com.dallavio.mixin;

import com.dallavio.effect.BerserkHandler;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class BerserkMixin {

    @Inject(method = "tick", at = @At("HEAD"))
    private void netheriteAnvil$syncBerserk(CallbackInfo ci) {
        BerserkHandler.sync((LivingEntity) (Object) this);
    }
}
