/*
 * Applies the emerald greatsword's weather-dependent effects on the server. Each tick the sword is
 * in the main hand, it emits particles and ambient sounds for the current weather state. In an
 * empowered storm it also keeps Strength active. When the holder hits an entity directly, the
 * damage is scaled by the weather multiplier, a further 10% is added in an empowered storm, and a
 * visual-only lightning bolt sometimes strikes the target. Damage dealt while one of the sword's
 * abilities is executing is left unscaled.
 */
package com.garterex.garterex.events;

import com.garterex.garterex.item.ability.AbilitySounds;
import com.garterex.garterex.item.ability.EmeraldGreatswordAbilities;
import com.garterex.garterex.item.ability.EmeraldGreatswordWeather;
import com.garterex.garterex.registry.ModItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "garterex")
public class EmeraldGreatswordEvents {

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (event.getEntity().level().isClientSide()) {
            return;
        }

        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        ItemStack stack = player.getMainHandItem();
        if (!EmeraldGreatswordAbilities.isEmeraldGreatsword(stack)) {
            return;
        }

        ServerLevel level = player.serverLevel();
        EmeraldGreatswordWeather.State weather = EmeraldGreatswordWeather.getState(level);

        // At 20 ticks per second this runs twice per second.
        if (player.tickCount % 10 == 0) {
            spawnWeatherParticles(level, player, weather);
        }

        // A storm without empowerment matches neither branch, so it gets only the 10-tick
        // particles and no Strength.
        if (weather == EmeraldGreatswordWeather.State.STORM && EmeraldGreatswordWeather.canStormEmpower(player)) {
            if (player.tickCount % 40 == 0) {
                player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 45, 0, false, true, true));
            }
            if (player.tickCount % 80 == 0) {
                AbilitySounds.playStormAmbience(level, player);
            }
        } else if (weather == EmeraldGreatswordWeather.State.RAIN) {
            if (player.tickCount % 15 == 0) {
                level.sendParticles(
                        ParticleTypes.FALLING_WATER,
                        player.getX(),
                        player.getY() + 1.2,
                        player.getZ(),
                        2,
                        0.15,
                        0.1,
                        0.15,
                        0.01
                );
            }
            if (player.tickCount % 45 == 0) {
                AbilitySounds.playRainAmbience(level, player);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingDamagePre(LivingDamageEvent.Pre event) {
        if (event.getEntity().level().isClientSide()) {
            return;
        }

        // Using the direct entity limits this to hits the player lands in person; projectiles and
        // other indirect damage are excluded.
        if (!(event.getSource().getDirectEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Ability damage is scaled by the abilities themselves.
        if (EmeraldGreatswordAbilities.isExecutingAbility()) {
            return;
        }

        ItemStack stack = player.getMainHandItem();
        if (!stack.is(ModItems.EMERALD_GREAT_SWORD.get())) {
            return;
        }

        EmeraldGreatswordWeather.State weather = EmeraldGreatswordWeather.getState(player.level());
        // Example: if this multiplier were 1.2, a 10-damage hit in an empowered storm becomes 10 ×
        // 1.2 × 1.1 = 13.2.
        float multiplier = EmeraldGreatswordWeather.getAttackMultiplier(weather);

        if (weather == EmeraldGreatswordWeather.State.STORM && EmeraldGreatswordWeather.canStormEmpower(player)) {
            multiplier *= 1.1f;
            // There is a 12% chance per qualifying hit, and the bolt lands at the centre of the
            // target's block column.
            if (player.getRandom().nextFloat() < 0.12f) {
                spawnVisualLightning(player.serverLevel(), event.getEntity().blockPosition().getX() + 0.5, event.getEntity().blockPosition().getZ() + 0.5);
            }
        }

        // Scaling getNewDamage keeps changes made by earlier handlers.
        event.setNewDamage(event.getNewDamage() * multiplier);
    }

    /**
     * The bolt is placed at the top motion-blocking height of the column so it strikes the
     * surface. Flooring before the int cast keeps negative coordinates in the right column: -0.5
     * maps to -1, not 0.
     */
    public static void spawnVisualLightning(ServerLevel level, double x, double z) {
        LightningBolt bolt = new LightningBolt(EntityType.LIGHTNING_BOLT, level);
        bolt.setVisualOnly(true);
        bolt.moveTo(x, level.getHeight(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(x), (int) Math.floor(z)), z);
        level.addFreshEntity(bolt);
    }

    private static void spawnWeatherParticles(ServerLevel level, Player player, EmeraldGreatswordWeather.State weather) {
        double x = player.getX();
        double y = player.getY() + 1.0;
        double z = player.getZ();

        switch (weather) {
            case STORM -> {
                level.sendParticles(ParticleTypes.ELECTRIC_SPARK, x, y, z, 3, 0.25, 0.2, 0.25, 0.02);
                // There is a 30% chance of a flash per burst, and bursts come every 10 ticks.
                if (player.getRandom().nextFloat() < 0.3f) {
                    level.sendParticles(ParticleTypes.FLASH, x, y + 0.5, z, 1, 0, 0, 0, 0);
                }
            }
            case RAIN -> level.sendParticles(ParticleTypes.SPLASH, x, y, z, 2, 0.2, 0.05, 0.2, 0.0);
            case CLEAR -> {
                if (player.getRandom().nextFloat() < 0.15f) {
                    level.sendParticles(ParticleTypes.HAPPY_VILLAGER, x, y, z, 1, 0.1, 0.1, 0.1, 0.0);
                }
                // This runs only on ticks divisible by 10, and 60 is a multiple of 10, so the
                // sound still plays every 60 ticks.
                if (player.tickCount % 60 == 0) {
                    AbilitySounds.playClearAmbience(level, player);
                }
            }
        }
    }
}
