// Stand-in of Minecraft's MobEffects (the effects the mod gives, registered in BuiltInRegistries.MOB_EFFECT).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SPEED = register("speed", MobEffectCategory.BENEFICIAL, 0x33EBFF);
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = register("slowness", MobEffectCategory.HARMFUL, 0x8BAFE0);
    public static final Holder<MobEffect> DAMAGE_BOOST = register("strength", MobEffectCategory.BENEFICIAL, 0xFFC700);
    public static final Holder<MobEffect> REGENERATION = register("regeneration", MobEffectCategory.BENEFICIAL, 0xCD5CAB);
    public static final Holder<MobEffect> FIRE_RESISTANCE = register("fire_resistance", MobEffectCategory.BENEFICIAL, 0xFF9900);
    public static final Holder<MobEffect> INVISIBILITY = register("invisibility", MobEffectCategory.BENEFICIAL, 0xF6F6F6);
    public static final Holder<MobEffect> POISON = register("poison", MobEffectCategory.HARMFUL, 0x87A363);
    public static final Holder<MobEffect> WITHER = register("wither", MobEffectCategory.HARMFUL, 0x736156);
    public static final Holder<MobEffect> ABSORPTION = register("absorption", MobEffectCategory.BENEFICIAL, 0x2552A5);
    public static final Holder<MobEffect> SATURATION = register("saturation", MobEffectCategory.BENEFICIAL, 0xF82423);
    public static final Holder<MobEffect> GLOWING = register("glowing", MobEffectCategory.NEUTRAL, 0x94A061);

    private static Holder<MobEffect> register(String name, MobEffectCategory category, int color) {
        return BuiltInRegistries.MOB_EFFECT.register(ResourceLocation.withDefaultNamespace(name), new MobEffect(category, color));
    }
}
