// Stand-in of Minecraft's LootItemCondition: the condition types this mod's and the vanilla block loot JSON use.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public interface LootItemCondition extends Predicate<LootContext> {
    Codec<LootItemCondition> CODEC = Codec.of(LootItemCondition::fromJson, condition -> ((Json) condition).json());

    /** Reads {"condition": type, ...}. */
    static LootItemCondition fromJson(JsonElement json) {
        JsonObject o = json.getAsJsonObject();
        String type = ResourceLocation.parse(Codec.STRING.fieldOf("condition").decode(o)).toString();
        Predicate<LootContext> check = switch (type) {
            case "neoforge:loot_table_id" -> {
                ResourceLocation id = ResourceLocation.CODEC.fieldOf("loot_table_id").decode(o);
                yield context -> id.equals(context.getQueriedLootTableId());
            }
            case "minecraft:random_chance" -> {
                NumberProvider chance = NumberProvider.fromJson(o.get("chance"));
                yield context -> context.getRandom().nextFloat() < chance.getFloat(context);
            }
            case "minecraft:survives_explosion" -> context -> true; // the stand-in has no explosions
            case "minecraft:inverted" -> fromJson(o.get("term")).negate();
            case "minecraft:match_tool" -> matchTool(o.has("predicate") ? o.getAsJsonObject("predicate") : new JsonObject());
            default -> throw new JsonParseException("Unknown loot condition type: " + type);
        };
        return new Json(o, check);
    }

    /** An item predicate: "items" (an id or a list of ids) and "predicates" {"minecraft:enchantments": [...]}. */
    private static Predicate<LootContext> matchTool(JsonObject predicate) {
        List<Predicate<LootContext>> tests = new ArrayList<>();
        // An empty tool always fails here, while the game's match_tool with no predicate passes
        // whenever a tool stack is given, even an empty one; keys other than items and
        // enchantments are not read.
        tests.add(context -> !context.getTool().isEmpty());
        if (predicate.has("items")) {
            List<ResourceLocation> items = ids(predicate.get("items"));
            tests.add(context -> items.contains(BuiltInRegistries.ITEM.getKey(context.getTool().getItem())));
        }
        JsonObject components = predicate.has("predicates") ? predicate.getAsJsonObject("predicates") : new JsonObject();
        if (components.has("minecraft:enchantments")) {
            for (JsonElement e : components.getAsJsonArray("minecraft:enchantments")) {
                JsonObject enchantment = e.getAsJsonObject();
                // Each entry must name "enchantments", and tags ("#...") in it or in "items" fail
                // to parse, whereas the game accepts both an absent list and tags.
                List<ResourceLocation> ids = ids(enchantment.get("enchantments"));
                JsonElement levels = enchantment.has("levels") ? enchantment.get("levels") : new JsonObject();
                JsonObject range = levels.isJsonObject() ? levels.getAsJsonObject() : exact(levels);
                int min = Codec.INT.optionalFieldOf("min", 1).decode(range);
                int max = Codec.INT.optionalFieldOf("max", Integer.MAX_VALUE).decode(range);
                tests.add(context -> ids.stream().anyMatch(id -> {
                    int level = context.getToolEnchantmentLevel(id);
                    return level >= min && level <= max;
                }));
            }
        }
        return context -> tests.stream().allMatch(t -> t.test(context));
    }

    private static JsonObject exact(JsonElement level) {
        JsonObject range = new JsonObject();
        range.add("min", level);
        range.add("max", level);
        return range;
    }

    private static List<ResourceLocation> ids(JsonElement json) {
        return json.isJsonArray() ? ResourceLocation.CODEC.listOf().decode(json) : List.of(ResourceLocation.CODEC.decode(json));
    }

    record Json(JsonObject json, Predicate<LootContext> check) implements LootItemCondition {
        public boolean test(LootContext context) {
            return check.test(context);
        }
    }
}
