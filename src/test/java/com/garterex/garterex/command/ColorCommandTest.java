/*
 * Tests /color, which sets the color of the display name and of the tab-list name from a named
 * color, a hex code or a German color word, and clears it with none or reset. nameColor checks
 * that the two names agree before it returns, so every assertion made through it also covers the
 * tab list. Unknown words and malformed hex codes return 0 and keep the earlier color.
 */
package com.garterex.garterex.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import com.garterex.garterex.TestServer;

import net.minecraft.network.chat.TextColor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class ColorCommandTest {
    private static final MinecraftServer SERVER = TestServer.start();

    private static TextColor nameColor(ServerPlayer player) {
        // A mismatch between the display name and the tab-list name fails here, not in the calling
        // test.
        assertEquals(player.getDisplayName().getStyle().getColor(), player.getTabListDisplayName().getStyle().getColor());
        return player.getDisplayName().getStyle().getColor();
    }

    @Test
    void colorSetsDisplayAndTabListNameAndResets() {
        ServerPlayer player = SERVER.addPlayer("Alex");

        SERVER.runCommand(player, "/color red");
        assertEquals(TextColor.fromRgb(0xFF5555), nameColor(player));
        assertEquals(List.of("command.garterex.color.set"), TestServer.keys(player));

        SERVER.runCommand(player, "/color #55FFFF");
        assertEquals(TextColor.fromRgb(0x55FFFF), nameColor(player));
        // grün resolves to the same 0x55FF55 green as the English name.
        SERVER.runCommand(player, "/color grün");
        assertEquals(TextColor.fromRgb(0x55FF55), nameColor(player));

        SERVER.runCommand(player, "/color none");
        assertNull(player.getDisplayName().getStyle().getColor());
        // none removes the tab-list name override entirely and sends the same reset key that reset
        // sends.
        assertNull(player.getTabListDisplayName());

        SERVER.runCommand(player, "/color red");
        SERVER.runCommand(player, "/color reset");
        // A reset keeps the plain name text and only drops the style.
        assertEquals("Alex", player.getDisplayName().getString());
        assertNull(player.getDisplayName().getStyle().getColor());
        assertEquals(List.of("command.garterex.color.set", "command.garterex.color.set", "command.garterex.color.reset",
                "command.garterex.color.set", "command.garterex.color.reset"), TestServer.keys(player));
    }

    @Test
    void unknownColorFailsAndKeepsTheColor() {
        ServerPlayer player = SERVER.addPlayer("Steve");
        SERVER.runCommand(player, "/color blau");
        TestServer.keys(player);

        // g is not a hex digit, so the code is invalid even though it has six characters.
        assertEquals(0, SERVER.runCommand(player, "/color #12345g"));
        assertEquals(0, SERVER.runCommand(player, "/color blurple"));
        assertEquals(List.of("command.garterex.color.invalid", "command.garterex.color.invalid"), TestServer.keys(player));
        // blau, set before the failures, is still in force as 0x5555FF.
        assertEquals(TextColor.fromRgb(0x5555FF), nameColor(player));
    }
}
