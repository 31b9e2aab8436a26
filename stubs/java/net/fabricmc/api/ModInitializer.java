// Stand-in for Fabric Loader's API: the "main" entrypoint, run by the stand-in Launcher.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
