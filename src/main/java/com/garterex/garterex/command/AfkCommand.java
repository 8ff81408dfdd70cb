/*
 * Defines the /afk command, which every source with permission level 0 may run, and which flips
 * the calling player's AFK state through PlayerAfkState. build only creates the literal node, and
 * register hands that node to ModCommandRegistrar.
 */
package com.garterex.garterex.command;

import com.garterex.garterex.player.PlayerAfkState;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public final class AfkCommand {
    private AfkCommand() {
    }

    public static LiteralArgumentBuilder<CommandSourceStack> build() {
        return Commands.literal("afk")
                .requires(source -> source.hasPermission(0))
                .executes(ctx -> toggleAfk(ctx.getSource()));
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        ModCommandRegistrar.register(dispatcher, build());
    }

    /**
     * Non-player sources fail inside getPlayerOrException before any state changes; the returned 1
     * reports one success to Brigadier.
     */
    private static int toggleAfk(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        PlayerAfkState.toggleAfk(player);
        return 1;
    }
}
