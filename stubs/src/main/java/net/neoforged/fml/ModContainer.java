// Stand-in of FML's ModContainer (plain; see stubs/README in the repo README).
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/** One loaded mod: its id, the classpath root it came from, its mod bus and its configs. */
public class ModContainer {
    private final String modId;
    private final Path root;
    private final IEventBus eventBus = BusBuilder.builder().build();
    private final List<ModConfig> configs = new ArrayList<>();

    public ModContainer(String modId, Path root) {
        this.modId = modId;
        this.root = root;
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

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.add(new ModConfig(type, spec, modId));
    }

    public List<ModConfig> getConfigs() {
        return configs;
    }
}
