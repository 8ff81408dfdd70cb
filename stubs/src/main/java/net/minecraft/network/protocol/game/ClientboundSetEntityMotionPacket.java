// Stand-in of Minecraft's ClientboundSetEntityMotionPacket: an entity's id and velocity.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClientboundSetEntityMotionPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final Vec3 motion;

    public ClientboundSetEntityMotionPacket(Entity entity) {
        this.id = entity.getId();
        // Kept exact; the game clamps each axis to ±3.9 in 1/8000 steps.
        this.motion = entity.getDeltaMovement();
    }

    public int getId() {
        return id;
    }

    public double getYa() {
        return motion.y;
    }

    @Override
    public String toString() {
        return "motion of entity " + id + ": (" + motion.x + ", " + motion.y + ", " + motion.z + ")";
    }
}
