// Stand-in of NeoForge's ICondition: a data-load condition, decoded by the codec registered under its "type".
package net.neoforged.neoforge.common.conditions;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public interface ICondition {
    boolean test(IContext context);

    MapCodec<? extends ICondition> codec();

    /** False when an entry of the object's "neoforge:conditions" array fails (no array: true). */
    static boolean conditionsMatched(JsonObject json, IContext context) {
        if (!json.has("neoforge:conditions")) return true;
        for (JsonElement e : json.getAsJsonArray("neoforge:conditions")) {
            JsonObject entry = e.getAsJsonObject();
            ResourceLocation type = ResourceLocation.parse(Codec.STRING.fieldOf("type").decode(entry));
            MapCodec<? extends ICondition> codec = NeoForgeRegistries.CONDITION_SERIALIZERS.get(type);
            if (codec == null) throw new JsonParseException("Unknown condition type: " + type);
            if (!codec.decode(entry).test(context)) return false;
        }
        return true;
    }

    /** What a condition may ask the game about while data loads (nothing here so far). */
    interface IContext {
        IContext EMPTY = new IContext() {};
    }
}
