// Stand-in for NeoForge's mod loader: finds the mod named in neoforge.mods.toml among the compiled classes and loads it.
package net.neoforged.fml;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

public final class ModLoader {
    private static boolean loaded;

    private ModLoader() {
    }

    /**
     * Once a process: reads the mod id from META-INF/neoforge.mods.toml, then, among the classes of the folder
     * holding it, constructs the @Mod class of that id with a mod event bus and registers the
     * @EventBusSubscriber classes of that id on NeoForge.EVENT_BUS.
     */
    public static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        ClassLoader loader = ModLoader.class.getClassLoader();
        try {
            URL toml = loader.getResource("META-INF/neoforge.mods.toml");
            if (toml == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml");
            Path modsToml = Path.of(toml.toURI());
            Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(modsToml));
            if (!id.find()) throw new IllegalStateException("No modId in " + modsToml);
            String modId = id.group(1);
            Path root = modsToml.getParent().getParent();
            List<String> classNames;
            try (Stream<Path> files = Files.walk(root)) {
                classNames = files.map(file -> root.relativize(file).toString())
                        .filter(name -> name.endsWith(".class"))
                        .map(name -> name.substring(0, name.length() - 6).replace(java.io.File.separatorChar, '.'))
                        .sorted()
                        .toList();
            }
            for (String className : classNames) {
                Class<?> type = Class.forName(className, false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    type.getConstructor(IEventBus.class).newInstance(new EventBus());
                }
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId)) NeoForge.EVENT_BUS.register(type);
            }
        } catch (ReflectiveOperationException | java.io.IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot load the mod", e);
        }
    }
}
