package com.garterex.garterex.recipe;

import com.garterex.garterex.config.ModConfig;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModRecipeConditions {
    public static final DeferredRegister<MapCodec<? extends ICondition>> RECIPE_CONDITIONS =
            DeferredRegister.create(NeoForgeRegistries.Keys.CONDITION_CODECS, "garterex");

    // Generic config condition - reads config value by name
    public record ConfigEnabledCondition(String config) implements ICondition {
        public static final MapCodec<ConfigEnabledCondition> CODEC = RecordCodecBuilder.mapCodec(instance ->
                instance.group(
                    Codec.STRING.fieldOf("config").forGetter(ConfigEnabledCondition::config)
                ).apply(instance, ConfigEnabledCondition::new)
        );

        @Override
        public MapCodec<? extends ICondition> codec() {
            return CODEC;
        }

        @Override
        public boolean test(IContext context) {
            // Only "light_block_recipe" is tied to a config value. Any other name, including a
            // misspelt one, falls to the default and returns true, so the recipe stays loaded
            // instead of being removed.
            return switch (config) {
                case "light_block_recipe" -> ModConfig.isLightBlockRecipeEnabled();
                default -> true;
            };
        }
    }

    public static void register(IEventBus eventBus) {
        // The name "config_enabled" in the "garterex" namespace is the condition type that recipe
        // JSON refers to. The codec must be added before the register is attached to the bus so it
        // exists when the registry event fires.
        RECIPE_CONDITIONS.register("config_enabled", () -> ConfigEnabledCondition.CODEC);
        RECIPE_CONDITIONS.register(eventBus);
    }
}
