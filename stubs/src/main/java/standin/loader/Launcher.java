package standin.loader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Stand-in for Fabric Loader's start, not Fabric itself: it reads fabric.mod.json from the
 * classpath, applies the mixin configs it names through the real Mixin library while the game's
 * and the mod's classes load, then hands the client entrypoints and the typed commands to the
 * stand-in game. Arguments: the game directory (the working directory when left out).
 */
public final class Launcher {

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        run(Path.of(args.length > 0 ? args[0] : ""), new InputStreamReader(System.in, StandardCharsets.UTF_8));
    }

    public static void run(Path gameDir, Reader commands) throws Exception {
        ClassLoader own = Launcher.class.getClassLoader();
        JsonObject mod;
        try (Reader in = new InputStreamReader(own.getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(in).getAsJsonObject();
        }

        MixinBootstrap.init();
        // Each entry is read as a plain name, so a config written as an object with an environment
        // throws here, though Fabric accepts that form.
        for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = StandInMixinService.transformerFactory.createTransformer();

        List<String> clientEntrypoints = new ArrayList<>();
        // Only client entrypoints run, each built with a no-argument constructor; Fabric also runs
        // main entrypoints first and accepts object or method-reference entries.
        mod.getAsJsonObject("entrypoints").getAsJsonArray("client").forEach(e -> clientEntrypoints.add(e.getAsString()));

        ClassLoader game = new GameClassLoader(transformer, own);
        game.loadClass("standin.game.Game")
                .getMethod("run", Path.class, List.class, BufferedReader.class)
                .invoke(null, gameDir, clientEntrypoints, new BufferedReader(commands));
    }

    /**
     * Defines the game's and the mod's classes itself, after Mixin has transformed them; the JDK,
     * Mixin, ASM, Gson and this loader stay with the parent.
     */
    private static final class GameClassLoader extends ClassLoader {

        private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "org.spongepowered.", "org.objectweb.", "com.google.", "standin.loader."};

        private final IMixinTransformer transformer;

        GameClassLoader(IMixinTransformer transformer, ClassLoader parent) {
            super(parent);
            this.transformer = transformer;
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            for (String prefix : PARENT_FIRST) {
                if (name.startsWith(prefix)) return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> type = findLoadedClass(name);
                if (type == null) {
                    try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                        if (in == null) throw new ClassNotFoundException(name);
                        byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                        type = defineClass(name, bytes, 0, bytes.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
                if (resolve) resolveClass(type);
                return type;
            }
        }
    }
}
