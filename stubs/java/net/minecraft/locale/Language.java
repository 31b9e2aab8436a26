// Stand-in for Minecraft's Language (the game is not available here): en_us translations from every
// assets/*/lang/en_us.json on the classpath; a missing key shows the key.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.packs.resources.ClasspathResources;

public final class Language {
    private static Map<String, String> translations;

    private Language() {
    }

    public static synchronized String get(String key) {
        if (translations == null) {
            translations = new HashMap<>();
            ClasspathResources.list("assets", "lang", ".json").forEach((id, json) -> {
                if (id.getPath().equals("en_us")) {
                    json.entrySet().forEach(e -> translations.put(e.getKey(), e.getValue().getAsString()));
                }
            });
        }
        return translations.getOrDefault(key, key);
    }
}
