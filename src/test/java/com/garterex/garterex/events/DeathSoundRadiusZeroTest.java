/*
 * Checks that a death-sound radius of 0 reaches nobody: neither the victim nor a second player at
 * distance 0 receives the sound.
 */
package com.garterex.garterex.events;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garterex.garterex.TestServer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class DeathSoundRadiusZeroTest {
    @Test
    void radiusZeroSendsTheSoundToNobodyEvenAtTheSameSpot() {
        MinecraftServer server = TestServer.start("[death_sound]\nradius = 0\n");
        ServerPlayer victim = server.addPlayer("Victim"), beside = server.addPlayer("Beside");

        victim.hurt(victim.damageSources().generic(), 100);

        assertTrue(DeathSoundEventsTest.sounds(victim).isEmpty());
        assertTrue(DeathSoundEventsTest.sounds(beside).isEmpty());
    }
}
