// Stand-in loader of loot tables (the real game reads them with its reloadable registries): data/*/loot_table/**.json.
package net.minecraft.world.level.storage.loot;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.DataFiles;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LootDataLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger(LootDataLoader.class);

    private LootDataLoader() {}

    public static void load(RegistryAccess access) {
        Registry<LootTable> tables = access.registryOrThrow(Registries.LOOT_TABLE);
        DataFiles.list("loot_table").forEach((id, json) -> {
            try {
                tables.register(id, LootTable.fromJson(id, json));
            } catch (RuntimeException e) {
                LOGGER.error("Couldn't parse loot table {}: {}", id, e.getMessage());
            }
        });
    }

    /** The registered table, or an empty one under that id (as the game gives for an unknown table). */
    public static LootTable get(RegistryAccess access, ResourceLocation id) {
        LootTable table = access.registryOrThrow(Registries.LOOT_TABLE).get(id);
        return table != null ? table : LootTable.empty(id);
    }
}
