// Stand-in for Minecraft's Component (the game is not available here): text that is literal or translated, compared by value.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent translatable(String key) {
        return new MutableComponent(key, true, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, true, args);
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, false, new Object[0]);
    }

    static MutableComponent empty() {
        return literal("");
    }

    /** The text as shown, with translations resolved through the en_us language files. */
    String getString();

    MutableComponent copy();
}
