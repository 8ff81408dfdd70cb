// Stand-in of Minecraft's Biome: only a registry entry; what biome modifiers add is read back from BiomeModifiers.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.WorldgenDataLoader;

public class Biome {
    public static final Codec<HolderSet<Biome>> LIST_CODEC = WorldgenDataLoader.holderSetCodec(Registries.BIOME);
}
