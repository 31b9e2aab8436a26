// Stand-in for Fabric Loader's API: the game and config directories. The game directory is
// the system property netherite_anvil.gameDir (default "run"); both are created if absent.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return createDirectories(Path.of(System.getProperty("netherite_anvil.gameDir", "run")).toAbsolutePath().normalize());
    }

    public Path getConfigDir() {
        return createDirectories(getGameDir().resolve("config"));
    }

    private static Path createDirectories(Path dir) {
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
