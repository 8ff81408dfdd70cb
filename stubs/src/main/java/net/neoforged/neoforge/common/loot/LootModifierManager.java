// Stand-in of NeoForge's LootModifierManager: reads data/neoforge/loot_modifiers/global_loot_modifiers.json, then each
// listed modifier file, decoded by the codec registered under its "type".
package net.neoforged.neoforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.fml.loading.DataFiles;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class LootModifierManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(LootModifierManager.class);
    private final Map<ResourceLocation, IGlobalLootModifier> modifiers = new LinkedHashMap<>();

    public static LootModifierManager load() {
        LootModifierManager manager = new LootModifierManager();
        Map<ResourceLocation, JsonElement> files = DataFiles.list("loot_modifiers");
        JsonElement list = files.get(ResourceLocation.fromNamespaceAndPath("neoforge", "global_loot_modifiers"));
        if (list == null) return manager;
        // Only one entries list is read here, and its "replace" field is ignored; NeoForge instead
        // merges the list from every data pack and clears the earlier entries when "replace" is
        // true.
        for (ResourceLocation id : ResourceLocation.CODEC.listOf().fieldOf("entries").decode(list.getAsJsonObject())) {
            try {
                if (!files.containsKey(id)) throw new JsonParseException("no file data/" + id.getNamespace() + "/loot_modifiers/" + id.getPath() + ".json");
                JsonObject json = files.get(id).getAsJsonObject();
                ResourceLocation type = ResourceLocation.parse(Codec.STRING.fieldOf("type").decode(json));
                MapCodec<? extends IGlobalLootModifier> codec = NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(type);
                if (codec == null) throw new JsonParseException("unknown loot modifier type " + type);
                manager.modifiers.put(id, codec.decode(json));
            } catch (RuntimeException e) {
                LOGGER.error("Couldn't parse loot modifier {}: {}", id, e.getMessage());
            }
        }
        return manager;
    }

    public Map<ResourceLocation, IGlobalLootModifier> getModifiers() {
        return Collections.unmodifiableMap(modifiers);
    }

    public ObjectArrayList<ItemStack> applyAll(ObjectArrayList<ItemStack> loot, LootContext context) {
        for (IGlobalLootModifier modifier : modifiers.values()) loot = modifier.apply(loot, context);
        return loot;
    }
}
