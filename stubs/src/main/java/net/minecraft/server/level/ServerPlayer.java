// Stand-in of Minecraft's ServerPlayer (plain: recorded connection, game mode, names via events, respawn copy).
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final MinecraftServer server;
    private PlayerAdvancements advancements = new PlayerAdvancements(this);
    private Component tabListDisplayName;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public PlayerAdvancements getAdvancements() { return advancements; }
    public Component getTabListDisplayName() { return tabListDisplayName; }

    /**
     * Creative or not only; the game's mode can also be adventure or spectator.
     */
    @Override
    public boolean isCreative() { return gameMode.isCreative(); }

    @Override
    public void sendSystemMessage(Component message) {
        connection.send(new ClientboundSystemChatPacket(message, false));
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        connection.send(new ClientboundSystemChatPacket(message, actionBar));
    }

    public void refreshTabListName() {
        // Only stores the name; NeoForge also sends other players an update of it.
        tabListDisplayName = NeoForge.EVENT_BUS.post(new PlayerEvent.TabListNameFormat(this)).getDisplayName();
    }

    // Moves to another level too (a level's players are those whose level() it is).
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        // Only swaps the level and position; the game moves the player between levels and resends
        // the world to its client.
        setLevel(level);
        moveTo(x, y, z, yRot, xRot);
    }

    // The respawned (or returning) player takes over the old one's connection, data and advancements; the inventory and
    // experience too unless it died without keepInventory. Posts PlayerEvent.Clone.
    public void restoreFrom(ServerPlayer old, boolean wasDeath) {
        connection = old.connection;
        connection.player = this;
        advancements = old.advancements;
        advancements.setPlayer(this);
        persistentData = old.getPersistentData().copy();
        gameMode.setCreative(old.gameMode.isCreative());
        if (!wasDeath || level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) {
            getInventory().replaceWith(old.getInventory());
            giveExperiencePoints(old.totalExperience - totalExperience);
        }
        if (!wasDeath) setHealth(old.getHealth());
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(this, old, wasDeath));
    }
}
