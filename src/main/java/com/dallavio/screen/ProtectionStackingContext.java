/*
 * The flag is kept per thread and starts false, so enable affects only later checks on the calling
 * thread, until that same thread calls disable.
 */
package com.dallavio.screen;

/**
 * Per-thread flag: while enabled, EnchantmentMixin lets protection enchantments combine.
 */
public final class ProtectionStackingContext {
    private static final ThreadLocal<Boolean> ENABLED = ThreadLocal.withInitial(() -> false);

    private ProtectionStackingContext() {
    }

    public static void enable() {
        ENABLED.set(true);
    }

    public static void disable() {
        ENABLED.set(false);
    }

    public static boolean isEnabled() {
        return ENABLED.get();
    }
}
