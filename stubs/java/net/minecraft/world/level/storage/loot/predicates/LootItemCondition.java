// Stand-in for Minecraft's LootItemCondition (the game is not available here): decides whether a pool rolls.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition {
    boolean test(LootContext context);

    interface Builder {
        LootItemCondition build();
    }
}
