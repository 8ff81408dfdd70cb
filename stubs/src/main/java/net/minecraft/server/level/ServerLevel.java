// Stand-in of Minecraft's ServerLevel (plain: the server's Level; particles sent as packets, entity events recorded).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    public final List<EntityEvent> entityEvents = new ArrayList<>();
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server) {
        super(server);
        dataStorage = new DimensionDataStorage(server.registryAccess());
    }

    public <T extends ParticleOptions> int sendParticles(T options, double x, double y, double z, int count,
                                                         double dx, double dy, double dz, double speed) {
        sendToPlayersNear(null, x, y, z, 32, new ClientboundLevelParticlesPacket(options, x, y, z,
                (float) dx, (float) dy, (float) dz, (float) speed, count));
        // Gives back count; the game returns how many players were sent the packet.
        return count;
    }

    public void broadcastEntityEvent(Entity entity, byte event) {
        // Only recorded; the game sends it to players tracking the entity.
        entityEvents.add(new EntityEvent(entity.getId(), event));
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public record EntityEvent(int entityId, byte event) {}
}
