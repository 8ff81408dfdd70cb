// Stand-in of Minecraft's ClientboundLevelParticlesPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;

// Position, spread and speed are for the client's rendering; the stand-in keeps the particle and count.
public class ClientboundLevelParticlesPacket implements Packet<ClientGamePacketListener> {
    private final ParticleOptions particle;
    private final int count;

    public ClientboundLevelParticlesPacket(ParticleOptions particle, double x, double y, double z,
            float xDist, float yDist, float zDist, float maxSpeed, int count) {
        this.particle = particle;
        this.count = count;
    }

    public ParticleOptions getParticle() {
        return particle;
    }

    public int getCount() {
        return count;
    }
}
