// Stand-in of Minecraft's ServerAdvancementManager (plain; see stubs/README in the repo README).
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.DataFiles;

/** The advancements of the data packs ({@code data/<ns>/advancement/**.json}). */
public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    public ServerAdvancementManager() {
        DataFiles.list("advancement").forEach((id, json) -> advancements.put(id, new AdvancementHolder(id, json.getAsJsonObject())));
    }

    public AdvancementHolder get(ResourceLocation id) {
        return advancements.get(id);
    }
}
