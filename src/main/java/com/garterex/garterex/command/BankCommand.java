/*
 * Defines the /bank command with German and English aliases. A bare /bank shows the balance and
 * pending interest. einzahlen/deposit move an amount into the bank, or everything when no amount
 * is given or "alles"/"all" follows, and abheben/withdraw take an amount out. Each handler
 * resolves the player, refuses while ModConfig reports the bank as disabled, then delegates to
 * PlayerBank and sends a translated success or failure. Successful moves return the amount moved
 * as the command result, and every failure returns 0.
 */
package com.garterex.garterex.command;

import com.garterex.garterex.config.ModConfig;
import com.garterex.garterex.player.PlayerBank;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class BankCommand {
    private BankCommand() {
    }

    /**
     * Amounts are parsed with integer(1), so zero or negative values are rejected by the parser
     * before deposit or withdraw runs. The withdraw branches only execute with an amount, so a
     * bare "/bank abheben" is an incomplete command.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> build() {
        return Commands.literal("bank")
                .requires(source -> source.hasPermission(0))
                .executes(ctx -> showStatus(ctx.getSource()))
                .then(Commands.literal("einzahlen")
                        .executes(ctx -> depositAll(ctx.getSource()))
                        .then(Commands.argument("anzahl", IntegerArgumentType.integer(1))
                                .executes(ctx -> deposit(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "anzahl"))))
                        .then(Commands.literal("alles")
                                .executes(ctx -> depositAll(ctx.getSource())))
                        .then(Commands.literal("all")
                                .executes(ctx -> depositAll(ctx.getSource()))))
                .then(Commands.literal("deposit")
                        .executes(ctx -> depositAll(ctx.getSource()))
                        .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                .executes(ctx -> deposit(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "amount"))))
                        .then(Commands.literal("all")
                                .executes(ctx -> depositAll(ctx.getSource()))))
                .then(Commands.literal("abheben")
                        .then(Commands.argument("anzahl", IntegerArgumentType.integer(1))
                                .executes(ctx -> withdraw(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "anzahl")))))
                .then(Commands.literal("withdraw")
                        .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                .executes(ctx -> withdraw(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "amount")))));
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        ModCommandRegistrar.register(dispatcher, build());
    }

    private static int showStatus(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        // The bank check runs after the player lookup, so a console source gets the
        // player-required error even when the bank is disabled.
        if (!ModConfig.isBankEnabled()) {
            source.sendFailure(Component.translatable("command.garterex.bank.disabled"));
            return 0;
        }

        int balance = PlayerBank.getBalance(player);
        // Interest that is zero or less switches the second line from a countdown to a message
        // showing the rate from getEmeraldsPerInterest.
        int pending = PlayerBank.getInterestAmount(player);
        // false keeps status output to the caller only, unlike the broadcast used for deposits and
        // withdrawals.
        source.sendSuccess(() -> Component.translatable(
                "command.garterex.bank.status",
                balance,
                pending
        ), false);

        if (pending <= 0) {
            source.sendSuccess(() -> Component.translatable(
                    "command.garterex.bank.no_interest",
                    PlayerBank.getEmeraldsPerInterest()
            ), false);
        } else {
            // Ticks until the next payout, rounded up to whole minutes (1200 ticks each)
            long ticksUntilPayout = Math.max(0L, PlayerBank.getNextInterestAt(player) - player.serverLevel().getGameTime());
            // Adding 1199 before dividing rounds up: 1 tick gives 1 minute, 1200 gives 1, and 1201
            // gives 2. A payout time already reached clamps to 0 ticks and still shows 1 minute,
            // never 0.
            long minutesUntilPayout = Math.max(1L, (ticksUntilPayout + 1_199L) / 1_200L);
            source.sendSuccess(() -> Component.translatable(
                    "command.garterex.bank.next_interest",
                    minutesUntilPayout
            ), false);
        }

        return 1;
    }

    private static int deposit(CommandSourceStack source, int amount) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        if (!ModConfig.isBankEnabled()) {
            source.sendFailure(Component.translatable("command.garterex.bank.disabled"));
            return 0;
        }

        // PlayerBank decides how much actually moves; a result of zero or less is reported as
        // nothing deposited.
        int deposited = PlayerBank.deposit(player, amount);
        if (deposited <= 0) {
            source.sendFailure(Component.translatable("command.garterex.bank.deposit.empty"));
            return 0;
        }

        // Passing true also broadcasts the message to operators and the server log. The balance
        // shown is read after the deposit, so it includes the new amount.
        source.sendSuccess(() -> Component.translatable(
                "command.garterex.bank.deposit.success",
                deposited,
                PlayerBank.getBalance(player)
        ), true);
        return deposited;
    }

    /**
     * Same flow as deposit, but PlayerBank.depositAll chooses the amount.
     */
    private static int depositAll(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        if (!ModConfig.isBankEnabled()) {
            source.sendFailure(Component.translatable("command.garterex.bank.disabled"));
            return 0;
        }

        int deposited = PlayerBank.depositAll(player);
        if (deposited <= 0) {
            source.sendFailure(Component.translatable("command.garterex.bank.deposit.empty"));
            return 0;
        }

        source.sendSuccess(() -> Component.translatable(
                "command.garterex.bank.deposit.success",
                deposited,
                PlayerBank.getBalance(player)
        ), true);
        return deposited;
    }

    private static int withdraw(CommandSourceStack source, int amount) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        if (!ModConfig.isBankEnabled()) {
            source.sendFailure(Component.translatable("command.garterex.bank.disabled"));
            return 0;
        }

        // The amount withdrawn may differ from the amount requested; only a result of zero or less
        // counts as failure.
        int withdrawn = PlayerBank.withdraw(player, amount);
        if (withdrawn <= 0) {
            source.sendFailure(Component.translatable("command.garterex.bank.withdraw.empty"));
            return 0;
        }

        source.sendSuccess(() -> Component.translatable(
                "command.garterex.bank.withdraw.success",
                withdrawn,
                PlayerBank.getBalance(player)
        ), true);
        // Returns the amount actually withdrawn, not the amount requested.
        return withdrawn;
    }
}
