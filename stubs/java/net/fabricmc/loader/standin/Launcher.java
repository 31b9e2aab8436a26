// Stand-in for Fabric Loader: starts the mod as Fabric Loader does. It reads fabric.mod.json
// from the class path and runs its "main" entrypoints, then its "client" ones; it keeps the
// "modmenu" entrypoint instances for the stand-in Mod Menu. The JVM must run the Agent.
package net.fabricmc.loader.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class Launcher {
    private static boolean launched;
    private static List<Object> modMenuEntrypoints = List.of();

    private Launcher() {
    }

    public static void main(String[] args) {
        launch();
        // Loads every mixin target, so each mixin is applied (or fails the start) now.
        org.spongepowered.asm.mixin.MixinEnvironment.getCurrentEnvironment().audit();
    }

    /** Runs the mod's entrypoints; only the first call in a JVM does anything. */
    public static synchronized void launch() {
        if (launched) {
            return;
        }
        if (!Agent.isStarted()) {
            throw new IllegalStateException("the stand-in loader's agent is not running: start Java with -javaagent:<standin-agent jar>");
        }
        launched = true;
        JsonObject entrypoints = readJson("fabric.mod.json").getAsJsonObject("entrypoints");
        for (Object entrypoint : instances(entrypoints, "main")) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        for (Object entrypoint : instances(entrypoints, "client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }
        modMenuEntrypoints = List.copyOf(instances(entrypoints, "modmenu"));
    }

    /** The instances of the mod's "modmenu" entrypoints (empty before launch()). */
    public static synchronized List<Object> modMenuEntrypoints() {
        return modMenuEntrypoints;
    }

    private static List<Object> instances(JsonObject entrypoints, String key) {
        List<Object> result = new ArrayList<>();
        JsonArray names = entrypoints == null ? null : entrypoints.getAsJsonArray(key);
        for (JsonElement name : names == null ? new JsonArray() : names) {
            String className = name.isJsonObject() ? name.getAsJsonObject().get("value").getAsString() : name.getAsString();
            try {
                result.add(Class.forName(className).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create entrypoint " + className, e);
            }
        }
        return result;
    }

    static JsonObject readJson(String resource) {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException(resource + " is not on the class path");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
