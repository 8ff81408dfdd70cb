// Stand-in of FML's ModContainer (plain; see stubs/README in the repo README).
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/** One loaded mod: its id, the classpath root it came from, its config folder, its mod bus and its configs. */
public class ModContainer {
    private final String modId;
    private final Path root;
    private final Path configDir;
    private final IEventBus eventBus = BusBuilder.builder().build();
    private final List<ModConfig> configs = new ArrayList<>();

    public ModContainer(String modId, Path root, Path configDir) {
        this.modId = modId;
        this.root = root;
        this.configDir = configDir;
    }

    public String getModId() {
        return modId;
    }

    public Path getRoot() {
        return root;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    /** A STARTUP config is loaded as soon as it is registered, as NeoForge 21.1 does; the others wait for the loader. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        ModConfig config = new ModConfig(type, spec, modId);
        configs.add(config);
        if (type == ModConfig.Type.STARTUP) {
            config.load(configDir);
        }
    }

    public List<ModConfig> getConfigs() {
        return configs;
    }
}
