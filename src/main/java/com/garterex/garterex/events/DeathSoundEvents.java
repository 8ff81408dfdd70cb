/*
 * Plays the wither spawn sound at a dead player's position to every player in the same dimension
 * within a configured radius. Config settings switch the sound on or off and set its radius,
 * volume and pitch. Packets go straight to each listener's connection, so the config radius
 * decides who hears it, and the victim is always included at distance zero.
 */
package com.garterex.garterex.events;

import com.garterex.garterex.config.ModConfig;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber(modid = "garterex")
public class DeathSoundEvents {

    // Lowest priority: a death that a totem (ModEvents) cancels is no longer delivered here.
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!ModConfig.isDeathSoundEnabled()) {
            return;
        }

        if (!(event.getEntity() instanceof ServerPlayer victim)) {
            return;
        }
        if (victim.level().isClientSide()) {
            return;
        }

        int radius = ModConfig.getDeathSoundRadius();
        // A radius of zero or less silences the sound even when the feature is enabled.
        if (radius <= 0) {
            return;
        }

        ServerLevel level = victim.serverLevel();
        // Casting to double before multiplying avoids int overflow for large radii: 50000 squared
        // exceeds Integer.MAX_VALUE. Comparing squared distances avoids a square root per player.
        double radiusSq = (double) radius * radius;

        // Every listener gets one shared seed, so all clients pick the same sound variant.
        long seed = level.random.nextLong();
        Holder<SoundEvent> sound = BuiltInRegistries.SOUND_EVENT.wrapAsHolder(SoundEvents.WITHER_SPAWN);
        float volume = ModConfig.getDeathSoundVolume();
        float pitch = ModConfig.getDeathSoundPitch();

        // Broadcast to the victim and all online players within the configured radius (same dimension only).
        for (ServerPlayer player : level.getServer().getPlayerList().getPlayers()) {
            // Comparing ServerLevel references is how the same-dimension rule is enforced.
            if (player.serverLevel() != level) {
                continue;
            }
            if (player.distanceToSqr(victim) > radiusSq) {
                continue;
            }

            player.connection.send(new ClientboundSoundPacket(
                    sound,
                    SoundSource.HOSTILE,
                    victim.getX(),
                    victim.getY(),
                    victim.getZ(),
                    volume,
                    pitch,
                    seed
            ));
        }
    }
}
