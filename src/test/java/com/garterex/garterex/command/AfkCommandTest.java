/*
 * Tests AFK handling on a stub server that both tests share. The /afk command toggles a title, a
 * dark gray name and a block on /color. A player whose block position has not changed for 6000
 * ticks is marked AFK on their own. Before each step it checks, a test drains the player's
 * messages through TestServer.keys, so each assertion sees only the packets and translation keys
 * of that step.
 */
package com.garterex.garterex.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.garterex.garterex.TestServer;
import com.garterex.garterex.player.PlayerAfkState;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.protocol.game.ClientboundClearTitlesPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class AfkCommandTest {
    /**
     * The server starts once for the class, and each test adds players under new names instead of
     * resetting it.
     */
    private static final MinecraftServer SERVER = TestServer.start();

    @Test
    void afkTogglesTitlesGrayNameAndBlocksColor() {
        ServerPlayer player = SERVER.addPlayer("Alex");
        SERVER.runCommand(player, "/color gold");
        // Drains the color.set message so that the packets of the AFK step start at index 0.
        TestServer.keys(player);

        SERVER.runCommand(player, "/afk");
        // Entering AFK sends the title timing packet first and the title text second, at index 1.
        assertInstanceOf(ClientboundSetTitlesAnimationPacket.class, player.connection.sent.get(0));
        assertEquals("message.garterex.afk.title",
                ((ClientboundSetTitleTextPacket) player.connection.sent.get(1)).text().translationKey());
        assertEquals(TextColor.fromRgb(ChatFormatting.DARK_GRAY.getColor()), player.getDisplayName().getStyle().getColor());
        assertEquals(List.of("command.garterex.afk.enter"), TestServer.keys(player));

        // Returns 0 because a color change is refused while the player is AFK, and the refusal has
        // its own key.
        assertEquals(0, SERVER.runCommand(player, "/color red"));
        assertEquals(List.of("command.garterex.color.afk_blocked"), TestServer.keys(player));

        SERVER.runCommand(player, "/afk");
        assertInstanceOf(ClientboundClearTitlesPacket.class, player.connection.sent.get(0));
        // Leaving AFK restores gold (0xFFAA00), the color chosen before, and the tab-list name
        // gets it too.
        assertEquals(TextColor.fromRgb(0xFFAA00), player.getTabListDisplayName().getStyle().getColor());
        assertEquals(List.of("command.garterex.afk.leave"), TestServer.keys(player));
    }

    @Test
    void playerWhoKeepsTheBlockFor6000TicksBecomesAfk() {
        ServerPlayer still = SERVER.addPlayer("Still");
        ServerPlayer inBlock = SERVER.addPlayer("InBlock");
        ServerPlayer moved = SERVER.addPlayer("Moved");
        SERVER.tickN(3000);
        // floor(0.9) is 0 but floor(1.5) is 1, so only the second move changes the block and
        // restarts that player's idle count.
        inBlock.moveTo(0.9, 64, 0.9);
        moved.moveTo(1.5, 64, 0.5);
        // 3000 + 2999 = 5999 ticks leaves the unmoved players one tick short of the 6000-tick
        // threshold.
        SERVER.tickN(2999);
        assertFalse(PlayerAfkState.isAfk(still));
        TestServer.keys(still);

        // The 6000th tick turns both players who kept their block AFK, and the message key differs
        // from the one for a manual /afk.
        SERVER.tick();
        assertTrue(PlayerAfkState.isAfk(still));
        assertTrue(PlayerAfkState.isAfk(inBlock));
        assertFalse(PlayerAfkState.isAfk(moved));
        assertEquals(List.of("command.garterex.afk.enter_auto"), TestServer.keys(still));

        // /afk leaves the automatic AFK state, and the tick after shows that the idle check does
        // not put the player straight back, although the player still has not moved.
        SERVER.runCommand(still, "/afk");
        SERVER.tick();
        assertFalse(PlayerAfkState.isAfk(still));
    }
}
