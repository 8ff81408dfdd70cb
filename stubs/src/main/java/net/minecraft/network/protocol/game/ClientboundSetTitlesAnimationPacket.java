// Stand-in of Minecraft's ClientboundSetTitlesAnimationPacket (ticks).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/**
 * In this stub, toString gives a readable line of the three tick counts, which Minecraft's packet
 * does not.
 */
public record ClientboundSetTitlesAnimationPacket(int fadeIn, int stay, int fadeOut) implements Packet<ClientGamePacketListener> {
    @Override
    public String toString() {
        return "title times: fade in " + fadeIn + ", stay " + stay + ", fade out " + fadeOut;
    }
}
