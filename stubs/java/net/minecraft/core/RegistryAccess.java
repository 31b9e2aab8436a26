// Stand-in for Minecraft's RegistryAccess (the game is not available here): the built-in registries plus the
// data-driven enchantment registry, read from every data/*/enchantment/*.json on the classpath.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ClasspathResources;
import net.minecraft.world.item.enchantment.Enchantment;

public final class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    private RegistryAccess() {
        for (Registry<?> registry : BuiltInRegistries.all()) {
            registries.put(registry.key(), registry);
        }
        Registry<Enchantment> enchantments = new Registry<>(Registries.ENCHANTMENT);
        ClasspathResources.list("data", "enchantment", ".json").forEach((id, json) ->
                Registry.register(enchantments, id, Enchantment.fromJson(json)));
        registries.put(Registries.ENCHANTMENT, enchantments);
    }

    /** What a server builds when it loads its data. */
    public static RegistryAccess load() {
        return new RegistryAccess();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey) {
        Registry<?> registry = registries.get(registryKey);
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + registryKey);
        }
        return (Registry<T>) registry;
    }
}
