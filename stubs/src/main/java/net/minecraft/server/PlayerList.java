// Stand-in of Minecraft's PlayerList (plain; see stubs/README in the repo README).
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    /** Sends the message to every player (as chat, or as the action bar when overlay). */
    public void broadcastSystemMessage(Component message, boolean overlay) {
        for (ServerPlayer player : players) {
            if (overlay) {
                player.displayClientMessage(message, true);
            } else {
                player.sendSystemMessage(message);
            }
        }
    }
}
