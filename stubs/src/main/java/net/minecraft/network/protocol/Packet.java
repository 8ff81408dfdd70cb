// Stand-in of Minecraft's Packet: what the server would send; recorded, never encoded.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
