// Stand-in for Minecraft's ContextKeySet (the game is not available here): the parameters a kind of loot roll needs.
package net.minecraft.util.context;

import java.util.Set;

public record ContextKeySet(Set<ContextKey<?>> required) {
}
