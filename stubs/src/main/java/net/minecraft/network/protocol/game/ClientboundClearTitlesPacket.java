// Stand-in of Minecraft's ClientboundClearTitlesPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/**
 * In this stub, toString gives a readable line such as "clear titles (reset times)", which
 * Minecraft's packet does not.
 */
public record ClientboundClearTitlesPacket(boolean resetTimes) implements Packet<ClientGamePacketListener> {
    @Override
    public String toString() {
        return "clear titles" + (resetTimes ? " (reset times)" : "");
    }
}
