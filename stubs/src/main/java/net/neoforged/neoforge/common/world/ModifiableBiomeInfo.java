// Stand-in of NeoForge's ModifiableBiomeInfo: of a biome's info, only its generation settings (placed features).
package net.neoforged.neoforge.common.world;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ModifiableBiomeInfo {
    public record BiomeInfo(Map<GenerationStep.Decoration, List<Holder<PlacedFeature>>> features) {
        public List<Holder<PlacedFeature>> getFeatures(GenerationStep.Decoration step) {
            return features.getOrDefault(step, List.of());
        }

        /**
         * Starts with no features, while NeoForge's builder is copied from the biome's existing
         * info, so there the lists begin with the biome's own features.
         */
        public static class Builder {
            private final BiomeGenerationSettingsBuilder generationSettings = new BiomeGenerationSettingsBuilder();

            public BiomeGenerationSettingsBuilder getGenerationSettings() {
                return generationSettings;
            }

            public BiomeInfo build() {
                Map<GenerationStep.Decoration, List<Holder<PlacedFeature>>> features = new EnumMap<>(GenerationStep.Decoration.class);
                for (GenerationStep.Decoration step : GenerationStep.Decoration.values()) {
                    List<Holder<PlacedFeature>> list = generationSettings.getFeatures(step);
                    if (!list.isEmpty()) features.put(step, List.copyOf(list));
                }
                return new BiomeInfo(features);
            }
        }
    }
}
