/*
 * Tracks whether a player is AFK with a flag in their persistent NBT. enterAfk stores the player's
 * current raw name color, turns the name dark gray, shows a title and sends a chat message.
 * leaveAfk restores the stored color through PlayerNameColors, clears the title, resets the idle
 * timer in AfkEvents and sends a message. The saved color key only exists while the flag is set,
 * so entering and leaving must stay paired through these methods.
 */
package com.garterex.garterex.player;

import com.garterex.garterex.events.AfkEvents;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundClearTitlesPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerPlayer;

public final class PlayerAfkState {
    private static final String AFK_KEY = "garterex:afk";
    private static final String SAVED_COLOR_KEY = "garterex:afk_saved_color";
    /**
     * At the standard 20 ticks per second, 6000 ticks is five minutes.
     */
    public static final int IDLE_TICKS_BEFORE_AFK = 6000;

    /**
     * Title timings are in ticks: half a second to fade in, four seconds on screen and one second
     * to fade out.
     */
    private static final int TITLE_FADE_IN = 10;
    private static final int TITLE_STAY = 80;
    private static final int TITLE_FADE_OUT = 20;

    private PlayerAfkState() {
    }

    public static boolean isAfk(ServerPlayer player) {
        return player.getPersistentData().getBoolean(AFK_KEY);
    }

    public static void enterAfk(ServerPlayer player, boolean automatic) {
        // Without this guard, a second call would save the dark gray AFK color as the colour to
        // restore.
        if (isAfk(player)) {
            return;
        }

        // An empty string stands for "no color set". When the player leaves, applyStoredColorValue
        // treats it as a signal to clear the color.
        String savedColor = PlayerNameColors.getStoredColorValue(player).orElse("");
        player.getPersistentData().putString(SAVED_COLOR_KEY, savedColor);
        player.getPersistentData().putBoolean(AFK_KEY, true);
        // setColor also refreshes the display and tab list names, so the gray shows at once.
        PlayerNameColors.setColor(player, PlayerNameColors.darkGrayColor());
        showAfkTitle(player);

        if (automatic) {
            player.sendSystemMessage(Component.translatable("command.garterex.afk.enter_auto"));
        } else {
            player.sendSystemMessage(Component.translatable("command.garterex.afk.enter"));
        }
    }

    public static void leaveAfk(ServerPlayer player) {
        if (!isAfk(player)) {
            return;
        }

        // Read before the keys are removed. A missing key reads as an empty string, which clears
        // the color.
        String savedColor = player.getPersistentData().getString(SAVED_COLOR_KEY);
        player.getPersistentData().remove(AFK_KEY);
        player.getPersistentData().remove(SAVED_COLOR_KEY);
        PlayerNameColors.applyStoredColorValue(player, savedColor);
        clearAfkTitle(player);
        // Restarts the idle count in AfkEvents, so time spent AFK is not counted towards the next
        // automatic entry.
        AfkEvents.resetIdleTimer(player);
        player.sendSystemMessage(Component.translatable("command.garterex.afk.leave"));
    }

    public static void toggleAfk(ServerPlayer player) {
        if (isAfk(player)) {
            leaveAfk(player);
        } else {
            enterAfk(player, false);
        }
    }

    public static void showAfkTitle(ServerPlayer player) {
        player.connection.send(new ClientboundSetTitlesAnimationPacket(
                TITLE_FADE_IN,
                TITLE_STAY,
                TITLE_FADE_OUT
        ));
        player.connection.send(new ClientboundSetTitleTextPacket(
                Component.translatable("message.garterex.afk.title")
        ));
    }

    public static void clearAfkTitle(ServerPlayer player) {
        // The true argument also resets the title timings set in showAfkTitle.
        player.connection.send(new ClientboundClearTitlesPacket(true));
    }
}
