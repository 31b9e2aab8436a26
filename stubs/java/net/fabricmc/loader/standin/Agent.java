// Stand-in for Fabric Loader: the Java agent that boots Mixin before the game starts and
// passes each Minecraft class (and each class of a mixin package) through Mixin's
// transformer as the JVM loads it. A failed transformation stops the JVM with status 1.
package net.fabricmc.loader.standin;

import com.google.gson.JsonElement;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Agent {
    private static volatile boolean started;

    private Agent() {
    }

    public static void premain(String args, Instrumentation instrumentation) {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        List<String> packages = new ArrayList<>(List.of("net/minecraft/"));
        for (JsonElement entry : Launcher.readJson("fabric.mod.json").getAsJsonArray("mixins")) {
            String config = entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString();
            Mixins.addConfiguration(config);
            packages.add(Launcher.readJson(config).get("package").getAsString().replace('.', '/') + "/");
        }
        StandinMixinService service = (StandinMixinService) MixinService.getService();
        service.enterDefaultPhase();
        IMixinTransformer transformer = service.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || packages.stream().noneMatch(name::startsWith)) {
                    return null;
                }
                try {
                    String dotted = name.replace('/', '.');
                    return transformer.transformClassBytes(dotted, dotted, bytes);
                } catch (Throwable t) {
                    // the JVM would drop this and load the class untransformed: stop instead,
                    // telling why on the process's own stderr (Surefire captures System.err)
                    PrintStream err = new PrintStream(new FileOutputStream(FileDescriptor.err), true);
                    err.println("[stand-in loader] Mixin failed to transform " + name + ", stopping the JVM:");
                    t.printStackTrace(err);
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
        started = true;
    }

    static boolean isStarted() {
        return started;
    }
}
