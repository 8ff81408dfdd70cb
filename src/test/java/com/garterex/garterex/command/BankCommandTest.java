/*
 * Tests the emerald bank, which moves emeralds between the inventory and a stored balance. A
 * status reply shows the pending interest and the time to the next payment, and interest is paid
 * once within a delay window after depositing. A command returns the number of emeralds moved, or
 * 0 when it is refused. Both English and German subcommand words are exercised.
 */
package com.garterex.garterex.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.garterex.garterex.TestServer;
import com.garterex.garterex.player.PlayerBank;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class BankCommandTest {
    private static final MinecraftServer SERVER = TestServer.start();

    private static int emeralds(ServerPlayer player) {
        // Counts only the emeralds carried in the inventory; the banked balance is read through
        // PlayerBank instead.
        return player.getInventory().countItem(Items.EMERALD);
    }

    @Test
    void bankDepositsWithdrawsAndShowsStatus() {
        ServerPlayer player = SERVER.addPlayer("Alex");
        player.getInventory().add(new ItemStack(Items.EMERALD, 15));

        // The return value is the number moved: of 15 carried, 5 are deposited and 10 stay in the
        // inventory.
        assertEquals(5, SERVER.runCommand(player, "/bank deposit 5"));
        assertEquals(10, emeralds(player));
        // alles deposits all 10 that are still carried, which raises the balance from 5 to 15.
        assertEquals(10, SERVER.runCommand(player, "/bank einzahlen alles"));
        // Withdrawing 3 from 15 leaves a balance of 12 and puts 3 emeralds back in the inventory.
        assertEquals(3, SERVER.runCommand(player, "/bank withdraw 3"));
        assertEquals(3, emeralds(player));
        assertEquals(List.of("Deposited 5 emeralds. New balance: 5.", "Deposited 10 emeralds. New balance: 15.",
                "Withdrew 3 emeralds. New balance: 12."), TestServer.texts(player));

        SERVER.runCommand(player, "/bank");
        List<String> status = TestServer.texts(player);
        assertEquals("Bank balance: 12 emeralds. Pending interest: 1 emeralds.", status.get(0));
        // The pattern accepts 20 to 29 or 30 minutes, which is the delay window, and the actual
        // line is passed as the failure message.
        assertTrue(status.get(1).matches("Next interest payment in about (2\\d|30) min\\."), status.get(1));
    }

    @Test
    void interestIsPaidOnceBetweenMinAndMaxDelay() {
        ServerPlayer player = SERVER.addPlayer("Steve");
        player.getInventory().add(new ItemStack(Items.EMERALD, 10));
        SERVER.runCommand(player, "/bank deposit");
        TestServer.keys(player);

        // 20 * 60 * 20 = 24000 ticks is 20 minutes; one tick before that, the balance must still
        // be 10.
        SERVER.tickN(20 * 60 * 20 - 1);
        assertEquals(10, PlayerBank.getBalance(player));
        // Another 10 minutes and one tick passes the 30-minute maximum, so exactly one payment has
        // happened: 10 becomes 11.
        SERVER.tickN(10 * 60 * 20 + 1);
        assertEquals(11, PlayerBank.getBalance(player));
        // Other messages can arrive during those ticks, so only the lines starting with Bank are
        // compared.
        assertEquals(List.of("Bank interest paid: +1 emeralds. New balance: 11."),
                TestServer.texts(player).stream().filter(t -> t.startsWith("Bank")).toList());
    }

    @Test
    void bankRefusesEmptyDepositsWithdrawalsAndAmountsBelowOne() {
        ServerPlayer player = SERVER.addPlayer("Sam");

        // With nothing carried and nothing banked, both commands return 0 and each sends its own
        // empty key.
        assertEquals(0, SERVER.runCommand(player, "/bank deposit 5"));
        assertEquals(0, SERVER.runCommand(player, "/bank withdraw 3"));
        assertEquals(List.of("command.garterex.bank.deposit.empty", "command.garterex.bank.withdraw.empty"), TestServer.keys(player));

        player.getInventory().add(new ItemStack(Items.EMERALD, 4));
        SERVER.runCommand(player, "/bank deposit 4");
        // An amount of 0 is refused with 0, and the balance stays at 4.
        assertEquals(0, SERVER.runCommand(player, "/bank abheben 0"));
        assertEquals("Deposited 4 emeralds. New balance: 4.", TestServer.texts(player).get(0));
        SERVER.runCommand(player, "/bank");
        // With 4 banked, the status is followed by the no_interest line instead of the
        // pending-interest figures.
        assertEquals(List.of("command.garterex.bank.status", "command.garterex.bank.no_interest"), TestServer.keys(player));
    }
}
