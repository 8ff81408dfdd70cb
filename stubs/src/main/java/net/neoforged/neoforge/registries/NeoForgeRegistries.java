// Stand-in of NeoForge's NeoForgeRegistries (plain; see stubs/README in the repo README).
package net.neoforged.neoforge.registries;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.world.BiomeModifier;

public final class NeoForgeRegistries {
    /**
     * Only these three registries exist here, while NeoForge's class also holds others, such as
     * fluid types and attachment types.
     */
    public static final Registry<MapCodec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
            BuiltInRegistries.create(Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
    public static final Registry<MapCodec<? extends ICondition>> CONDITION_SERIALIZERS = BuiltInRegistries.create(Keys.CONDITION_CODECS);
    public static final Registry<MapCodec<? extends BiomeModifier>> BIOME_MODIFIER_SERIALIZERS =
            BuiltInRegistries.create(Keys.BIOME_MODIFIER_SERIALIZERS);

    private NeoForgeRegistries() {
    }

    public static final class Keys {
        public static final ResourceKey<Registry<MapCodec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                key("global_loot_modifier_serializers");
        public static final ResourceKey<Registry<MapCodec<? extends ICondition>>> CONDITION_CODECS = key("condition_codecs");
        public static final ResourceKey<Registry<MapCodec<? extends BiomeModifier>>> BIOME_MODIFIER_SERIALIZERS =
                key("biome_modifier_serializers");

        private Keys() {
        }

        private static <T> ResourceKey<Registry<T>> key(String name) {
            return ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("neoforge", name));
        }
    }
}
