// Stand-in of Minecraft's DimensionDataStorage (plain: saved data by name, "files" kept in memory).
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> loaded = new HashMap<>();
    private final Map<String, CompoundTag> files = new HashMap<>();
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(HolderLookup.Provider registries) {
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) loaded.computeIfAbsent(name, n -> {
            CompoundTag tag = files.get(n);
            return tag == null ? factory.constructor().get() : factory.deserializer().apply(tag, registries);
        });
    }

    // Writes each dirty entry's tag and unloads all entries, as a restart would: the next
    // computeIfAbsent reads the data back through the factory's loader.
    public void save() {
        loaded.forEach((name, data) -> {
            if (data.isDirty()) files.put(name, data.save(new CompoundTag(), registries));
        });
        loaded.clear();
    }
}
