package com.garterex.garterex.item;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;

/**
 * Drunk like Spezi, and used up the same way; gives Regeneration I, Speed I and Strength I for 60
 * seconds.
 */
public class RainbowPotionItem extends SpeziItem {
    private static final int EFFECT_TICKS = 1200;

    public RainbowPotionItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    protected void addEffects(LivingEntity entity) {
        entity.addEffect(new MobEffectInstance(MobEffects.REGENERATION, EFFECT_TICKS, 0));
        entity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, EFFECT_TICKS, 0));
        entity.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, EFFECT_TICKS, 0));
    }
}
