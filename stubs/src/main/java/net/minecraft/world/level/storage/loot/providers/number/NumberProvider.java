// Stand-in of Minecraft's loot NumberProvider: a constant, uniform or binomial number written in loot JSON.
package net.minecraft.world.level.storage.loot.providers.number;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;

public interface NumberProvider {
    float getFloat(LootContext context);

    default int getInt(LootContext context) {
        return Math.round(getFloat(context));
    }

    /** A number, {"type": "minecraft:constant"|"minecraft:uniform"|"minecraft:binomial", ...}, or an untyped {min, max}. */
    static NumberProvider fromJson(JsonElement json) {
        if (json == null) throw new JsonParseException("Missing number");
        if (json.isJsonPrimitive()) {
            float value = Codec.FLOAT.decode(json);
            return context -> value;
        }
        JsonObject o = json.getAsJsonObject();
        String type = o.has("type") ? ResourceLocation.parse(o.get("type").getAsString()).toString() : "minecraft:uniform";
        return switch (type) {
            case "minecraft:constant" -> fromJson(o.get("value"));
            case "minecraft:uniform" -> new Uniform(fromJson(o.get("min")), fromJson(o.get("max")));
            case "minecraft:binomial" -> new Binomial(fromJson(o.get("n")), fromJson(o.get("p")));
            // Only constant, uniform and binomial are known to this stub, so other types that
            // Minecraft's loot tables define, such as minecraft:score, throw here instead of being
            // decoded.
            default -> throw new JsonParseException("Unknown number provider type: " + type);
        };
    }

    record Uniform(NumberProvider min, NumberProvider max) implements NumberProvider {
        public float getFloat(LootContext context) {
            float low = min.getFloat(context);
            return low + context.getRandom().nextFloat() * (max.getFloat(context) - low);
        }

        public int getInt(LootContext context) {
            int low = min.getInt(context);
            return low + context.getRandom().nextInt(Math.max(1, max.getInt(context) - low + 1));
        }
    }

    record Binomial(NumberProvider n, NumberProvider p) implements NumberProvider {
        public float getFloat(LootContext context) {
            return getInt(context);
        }

        public int getInt(LootContext context) {
            int hits = 0;
            float chance = p.getFloat(context);
            for (int i = n.getInt(context); i > 0; i--) if (context.getRandom().nextFloat() < chance) hits++;
            return hits;
        }
    }
}
