// Stand-in of FML's mod loading (plain; see stubs/README in the repo README).
package net.neoforged.fml;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.DataFiles;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Finds the mods on the classpath ({@code META-INF/neoforge.mods.toml}), builds each {@code @Mod}
 * class with its mod bus and container, posts the registry events, loads their COMMON configs and
 * puts the {@code @EventBusSubscriber} classes on the game bus.
 */
public class ModLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    /** The game bus outlives a server; each subscriber class goes on it once per JVM. */
    private static final Set<Class<?>> SUBSCRIBED = Collections.synchronizedSet(new HashSet<>());
    private final Map<ModContainer, List<Class<?>>> mods = new LinkedHashMap<>();

    private final Path configDir;

    /** Step 1: discovers the mods and builds their {@code @Mod} classes (configs go to {@code configDir}). */
    public ModLoader(Path configDir) {
        this.configDir = configDir;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        DataFiles.roots();
        try {
            for (URL url : Collections.list(loader.getResources(MODS_TOML))) {
                Path root = DataFiles.rootOf(url, MODS_TOML);
                DataFiles.addRoot(root);
                CommentedConfig toml;
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    toml = TomlFormat.instance().createParser().parse(reader);
                }
                List<Class<?>> classes = scan(root, loader);
                for (Config entry : toml.<List<Config>>get("mods")) {
                    ModContainer container = new ModContainer(entry.get("modId"), root, configDir);
                    List<Class<?>> subscribers = new ArrayList<>();
                    mods.put(container, subscribers);
                    for (Class<?> type : classes) {
                        Mod mod = type.getAnnotation(Mod.class);
                        EventBusSubscriber sub = type.getAnnotation(EventBusSubscriber.class);
                        if (mod != null && mod.value().equals(container.getModId())) {
                            construct(type, container);
                        }
                        if (sub != null && (sub.modid().equals(container.getModId()) || sub.modid().isEmpty())) {
                            subscribers.add(type);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static List<Class<?>> scan(Path root, ClassLoader loader) throws IOException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace('\\', '/');
                name = name.substring(0, name.length() - 6).replace('/', '.');
                if (!name.endsWith("module-info") && !name.endsWith("package-info")) {
                    try {
                        classes.add(Class.forName(name, false, loader));
                    } catch (ClassNotFoundException | LinkageError e) {
                        throw new IllegalStateException("Cannot load mod class " + name, e);
                    }
                }
            }
        }
        return classes;
    }

    private static void construct(Class<?> type, ModContainer container) {
        try {
            type.getConstructor(IEventBus.class, ModContainer.class).newInstance(container.getEventBus(), container);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Mod " + container.getModId() + " failed to construct", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mod class " + type.getName() + " cannot be built", e);
        }
    }

    public List<ModContainer> getMods() {
        return List.copyOf(mods.keySet());
    }

    /** Step 2: posts RegisterEvent on every mod bus, for blocks, then items, then every other registry. */
    public void postRegisterEvents() {
        List<Registry<?>> order = new ArrayList<>(List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM));
        BuiltInRegistries.registries().stream().filter(r -> !order.contains(r)).forEach(order::add);
        for (Registry<?> registry : order) {
            for (ModContainer container : mods.keySet()) {
                container.getEventBus().post(new RegisterEvent(registry));
            }
        }
    }

    /** Step 3: after the registry events, loads each COMMON config, as NeoForge 21.1 does (a STARTUP one is already loaded). */
    public void loadConfigs() {
        for (ModContainer container : mods.keySet()) {
            container.getConfigs().stream().filter(c -> c.type() == ModConfig.Type.COMMON).forEach(c -> c.load(configDir));
        }
    }

    /** Step 4: registers each mod's {@code @EventBusSubscriber} classes on {@link NeoForge#EVENT_BUS}. */
    public void registerSubscribers() {
        mods.values().forEach(list -> list.stream().filter(SUBSCRIBED::add).forEach(NeoForge.EVENT_BUS::register));
    }
}
