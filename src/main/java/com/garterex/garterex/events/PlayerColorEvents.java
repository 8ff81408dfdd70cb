/*
 * Shows a player's name in the colour stored by PlayerNameColors, both in the name display and in
 * the tab list, and only for server-side players. When no colour is stored, the events are left as
 * they are, so the default name is shown. Joining players are also passed to
 * PlayerNameColors.refreshName.
 */
package com.garterex.garterex.events;

import com.garterex.garterex.player.PlayerNameColors;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "garterex")
public final class PlayerColorEvents {
    /**
     * Holds only static event handlers and is never instantiated.
     */
    private PlayerColorEvents() {
    }

    @SubscribeEvent
    public static void onNameFormat(PlayerEvent.NameFormat event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // An empty colour leaves the default display name in place.
        if (PlayerNameColors.getColor(player).isEmpty()) {
            return;
        }
        event.setDisplayname(PlayerNameColors.coloredName(player));
    }

    @SubscribeEvent
    public static void onTabListNameFormat(PlayerEvent.TabListNameFormat event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Uses the same rule as the name display, so the tab list and the name display stay
        // consistent.
        if (PlayerNameColors.getColor(player).isEmpty()) {
            return;
        }
        event.setDisplayName(PlayerNameColors.coloredName(player));
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server-side players are refreshed, matching the two handlers above.
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerNameColors.refreshName(player);
        }
    }
}
