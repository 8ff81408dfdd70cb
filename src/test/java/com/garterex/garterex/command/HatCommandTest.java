/*
 * Tests /hat, which swaps the main-hand stack with the head slot. Whole stacks move with their
 * counts. An empty hand takes the hat off into the hand. With both slots empty the command returns
 * 0.
 */
package com.garterex.garterex.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.garterex.garterex.TestServer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class HatCommandTest {
    private static final MinecraftServer SERVER = TestServer.start();

    @Test
    void hatSwapsWholeHandAndHeadStacks() {
        ServerPlayer player = SERVER.addPlayer("Alex");
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.COBBLESTONE, 5));
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.DIAMOND));

        assertEquals(1, SERVER.runCommand(player, "/hat"));

        // All 5 cobblestone go onto the head, not just one, and the diamond goes into the hand.
        assertEquals("5 minecraft:cobblestone", player.getItemBySlot(EquipmentSlot.HEAD).toString());
        assertEquals("1 minecraft:diamond", player.getMainHandItem().toString());
        assertEquals(List.of("command.garterex.hat.equipped"), TestServer.keys(player));
    }

    @Test
    void hatWithEmptyHandTakesTheHatOffAndFailsWhenBothAreEmpty() {
        ServerPlayer player = SERVER.addPlayer("Steve");
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.DIAMOND));

        // With an empty hand the swap moves the diamond into the hand and leaves the head empty,
        // and it sends the removed key instead of equipped.
        SERVER.runCommand(player, "/hat");
        assertTrue(player.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
        assertEquals("1 minecraft:diamond", player.getMainHandItem().toString());
        assertEquals(List.of("command.garterex.hat.removed"), TestServer.keys(player));

        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        // Once the hand is cleared both slots are empty, so nothing is swapped.
        assertEquals(0, SERVER.runCommand(player, "/hat"));
        assertEquals(List.of("command.garterex.hat.empty"), TestServer.keys(player));
    }
}
