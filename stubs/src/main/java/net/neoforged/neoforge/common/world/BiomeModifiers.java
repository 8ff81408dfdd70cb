// Stand-in of NeoForge's biome modifier loading and application (no single real counterpart): reads
// data/*/neoforge/biome_modifier/*.json, decoded by the codec registered under their "type".
package net.neoforged.neoforge.common.world;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.WorldgenDataLoader;
import net.neoforged.fml.loading.DataFiles;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class BiomeModifiers {
    private static final Logger LOGGER = LoggerFactory.getLogger(BiomeModifiers.class);
    private final Map<ResourceLocation, BiomeModifier> modifiers = new LinkedHashMap<>();

    /** Needs the worldgen registries loaded first (WorldgenDataLoader.load); the modifiers' codecs decode against access. */
    public static BiomeModifiers load(RegistryAccess access) {
        WorldgenDataLoader.registries = access;
        BiomeModifiers loaded = new BiomeModifiers();
        DataFiles.list("neoforge/biome_modifier").forEach((id, json) -> {
            try {
                JsonObject o = json.getAsJsonObject();
                ResourceLocation type = ResourceLocation.parse(Codec.STRING.fieldOf("type").decode(o));
                MapCodec<? extends BiomeModifier> codec = NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS.get(type);
                if (codec == null) throw new JsonParseException("unknown biome modifier type " + type);
                loaded.modifiers.put(id, codec.decode(o));
            } catch (RuntimeException e) {
                LOGGER.error("Couldn't parse biome modifier {}: {}", id, e.getMessage());
            }
        });
        return loaded;
    }

    public Map<ResourceLocation, BiomeModifier> getModifiers() {
        return Collections.unmodifiableMap(modifiers);
    }

    /** Runs every modifier on the biome in each phase, as the game does once when the server starts. */
    public ModifiableBiomeInfo.BiomeInfo applyAll(Holder<Biome> biome) {
        ModifiableBiomeInfo.BiomeInfo.Builder builder = new ModifiableBiomeInfo.BiomeInfo.Builder();
        for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) {
            modifiers.values().forEach(modifier -> modifier.modify(biome, phase, builder));
        }
        return builder.build();
    }
}
