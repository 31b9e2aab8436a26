// Stand-in for Minecraft's FeatureFlagSet (the game is not available here): the experimental features something needs.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    FeatureFlagSet() {
    }
}
