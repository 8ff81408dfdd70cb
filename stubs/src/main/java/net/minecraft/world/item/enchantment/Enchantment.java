// Stand-in of Minecraft's Enchantment (plain: description and max level, read from the data json).
package net.minecraft.world.item.enchantment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;

public record Enchantment(Component description, int maxLevel) {
    public int getMaxLevel() {
        return maxLevel;
    }

    /** Reads description and max_level of a 1.21.1 enchantment file; the effects are not modelled. */
    public static Enchantment fromJson(JsonObject json) {
        return new Enchantment(componentFromJson(json.get("description")), json.get("max_level").getAsInt());
    }

    /** A text component in json: a plain string, {"text": ..} or {"translate": ..}. */
    public static Component componentFromJson(JsonElement json) {
        if (json.isJsonPrimitive()) {
            return Component.literal(json.getAsString());
        }
        JsonObject object = json.getAsJsonObject();
        return object.has("translate") ? Component.translatable(object.get("translate").getAsString())
                : Component.literal(object.get("text").getAsString());
    }

    public static Component getFullname(Holder<Enchantment> enchantment, int level) {
        var name = enchantment.value().description().copy();
        if (level != 1 || enchantment.value().getMaxLevel() != 1) {
            name.append(Component.literal(" ")).append(Component.translatable("enchantment.level." + level));
        }
        return name;
    }
}
