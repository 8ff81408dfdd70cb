// Stand-in of Minecraft's MobEffects (the effects the mod gives, registered in BuiltInRegistries.MOB_EFFECT).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Each effect is registered here as a bare MobEffect, without the category, colour and attribute
 * modifiers that Minecraft's MobEffects gives it.
 */
public class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SPEED = register("speed");
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = register("slowness");
    public static final Holder<MobEffect> DAMAGE_BOOST = register("strength");
    public static final Holder<MobEffect> REGENERATION = register("regeneration");
    public static final Holder<MobEffect> FIRE_RESISTANCE = register("fire_resistance");
    public static final Holder<MobEffect> INVISIBILITY = register("invisibility");
    public static final Holder<MobEffect> POISON = register("poison");
    public static final Holder<MobEffect> WITHER = register("wither");
    public static final Holder<MobEffect> ABSORPTION = register("absorption");
    public static final Holder<MobEffect> GLOWING = register("glowing");

    private static Holder<MobEffect> register(String name) {
        return BuiltInRegistries.MOB_EFFECT.register(ResourceLocation.withDefaultNamespace(name), new MobEffect());
    }
}
