// Stand-in for Minecraft's LootParams (the game is not available here): the level, named parameters and luck of a roll.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.context.ContextKey;
import net.minecraft.util.context.ContextKeySet;

public final class LootParams {
    private final ServerLevel level;
    private final Map<ContextKey<?>, Object> parameters;
    private final float luck;

    private LootParams(ServerLevel level, Map<ContextKey<?>, Object> parameters, float luck) {
        this.level = level;
        this.parameters = parameters;
        this.luck = luck;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public static class Builder {
        private final ServerLevel level;
        private final Map<ContextKey<?>, Object> parameters = new HashMap<>();
        private float luck;

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public <T> Builder withParameter(ContextKey<T> key, T value) {
            parameters.put(key, value);
            return this;
        }

        public Builder withLuck(float luck) {
            this.luck = luck;
            return this;
        }

        /**
         * This stub checks only that each required key is present; the game also throws when a
         * parameter outside the set's allowed keys was given.
         */
        public LootParams create(ContextKeySet required) {
            for (ContextKey<?> key : required.required()) {
                if (!parameters.containsKey(key)) {
                    throw new IllegalArgumentException("Missing loot parameter " + key.name());
                }
            }
            return new LootParams(level, parameters, luck);
        }
    }
}
