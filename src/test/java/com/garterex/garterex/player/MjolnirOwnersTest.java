/*
 * Exercises MjolnirOwners as two-slot data reached through get, and the same instance must come
 * back for another dimension. A returning or renamed owner keeps their slot, and a third player is
 * refused once both slots are taken. Slots and names must hold across saves.
 */
package com.garterex.garterex.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.UUID;

import com.garterex.garterex.TestServer;
import com.garterex.garterex.player.MjolnirOwners.ClaimResult;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;

class MjolnirOwnersTest {
    @Test
    void ownersKeepTheirSlotWhenReturningOrRenamedAndAcrossASaveAndLoad() {
        MinecraftServer server = TestServer.start();
        ServerLevel overworld = server.overworld();
        UUID a = UUID.randomUUID(), b = UUID.randomUUID(), c = UUID.randomUUID();
        MjolnirOwners owners = MjolnirOwners.get(overworld);
        assertSame(owners, MjolnirOwners.get(server.createLevel(ResourceLocation.withDefaultNamespace("the_end"))));

        // By these cases, the first flag says whether the claim is granted and the second whether
        // it is new, followed by the claimer's slot and the number of owners now counted. A
        // refused claim reports 2, 2.
        assertEquals(new ClaimResult(true, true, 1, 1), owners.claim(a, "A"));
        assertEquals(new ClaimResult(true, true, 2, 2), owners.claim(b, "B"));
        assertEquals(new ClaimResult(true, false, 1, 2), owners.claim(a, "A"));
        assertEquals(new ClaimResult(false, false, 2, 2), owners.claim(c, "C"));

        overworld.getDataStorage().save();
        MjolnirOwners loaded = MjolnirOwners.get(overworld);
        assertEquals(new ClaimResult(true, false, 2, 2), loaded.claim(b, "B2"));
        assertEquals(new ClaimResult(false, false, 2, 2), loaded.claim(c, "C"));

        overworld.getDataStorage().save();
        // Type 10 is the NBT compound tag; the list keeps slot order, so B2 replaces B at index 1.
        ListTag saved = MjolnirOwners.get(overworld).save(new CompoundTag(), server.registryAccess()).getList("owners", 10);
        assertEquals(List.of("A", "B2"), List.of(saved.getCompound(0).getString("name"), saved.getCompound(1).getString("name")));
    }
}
