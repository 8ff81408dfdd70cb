// Stand-in of Minecraft's ClientGamePacketListener (only the type parameter of client-bound game packets).
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
