package com.dallavio.effect;

import com.dallavio.component.ModComponents;

import net.minecraft.world.item.ItemStack;

public final class RecoveryUtil {
    /**
     * 12,000 ticks is ten minutes at 20 ticks per second.
     */
    public static final long COOLDOWN_TICKS = 12_000L;
    /**
     * Indexed by enchantment level, with the unused index 0 set to 0. Levels above 3 fall outside
     * the array.
     */
    public static final int[] DURATION_BY_LEVEL = {0, 60, 80, 120};

    // Far enough in the past that an untriggered stack is never on cooldown, without overflowing the subtraction.
    public static final long DEFAULT_LAST_TRIGGER_TICK = Long.MIN_VALUE / 4;

    private RecoveryUtil() {
    }

    public static long getLastTriggerTick(ItemStack stack) {
        return stack.getOrDefault(ModComponents.RECOVERY_LAST_TRIGGER_TICK, DEFAULT_LAST_TRIGGER_TICK);
    }

    /**
     * After a trigger at tick 1,000, this is true through tick 12,999 and false from 13,000.
     */
    public static boolean isOnCooldown(ItemStack stack, long currentGameTime) {
        return currentGameTime - getLastTriggerTick(stack) < COOLDOWN_TICKS;
    }
}
