/*
 * Adds a built command tree to the dispatcher, giving every command class one shared entry point.
 */
package com.garterex.garterex.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;

public final class ModCommandRegistrar {

    private ModCommandRegistrar() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, LiteralArgumentBuilder<CommandSourceStack> command) {
        dispatcher.register(command);
    }
}
