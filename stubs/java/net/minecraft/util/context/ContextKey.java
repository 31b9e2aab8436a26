// Stand-in for Minecraft's ContextKey (the game is not available here): a typed name of a loot parameter.
package net.minecraft.util.context;

public record ContextKey<T>(String name) {
}
