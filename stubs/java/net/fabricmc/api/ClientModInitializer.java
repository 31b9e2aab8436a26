// Stand-in for Fabric Loader's API: the "client" entrypoint, run by the stand-in Launcher
// after the "main" ones.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
