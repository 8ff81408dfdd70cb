// Stand-in of Minecraft's ClientboundLevelParticlesPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;

public class ClientboundLevelParticlesPacket implements Packet<ClientGamePacketListener> {
    private final ParticleOptions particle;
    private final double x, y, z;
    private final float xDist, yDist, zDist, maxSpeed;
    private final int count;

    public ClientboundLevelParticlesPacket(ParticleOptions particle, double x, double y, double z,
            float xDist, float yDist, float zDist, float maxSpeed, int count) {
        this.particle = particle;
        this.x = x;
        this.y = y;
        this.z = z;
        this.xDist = xDist;
        this.yDist = yDist;
        this.zDist = zDist;
        this.maxSpeed = maxSpeed;
        this.count = count;
    }

    public ParticleOptions getParticle() {
        return particle;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getXDist() {
        return xDist;
    }

    public float getYDist() {
        return yDist;
    }

    public float getZDist() {
        return zDist;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "particles " + particle + " x" + count + " at (" + x + ", " + y + ", " + z + ") spread (" + xDist + ", "
                + yDist + ", " + zDist + ") speed " + maxSpeed;
    }
}
