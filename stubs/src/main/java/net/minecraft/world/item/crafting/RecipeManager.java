// Stand-in of Minecraft's RecipeManager: the recipe files (data/*/recipe/**.json) as raw JSON, without those whose
// neoforge:conditions fail; a player crafts a shaped recipe from the inventory.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.DataFiles;
import net.neoforged.neoforge.common.conditions.ICondition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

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

    /**
     * The raw recipe JSON is returned here, where the game's byKey gives a parsed recipe holder.
     */
    public Optional<JsonObject> byKey(ResourceLocation id) {
        return Optional.ofNullable(recipes.get(id));
    }

    // Takes the pattern's items from the player's inventory (the grid), then the result's onCraftedBy runs and what is
    // left of the result goes into the inventory. False (nothing done) when an ingredient is missing.
    public boolean craft(ResourceLocation id, Player player) {
        // Only how many of each item the pattern holds matters here, not where they sit, and no
        // leftovers such as empty buckets are given back as they are in the game's crafting.
        JsonObject json = recipes.get(id), key = json.getAsJsonObject("key"), out = json.getAsJsonObject("result");
        Map<Item, Integer> needed = new LinkedHashMap<>();
        for (JsonElement row : json.getAsJsonArray("pattern")) {
            for (char c : row.getAsString().replace(" ", "").toCharArray()) {
                needed.merge(item(key.getAsJsonObject(String.valueOf(c)).get("item")), 1, Integer::sum);
            }
        }
        Inventory inventory = player.getInventory();
        if (needed.entrySet().stream().anyMatch(e -> inventory.countItem(e.getKey()) < e.getValue())) return false;
        needed.forEach((item, count) -> {
            for (int i = 0, left = count; left > 0; i++) {
                if (inventory.getItem(i).is(item)) left -= inventory.removeItem(i, left).getCount();
            }
        });
        ItemStack result = new ItemStack(item(out.get("id")), out.has("count") ? out.get("count").getAsInt() : 1);
        result.onCraftedBy(player.level(), player, result.getCount());
        inventory.placeItemBackInInventory(result);
        return true;
    }

    private static Item item(JsonElement id) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id.getAsString()));
    }
}
