package com.garterex.garterex;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Boots the stand-in server in a fresh game folder, the one way the game loads the mod, and reads
 * what a player received. Each test class runs in its own JVM (see pom.xml).
 */
public final class TestServer {
    private TestServer() {
    }

    public static MinecraftServer start() {
        return start(null);
    }

    /** With a config text, the file is written before the server starts, as an edited file would be. */
    public static MinecraftServer start(String config) {
        try {
            Path dir = Files.createTempDirectory("garterex");
            if (config != null) {
                Files.createDirectories(dir.resolve("config"));
                Files.writeString(dir.resolve("config/garterex-startup.toml"), config);
            }
            return new MinecraftServer(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The chat and action-bar texts the player received since the last call, which clears them. */
    public static List<String> texts(ServerPlayer player) {
        List<String> texts = new ArrayList<>();
        for (Component message : messages(player)) {
            texts.add(message.getString());
        }
        return texts;
    }

    /** The translation keys in the messages received since the last call, siblings included. */
    public static List<String> keys(ServerPlayer player) {
        List<String> keys = new ArrayList<>();
        for (Component message : messages(player)) {
            collectKeys(message, keys);
        }
        return keys;
    }

    private static List<Component> messages(ServerPlayer player) {
        List<Component> messages = new ArrayList<>();
        for (Packet<?> packet : player.connection.sent) {
            if (packet instanceof ClientboundSystemChatPacket chat) {
                messages.add(chat.content());
            }
        }
        player.connection.sent.clear();
        return messages;
    }

    private static void collectKeys(Component component, List<String> keys) {
        if (component.translationKey() != null) {
            keys.add(component.translationKey());
        }
        component.getSiblings().forEach(sibling -> collectKeys(sibling, keys));
    }
}
