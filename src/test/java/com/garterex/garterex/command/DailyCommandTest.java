/*
 * Tests /daily. Listing shows three tasks whose lines carry clickable claim commands. A claim
 * takes the required items from the inventory and pays the task's emerald reward as the return
 * value. Missing items, a slot outside 1 to 3 or a task already done make a claim return 0, and
 * the message for missing items names the shortfall. The tasks are read from PlayerDailyTasks, so
 * the assertions hold for whatever tasks the player was given.
 */
package com.garterex.garterex.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import com.garterex.garterex.TestServer;
import com.garterex.garterex.player.PlayerDailyTasks;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class DailyCommandTest {
    private static final MinecraftServer SERVER = TestServer.start();

    @Test
    void dailyListsTasksAndClaimPaysTheReward() {
        ServerPlayer player = SERVER.addPlayer("Alex");
        // Returns 3, the number of tasks listed.
        assertEquals(3, SERVER.runCommand(player, "/daily"));
        List<Packet<?>> sent = player.connection.sent;
        // The task lines are packets 2 to 4 (subList end 5 is exclusive), and the second part of
        // each line holds the click event with its claim command.
        assertEquals(List.of("/daily claim 1", "/daily claim 2", "/daily claim 3"), sent.subList(2, 5).stream()
                .map(p -> ((ClientboundSystemChatPacket) p).content().getSiblings().get(1).getStyle().getClickEvent().getValue()).toList());
        // Cleared so that keys() after the claim holds only what the claim sent.
        sent.clear();

        PlayerDailyTasks.Def task = PlayerDailyTasks.getTasks(player).get(0).definition();
        // One more item than needed, so exactly one remains after the claim takes the required
        // amount.
        player.getInventory().add(new ItemStack(task.item(), task.amount() + 1));
        assertEquals(task.rewardEmeralds(), SERVER.runCommand(player, "/daily claim 1"));
        assertEquals(1, player.getInventory().countItem(task.item()));
        assertEquals(task.rewardEmeralds(), player.getInventory().countItem(Items.EMERALD));
        // After a claim the list is sent again: the success key and the action bar, then the
        // header, the reset time, the first task marked done and the two open tasks.
        assertEquals(List.of("command.garterex.daily.claim_success", "command.garterex.daily.actionbar", "command.garterex.daily.header",
                "command.garterex.daily.reset", "command.garterex.daily.task_done", "command.garterex.daily.task",
                "command.garterex.daily.task"), TestServer.keys(player));
    }

    @Test
    void claimNamesMissingItemsAndRefusesDoneAndInvalidSlots() {
        ServerPlayer player = SERVER.addPlayer("Steve");
        PlayerDailyTasks.Def task = PlayerDailyTasks.getTasks(player).get(2).definition();
        // One item short of the required amount, so the claim below must fail and take nothing.
        player.getInventory().add(new ItemStack(task.item(), task.amount() - 1));

        assertEquals(0, SERVER.runCommand(player, "/daily abgeben 3"));
        // The shortfall, 1 here, is named together with the item's display name.
        assertEquals(List.of("You still need 1 more " + task.item().getDescription().getString() + "."), TestServer.texts(player));
        assertEquals(task.amount() - 1, player.getInventory().countItem(task.item()));
        player.getInventory().add(new ItemStack(task.item(), 1));
        SERVER.runCommand(player, "/daily claim 3");
        TestServer.keys(player);
        // A second claim of the finished slot, and slots 4 and 0 outside the range 1 to 3, each
        // return 0; only the first message is checked.
        assertEquals(0, SERVER.runCommand(player, "/daily claim 3"));
        assertEquals(0, SERVER.runCommand(player, "/daily claim 4"));
        assertEquals(0, SERVER.runCommand(player, "/daily claim 0"));
        assertEquals("You already finished this task today.", TestServer.texts(player).get(0));
    }
}
