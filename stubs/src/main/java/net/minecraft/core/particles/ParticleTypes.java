// Stand-in of Minecraft's ParticleTypes: the vanilla particles the mod sends, registered in BuiltInRegistries.PARTICLE_TYPE.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final ParticleType<BlockParticleOption> BLOCK = register("block", new ParticleType<>());
    public static final ParticleType<DustParticleOptions> DUST = register("dust", new ParticleType<>());
    public static final SimpleParticleType BUBBLE = register("bubble", new SimpleParticleType());
    public static final SimpleParticleType BUBBLE_POP = register("bubble_pop", new SimpleParticleType());
    public static final SimpleParticleType CLOUD = register("cloud", new SimpleParticleType());
    public static final SimpleParticleType COMPOSTER = register("composter", new SimpleParticleType());
    public static final SimpleParticleType CRIT = register("crit", new SimpleParticleType());
    public static final SimpleParticleType DRAGON_BREATH = register("dragon_breath", new SimpleParticleType());
    public static final SimpleParticleType ELECTRIC_SPARK = register("electric_spark", new SimpleParticleType());
    public static final SimpleParticleType ENCHANT = register("enchant", new SimpleParticleType());
    public static final SimpleParticleType END_ROD = register("end_rod", new SimpleParticleType());
    public static final SimpleParticleType EXPLOSION = register("explosion", new SimpleParticleType());
    public static final SimpleParticleType FALLING_WATER = register("falling_water", new SimpleParticleType());
    public static final SimpleParticleType FIREWORK = register("firework", new SimpleParticleType());
    public static final SimpleParticleType FLASH = register("flash", new SimpleParticleType());
    public static final SimpleParticleType GUST = register("gust", new SimpleParticleType());
    public static final SimpleParticleType HAPPY_VILLAGER = register("happy_villager", new SimpleParticleType());
    public static final SimpleParticleType INSTANT_EFFECT = register("instant_effect", new SimpleParticleType());
    public static final SimpleParticleType SMOKE = register("smoke", new SimpleParticleType());
    public static final SimpleParticleType SOUL = register("soul", new SimpleParticleType());
    public static final SimpleParticleType SPLASH = register("splash", new SimpleParticleType());
    public static final SimpleParticleType TOTEM_OF_UNDYING = register("totem_of_undying", new SimpleParticleType());
    public static final SimpleParticleType WITCH = register("witch", new SimpleParticleType());

    /**
     * Registers plain types with no codecs or limiter flag; Minecraft builds each particle type
     * with its codecs and its overrideLimiter setting.
     */
    private static <T extends ParticleType<?>> T register(String name, T type) {
        BuiltInRegistries.PARTICLE_TYPE.register(ResourceLocation.withDefaultNamespace(name), type);
        return type;
    }
}
