// Stand-in loader of the worldgen data registries (biomes, biome tags, placed features of known configured features); no single real counterpart.
// It also keeps the registries that registry-typed codecs decode against (the real game passes them in RegistryOps).
package net.minecraft.world.level.levelgen;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.neoforged.fml.loading.DataFiles;
import org.slf4j.LoggerFactory;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WorldgenDataLoader {
    public static RegistryAccess registries;

    private WorldgenDataLoader() {}

    /** Biomes are the worldgen/biome files plus every biome a biome tag names (vanilla's are built in). */
    public static void load(RegistryAccess access) {
        registries = access;
        Registry<Biome> biomes = access.registryOrThrow(Registries.BIOME);
        DataFiles.list("worldgen/biome").keySet().forEach(id -> biomes.register(id, new Biome()));
        Map<ResourceLocation, List<JsonElement>> tags = DataFiles.listAll("tags/worldgen/biome");
        tags.keySet().forEach(id -> biomes.bindTag(TagKey.create(Registries.BIOME, id), tagContents(biomes, tags, id, new HashSet<>())));
        Registry<PlacedFeature> placed = access.registryOrThrow(Registries.PLACED_FEATURE);
        Set<ResourceLocation> configured = DataFiles.list("worldgen/configured_feature").keySet();
        DataFiles.list("worldgen/placed_feature").forEach((id, json) -> {
            ResourceLocation feature = ResourceLocation.parse(json.getAsJsonObject().get("feature").getAsString());
            if (configured.contains(feature)) placed.register(id, new PlacedFeature(json.getAsJsonObject()));
            else LoggerFactory.getLogger(WorldgenDataLoader.class).error("Placed feature {}: unknown configured feature {}", id, feature);
        });
    }

    private static Set<Holder<Biome>> tagContents(Registry<Biome> biomes, Map<ResourceLocation, List<JsonElement>> tags,
            ResourceLocation tag, Set<ResourceLocation> seen) {
        Set<Holder<Biome>> contents = new LinkedHashSet<>();
        if (!seen.add(tag)) return contents;
        if (!tags.containsKey(tag)) throw new JsonParseException("Unknown biome tag #" + tag);
        for (JsonElement file : tags.get(tag)) {
            if (Codec.BOOL.optionalFieldOf("replace", false).decode(file.getAsJsonObject())) contents.clear();
            for (JsonElement e : file.getAsJsonObject().getAsJsonArray("values")) {
                // An id the biome registry lacks is registered here as a new biome, and an object
                // entry's "required" flag is ignored, whereas the game skips a missing optional
                // entry and rejects a missing required one.
                String s = (e.isJsonObject() ? e.getAsJsonObject().get("id") : e).getAsString();
                ResourceLocation id = ResourceLocation.parse(s.replace("#", ""));
                if (s.startsWith("#")) contents.addAll(tagContents(biomes, tags, id, seen));
                else contents.add(biomes.getHolder(id).orElseGet(() -> biomes.register(id, new Biome())));
            }
        }
        return contents;
    }

    /** An entry id → its holder in the registry. */
    public static <T> Codec<Holder<T>> holderCodec(ResourceKey<? extends Registry<T>> key) {
        return ResourceLocation.CODEC.xmap(id -> registries.registryOrThrow(key).getHolder(id)
                        .orElseThrow(() -> new JsonParseException("Unknown " + key.location() + " entry: " + id)),
                holder -> holder.unwrapKey().orElseThrow().location());
    }

    /** An entry id, a list of ids, or "#tag" → the holders. */
    public static <T> Codec<HolderSet<T>> holderSetCodec(ResourceKey<? extends Registry<T>> key) {
        Codec<Holder<T>> holder = holderCodec(key);
        // Encoding always writes the list of ids, so a set decoded from "#tag" comes back as its
        // members, where the game's codec writes the tag reference.
        return Codec.of(json -> {
            if (json.isJsonArray()) return HolderSet.direct(holder.listOf().decode(json));
            String s = Codec.STRING.decode(json);
            if (!s.startsWith("#")) return HolderSet.direct(List.of(holder.decode(json)));
            return registries.registryOrThrow(key).getTag(TagKey.create(key, ResourceLocation.parse(s.substring(1))))
                    .orElseThrow(() -> new JsonParseException("Unknown tag " + s));
        }, set -> holder.listOf().encode(set.stream().toList()));
    }
}
