/*
 * Defines /color, which lets a player set or clear the colour of their name. With no argument it
 * prints two help lines. An argument is either a reset word, which clears the colour, or text
 * parsed by PlayerNameColors.parseColor and stored with setColor. Both setting and clearing are
 * refused while PlayerAfkState reports the player as AFK, by throwing a translated command error
 * that Brigadier shows as the failure message.
 */
package com.garterex.garterex.command;

import com.garterex.garterex.player.PlayerAfkState;
import com.garterex.garterex.player.PlayerNameColors;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Arrays;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerPlayer;

public final class ColorCommand {
    /**
     * Thrown when parseColor returns an empty Optional for the given text.
     */
    private static final SimpleCommandExceptionType UNKNOWN_COLOR = new SimpleCommandExceptionType(
            Component.translatable("command.garterex.color.invalid")
    );
    private static final SimpleCommandExceptionType AFK_BLOCKED = new SimpleCommandExceptionType(
            Component.translatable("command.garterex.color.afk_blocked")
    );

    /**
     * Tab completion offers the array from PlayerNameColors.colorSuggestions, rebuilt on every
     * request and filtered by SharedSuggestionProvider against what has been typed.
     */
    private static final SuggestionProvider<CommandSourceStack> COLOR_SUGGESTIONS = (context, builder) ->
            SharedSuggestionProvider.suggest(Arrays.asList(PlayerNameColors.colorSuggestions()), builder);

    private ColorCommand() {
    }

    /**
     * Plain /color reset matches the literal branch. The other reset words reach the argument,
     * which takes the rest of the line (so "#55FFFF" and "grün" need no quotes), and setColor
     * checks for reset words too.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> build() {
        return Commands.literal("color")
                .requires(source -> source.hasPermission(0))
                .executes(ctx -> showHelp(ctx.getSource()))
                .then(Commands.argument("farbe", StringArgumentType.greedyString())
                        .suggests(COLOR_SUGGESTIONS)
                        .executes(ctx -> setColor(ctx.getSource(), StringArgumentType.getString(ctx, "farbe"))))
                .then(Commands.literal("reset")
                        .executes(ctx -> resetColor(ctx.getSource())));
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        ModCommandRegistrar.register(dispatcher, build());
    }

    private static int showHelp(CommandSourceStack source) {
        source.sendSuccess(() -> Component.translatable("command.garterex.color.help"), false);
        source.sendSuccess(() -> Component.translatable("command.garterex.color.help_examples"), false);
        return 1;
    }

    /**
     * Throwing instead of returning 0 lets Brigadier print the AFK message and stop the command
     * before any colour change.
     */
    private static void ensureNotAfk(ServerPlayer player) throws CommandSyntaxException {
        if (PlayerAfkState.isAfk(player)) {
            throw AFK_BLOCKED.create();
        }
    }

    private static int resetColor(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        ensureNotAfk(player);
        PlayerNameColors.clearColor(player);
        source.sendSuccess(() -> Component.translatable("command.garterex.color.reset"), true);
        return 1;
    }

    private static int setColor(CommandSourceStack source, String rawColor) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        ensureNotAfk(player);

        // Lowercasing lets "RESET" or "Zurück" match. Both the spelled-out "zurueck" and the
        // umlaut form are accepted. Only an argument that is exactly one of these words counts as
        // a reset, so "reset now" goes on to parseColor.
        String normalized = rawColor.toLowerCase();
        if (normalized.equals("reset") || normalized.equals("clear") || normalized.equals("zurueck") || normalized.equals("zur\u00fcck")
                || normalized.equals("none")) {
            // resetColor checks AFK state a second time; this is harmless because the first check
            // has already passed.
            return resetColor(source);
        }

        // The original text, not the lowercased copy, is passed to parseColor.
        TextColor color = PlayerNameColors.parseColor(rawColor).orElseThrow(UNKNOWN_COLOR::create);
        PlayerNameColors.setColor(player, color);
        // coloredName is built after setColor, so the confirmation shows the name in the new
        // colour. It is broadcast to operators as well.
        source.sendSuccess(() -> Component.translatable("command.garterex.color.set", PlayerNameColors.coloredName(player)), true);
        return 1;
    }
}
