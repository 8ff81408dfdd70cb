/*
 * Defines two biome modifier types. Each one adds a placed feature to the underground-ores step of
 * the biomes it lists, but only during the ADD phase and only while the ore generation setting is
 * on. Data files supply the biome set and the feature, and each record's codec decodes them.
 * register queues both codecs under the "garterex" namespace and hooks the deferred register onto
 * the mod event bus, which gives those files their type ids.
 */
package com.garterex.garterex.worldgen;

import com.garterex.garterex.config.ModConfig;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModBiomeModifiers {
    /**
     * Entries queued here become real registry entries only after register(eventBus) attaches this
     * register to the bus.
     */
    public static final DeferredRegister<MapCodec<? extends BiomeModifier>> BIOME_MODIFIER_SERIALIZERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, "garterex");

    public record VioletSapphireOreModifier(
            HolderSet<Biome> biomes,
            Holder<PlacedFeature> feature
    ) implements BiomeModifier {

        /**
         * Reads a JSON object with a "biomes" list or tag and a "feature" reference to a placed
         * feature, then builds the record through its constructor. The field names must match the
         * data files.
         */
        public static final MapCodec<VioletSapphireOreModifier> CODEC = RecordCodecBuilder.mapCodec(instance ->
                instance.group(
                        Biome.LIST_CODEC.fieldOf("biomes").forGetter(VioletSapphireOreModifier::biomes),
                        PlacedFeature.CODEC.fieldOf("feature").forGetter(VioletSapphireOreModifier::feature)
                ).apply(instance, VioletSapphireOreModifier::new)
        );

        @Override
        public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
            // modify runs for each biome once per phase, so skipping every phase except ADD adds
            // the feature only once.
            if (phase != Phase.ADD) return;
            // The setting is read on every call, so its value when biomes are modified decides
            // whether the ore appears.
            if (!ModConfig.isOreGenerationEnabled()) return;
            // Biomes outside the set are left unchanged.
            if (!biomes.contains(biome)) return;

            builder.getGenerationSettings().addFeature(
                    GenerationStep.Decoration.UNDERGROUND_ORES,
                    this.feature
            );
        }

        @Override
        public MapCodec<? extends BiomeModifier> codec() {
            return CODEC;
        }
    }

    public record RainbowOreModifier(
            HolderSet<Biome> biomes,
            Holder<PlacedFeature> feature
    ) implements BiomeModifier {

        /**
         * Same layout as the violet sapphire codec; only the registered type id tells the two
         * apart.
         */
        public static final MapCodec<RainbowOreModifier> CODEC = RecordCodecBuilder.mapCodec(instance ->
                instance.group(
                        Biome.LIST_CODEC.fieldOf("biomes").forGetter(RainbowOreModifier::biomes),
                        PlacedFeature.CODEC.fieldOf("feature").forGetter(RainbowOreModifier::feature)
                ).apply(instance, RainbowOreModifier::new)
        );

        @Override
        public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
            if (phase != Phase.ADD) return;
            if (!ModConfig.isOreGenerationEnabled()) return;
            if (!biomes.contains(biome)) return;

            builder.getGenerationSettings().addFeature(
                    GenerationStep.Decoration.UNDERGROUND_ORES,
                    this.feature
            );
        }

        @Override
        public MapCodec<? extends BiomeModifier> codec() {
            return CODEC;
        }
    }

    public static void register(IEventBus eventBus) {
        // Under the "garterex" namespace, data files pick these modifiers as
        // "garterex:violet_sapphire_ore" and "garterex:rainbow_ore" in their type field.
        BIOME_MODIFIER_SERIALIZERS.register("violet_sapphire_ore",
                () -> VioletSapphireOreModifier.CODEC);
        BIOME_MODIFIER_SERIALIZERS.register("rainbow_ore",
                () -> RainbowOreModifier.CODEC);
        // Attaching to the bus lets the queued codecs be added when the registry event fires.
        BIOME_MODIFIER_SERIALIZERS.register(eventBus);
    }
}
