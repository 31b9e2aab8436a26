// Stand-in for Minecraft's LootItemRandomChanceCondition (the game is not available here): passes with a probability.
package net.minecraft.world.level.storage.loot.predicates;

public final class LootItemRandomChanceCondition {
    private LootItemRandomChanceCondition() {
    }

    public static LootItemCondition.Builder randomChance(float probability) {
        return () -> context -> context.random().nextFloat() < probability;
    }
}
