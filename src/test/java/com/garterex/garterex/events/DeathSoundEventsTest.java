/*
 * Tests the death sound. When a player dies, a wither-spawn sound at the death spot goes to
 * players in the same level within the configured radius, with the configured volume and pitch.
 * sounds() picks the sound packets out of a player's sent list, and the other event tests reuse
 * it.
 */
package com.garterex.garterex.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.garterex.garterex.TestServer;

import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import org.junit.jupiter.api.Test;

class DeathSoundEventsTest {
    static List<ClientboundSoundPacket> sounds(ServerPlayer player) {
        return player.connection.sent.stream().filter(ClientboundSoundPacket.class::isInstance).map(ClientboundSoundPacket.class::cast).toList();
    }

    // A radius whose square overflows an int; the boundary itself is within.
    @Test
    void aPlayersDeathIsHeardWithinTheRadiusInItsLevelOnly() {
        // 50000 squared is 2.5e9, above Integer.MAX_VALUE (about 2.1e9), so a squared-distance
        // check done in int would overflow.
        MinecraftServer server = TestServer.start("[death_sound]\nradius = 50000\nvolume = 1.5\npitch = 0.5\n");
        ServerPlayer victim = server.addPlayer("Victim"), near = server.addPlayer("Near"), far = server.addPlayer("Far"),
                away = server.addPlayer("Away");
        victim.moveTo(10, 64, 10);
        // Exactly 50000 blocks from the victim along z, the boundary distance, so this player
        // hears the sound.
        near.moveTo(10, 64, 50010);
        // 10 - (-49991) = 50001, one block past the radius.
        far.moveTo(10, 64, -49991);
        // Same coordinates as the victim but in the nether, so only the level check keeps the
        // sound from this player.
        away.teleportTo(server.createLevel(ResourceLocation.withDefaultNamespace("the_nether")), 10, 64, 10, 0, 0);

        victim.hurt(victim.damageSources().generic(), 100);

        ClientboundSoundPacket heard = sounds(near).get(0);
        assertEquals(SoundEvents.WITHER_SPAWN, heard.getSound().value());
        assertEquals(SoundSource.HOSTILE, heard.getSource());
        assertEquals(List.of(10.0, 64.0, 10.0, 1.5, 0.5), List.of(heard.getX(), heard.getY(), heard.getZ(),
                (double) heard.getVolume(), (double) heard.getPitch()));
        assertEquals(1, sounds(near).size());
        // The victim gets the sound with the same seed, so one sound is broadcast rather than one
        // rolled for each listener.
        assertEquals(heard.getSeed(), sounds(victim).get(0).getSeed());
        assertTrue(sounds(far).isEmpty());
        assertTrue(sounds(away).isEmpty());
    }
}
