/*
 * Tests /gamble, which stakes emeralds from the inventory on a roll from the player's random
 * source and returns the payout. With no argument it shows a row of stake buttons and the number
 * of emeralds carried. Seeding the player's random fixes the roll, so the payouts can be asserted.
 * A command returns 0 when the player has no emeralds, stakes more than they carry, or bets again
 * within the cooldown.
 */
package com.garterex.garterex.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import com.garterex.garterex.TestServer;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class GambleCommandTest {
    private static final MinecraftServer SERVER = TestServer.start();

    private static int emeralds(ServerPlayer player) {
        return player.getInventory().countItem(Items.EMERALD);
    }

    @Test
    void gambleShowsMenuAndPaysTheSeededRoll() {
        ServerPlayer player = SERVER.addPlayer("Alex");
        player.getInventory().add(new ItemStack(Items.EMERALD, 7));

        SERVER.runCommand(player, "/gamble");
        // The third packet holds the button row, and the click events are collected from the root
        // and its siblings, skipping the parts that have none.
        Component buttons = ((ClientboundSystemChatPacket) player.connection.sent.get(2)).content();
        assertEquals(List.of("/gamble 1", "/gamble 5", "/gamble 10", "/gamble 32", "/gamble all"),
                Stream.concat(Stream.of(buttons), buttons.getSiblings().stream())
                        .map(c -> c.getStyle().getClickEvent()).filter(Objects::nonNull).map(ClickEvent::getValue).toList());
        assertEquals("You carry 7 emeralds.", TestServer.texts(player).get(1));

        player.getRandom().setSeed(33); // first nextInt(1000) is 3: jackpot, 8 times the stake
        // A stake of 5 paid at 8 times returns 40.
        assertEquals(40, SERVER.runCommand(player, "/gamble 5"));
        // 7 - 5 + 40 = 42 emeralds afterwards.
        assertEquals(42, emeralds(player));
        assertEquals(List.of("command.garterex.gamble.jackpot", "command.garterex.gamble.result"), TestServer.keys(player));
    }

    @Test
    void gambleRefusesCooldownTooFewAndNoEmeralds() {
        ServerPlayer player = SERVER.addPlayer("Steve");
        // all with nothing carried is refused as no_emeralds, and a stake of 100 with 10 carried
        // is refused as not_enough.
        assertEquals(0, SERVER.runCommand(player, "/gamble all"));
        player.getInventory().add(new ItemStack(Items.EMERALD, 10));
        assertEquals(0, SERVER.runCommand(player, "/gamble 100"));
        assertEquals(List.of("command.garterex.gamble.no_emeralds", "command.garterex.gamble.not_enough"), TestServer.keys(player));

        player.getRandom().setSeed(6); // 611: half the stake back
        // Half of 5 is returned as 2, leaving 10 - 5 + 2 = 7.
        assertEquals(2, SERVER.runCommand(player, "/gamble 5"));
        // 59 ticks is still inside the cooldown, and the refused bet takes no stake, so 7 remain.
        SERVER.tickN(59);
        assertEquals(0, SERVER.runCommand(player, "/gamble 1"));
        assertEquals(7, emeralds(player));
        // The two keys from the paid bet come first.
        assertEquals("command.garterex.gamble.cooldown", TestServer.keys(player).get(2));

        // The 60th tick ends the cooldown.
        SERVER.tick();
        player.getRandom().setSeed(6);
        // The same roll on a stake of 1 returns 1 rather than the 0 that halving would give, so 7
        // - 1 + 1 leaves 7.
        assertEquals(1, SERVER.runCommand(player, "/gamble 1"));
        assertEquals(7, emeralds(player));
    }
}
