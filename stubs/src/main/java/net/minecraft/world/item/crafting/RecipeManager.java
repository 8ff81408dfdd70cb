// Stand-in of Minecraft's RecipeManager: the recipe files (data/*/recipe/**.json) as raw JSON, without those whose
// neoforge:conditions fail; no crafting logic.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.DataFiles;
import net.neoforged.neoforge.common.conditions.ICondition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class RecipeManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(RecipeManager.class);
    private final Map<ResourceLocation, JsonObject> recipes = new LinkedHashMap<>();

    public static RecipeManager load(ICondition.IContext context) {
        RecipeManager manager = new RecipeManager();
        DataFiles.list("recipe").forEach((id, json) -> {
            try {
                if (ICondition.conditionsMatched(json.getAsJsonObject(), context)) manager.recipes.put(id, json.getAsJsonObject());
                else LOGGER.debug("Skipping recipe {}: its conditions are not met", id);
            } catch (RuntimeException e) {
                LOGGER.error("Couldn't parse recipe {}: {}", id, e.getMessage());
            }
        });
        return manager;
    }

    public Set<ResourceLocation> getRecipeIds() {
        return Collections.unmodifiableSet(recipes.keySet());
    }

    public Optional<JsonObject> byKey(ResourceLocation id) {
        return Optional.ofNullable(recipes.get(id));
    }
}
