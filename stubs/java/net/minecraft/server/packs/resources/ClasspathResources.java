// Stand-in for Minecraft's resource manager (the game is not available here): finds <root>/<namespace>/<kind>/<path><suffix>
// JSON files on the classpath, in folders and jars alike.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

/**
 * Walks every classpath root of that name seen by the system class loader, in folders or jars, and
 * keeps each file at namespace/kind/path ending in suffix as parsed JSON under namespace:path
 * minus the suffix. When two roots hold the same identifier, the root listed later wins. A file
 * that cannot be read or is not a JSON object throws.
 */
public final class ClasspathResources {
    private ClasspathResources() {
    }

    public static Map<Identifier, JsonObject> list(String root, String kind, String suffix) {
        Map<Identifier, JsonObject> found = new TreeMap<>();
        try {
            Enumeration<URL> roots = ClassLoader.getSystemClassLoader().getResources(root);
            while (roots.hasMoreElements()) {
                Path rootPath = toPath(roots.nextElement().toURI());
                try (Stream<Path> files = Files.walk(rootPath)) {
                    files.filter(Files::isRegularFile).forEach(file -> {
                        Path relative = rootPath.relativize(file);
                        String name = relative.toString().replace('\\', '/');
                        if (relative.getNameCount() < 3 || !relative.getName(1).toString().equals(kind) || !name.endsWith(suffix)) {
                            return;
                        }
                        String path = relative.subpath(2, relative.getNameCount()).toString().replace('\\', '/');
                        found.put(Identifier.fromNamespaceAndPath(relative.getName(0).toString(), path.substring(0, path.length() - suffix.length())), read(file));
                    });
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot list " + root + " resources", e);
        }
        return found;
    }

    public static boolean exists(String path) {
        return ClassLoader.getSystemClassLoader().getResource(path) != null;
    }

    private static Path toPath(URI uri) throws IOException {
        if (uri.getScheme().equals("jar")) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException ignored) {
                // opened by an earlier call
            }
        }
        return Path.of(uri);
    }

    private static JsonObject read(Path file) {
        try (Reader reader = Files.newBufferedReader(file)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
