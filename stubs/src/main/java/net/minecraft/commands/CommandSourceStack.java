// Stand-in of Minecraft's CommandSourceStack: a player (or, with a null player, the server console) at a permission level (plain; see stubs/README in the repo README).
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import org.slf4j.Logger;

public class CommandSourceStack {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException(new LiteralMessage("A player is required to run this command here"));
        }
        return player;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        send(message.get());
    }

    /** Red chat line; the original component stays reachable as the only sibling. */
    public void sendFailure(Component message) {
        send(Component.empty().append(message).withStyle(ChatFormatting.RED));
    }

    private void send(Component message) {
        if (player != null) {
            player.sendSystemMessage(message);
        } else {
            LOGGER.info(message.getString());
        }
    }
}
