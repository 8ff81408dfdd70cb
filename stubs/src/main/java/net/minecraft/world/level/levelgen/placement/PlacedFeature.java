// Stand-in of Minecraft's PlacedFeature: the data file's JSON, registered under its id (nothing is generated).
package net.minecraft.world.level.levelgen.placement;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.WorldgenDataLoader;

public record PlacedFeature(JsonObject json) {
    public static final Codec<Holder<PlacedFeature>> CODEC = WorldgenDataLoader.holderCodec(Registries.PLACED_FEATURE);
}
