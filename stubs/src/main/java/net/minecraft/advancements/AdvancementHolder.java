// Stand-in of Minecraft's AdvancementHolder (plain; see stubs/README in the repo README).
package net.minecraft.advancements;

import com.google.gson.JsonObject;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

/** An advancement loaded from data: its id and its JSON, whose "criteria" object names the criteria. */
public record AdvancementHolder(ResourceLocation id, JsonObject json) {
    public Set<String> criteria() {
        return json.has("criteria") ? json.getAsJsonObject("criteria").keySet() : Set.of();
    }
}
