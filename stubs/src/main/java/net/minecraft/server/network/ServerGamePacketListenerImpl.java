// Stand-in of Minecraft's ServerGamePacketListenerImpl (a player's connection: sent packets are recorded, never encoded).
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final List<Packet<?>> sent = new ArrayList<>();
    public ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void send(Packet<?> packet) {
        sent.add(packet);
    }
}
