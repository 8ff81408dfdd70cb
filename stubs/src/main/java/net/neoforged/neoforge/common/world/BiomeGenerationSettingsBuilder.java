// Stand-in of NeoForge's BiomeGenerationSettingsBuilder: the placed features of a biome, per decoration step.
package net.neoforged.neoforge.common.world;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Holds placed features only, whereas NeoForge's builder also takes carvers through addCarver.
 */
public class BiomeGenerationSettingsBuilder {
    private final Map<GenerationStep.Decoration, List<Holder<PlacedFeature>>> features = new EnumMap<>(GenerationStep.Decoration.class);

    public BiomeGenerationSettingsBuilder addFeature(GenerationStep.Decoration step, Holder<PlacedFeature> feature) {
        features.computeIfAbsent(step, s -> new ArrayList<>()).add(feature);
        return this;
    }

    public List<Holder<PlacedFeature>> getFeatures(GenerationStep.Decoration step) {
        return features.computeIfAbsent(step, s -> new ArrayList<>());
    }
}
