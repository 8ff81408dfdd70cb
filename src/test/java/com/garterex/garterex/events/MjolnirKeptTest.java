/*
 * Tests that the ultimate mace stays with its owner. A toss is refused, and on death the mace is
 * left out of the drops and is back in the inventory after respawn. With keepInventory on, the
 * respawned player still has exactly one. The level's entity list shows what was dropped.
 */
package com.garterex.garterex.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.garterex.garterex.TestServer;
import com.garterex.garterex.registry.ModItems;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import org.junit.jupiter.api.Test;

class MjolnirKeptTest {
    @Test
    void mjolnirComesBackFromATossAndADeathAndIsNotDoubledWithKeepInventory() {
        MinecraftServer server = TestServer.start();
        ServerLevel level = server.overworld();
        Item mace = ModItems.ULTIMATE_MACE.get();
        ServerPlayer alex = server.addPlayer("Alex");
        alex.getInventory().add(new ItemStack(mace));
        alex.getInventory().add(new ItemStack(Items.DIRT));

        // drop(true) tries to throw the whole selected stack, the mace added first; false and an
        // empty entity list mean the toss was refused.
        assertFalse(alex.drop(true));
        assertEquals(1, alex.getInventory().countItem(mace));
        assertTrue(level.entities.isEmpty());

        alex.hurt(alex.damageSources().generic(), 100);
        // Only the dirt drops on death; the mace is held back.
        assertEquals(List.of(Items.DIRT), level.entities.stream().map(e -> ((ItemEntity) e).getItem().getItem()).toList());
        ServerPlayer respawned = server.respawn(alex);
        assertEquals(1, respawned.getInventory().countItem(mace));

        level.getGameRules().setBoolean(GameRules.RULE_KEEPINVENTORY, true);
        respawned.hurt(respawned.damageSources().generic(), 100);
        // With keepInventory, the kept mace and the one handed back must not add up to two.
        assertEquals(1, server.respawn(respawned).getInventory().countItem(mace));
    }
}
