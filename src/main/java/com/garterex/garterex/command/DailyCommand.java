/*
 * Defines /daily, which lists the player's daily tasks and the time until they are rerolled, and
 * lets the player hand in items for one task with claim or abgeben. Slots are numbered 1 to 3 in
 * commands and chat. The argument is reduced by 1 before PlayerDailyTasks.claim, and taskLine adds
 * 1 back. Open tasks carry a clickable [ABGEBEN] button that runs the matching claim command. A
 * successful claim plays sound and particles and then prints the list again.
 */
package com.garterex.garterex.command;

import com.garterex.garterex.player.PlayerDailyTasks;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

public final class DailyCommand {
    private DailyCommand() {
    }

    public static LiteralArgumentBuilder<CommandSourceStack> build() {
        // A bare /daily, "tasks" and "aufgaben" all print the same list.
        return Commands.literal("daily")
                .requires(source -> source.hasPermission(0))
                .executes(ctx -> showTasks(ctx.getSource()))
                .then(Commands.literal("tasks")
                        .executes(ctx -> showTasks(ctx.getSource())))
                .then(Commands.literal("aufgaben")
                        .executes(ctx -> showTasks(ctx.getSource())))
                .then(Commands.literal("claim")
                        .then(Commands.argument("slot", IntegerArgumentType.integer(1, 3))
                                .executes(ctx -> claim(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "slot") - 1))))
                .then(Commands.literal("abgeben")
                        .then(Commands.argument("slot", IntegerArgumentType.integer(1, 3))
                                .executes(ctx -> claim(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "slot") - 1))));
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        ModCommandRegistrar.register(dispatcher, build());
    }

    private static int showTasks(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        List<PlayerDailyTasks.DailyTask> tasks = PlayerDailyTasks.getTasks(player);
        // The remaining time is read once, before any output, so the header line uses a single
        // value.
        long msLeft = PlayerDailyTasks.getMillisUntilReroll(player);

        source.sendSuccess(() -> Component.translatable("command.garterex.daily.header")
                .withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD), false);
        source.sendSuccess(() -> Component.translatable("command.garterex.daily.reset", formatTimeLeft(msLeft))
                .withStyle(ChatFormatting.GRAY), false);

        // Each task is sent as a separate chat message; the lambda captures that loop's task.
        for (PlayerDailyTasks.DailyTask task : tasks) {
            source.sendSuccess(() -> taskLine(task), false);
        }
        // The command result is the number of tasks listed.
        return tasks.size();
    }

    private static MutableComponent taskLine(PlayerDailyTasks.DailyTask task) {
        // Converts the 0-based slot to the number shown to players, for example slot 0 is shown as
        // 1.
        int slot = task.slot() + 1;
        // Finished tasks are shown in green with no claim button.
        if (task.done()) {
            return Component.translatable(
                    "command.garterex.daily.task_done",
                    slot,
                    task.definition().amount(),
                    task.itemName(),
                    task.definition().rewardEmeralds()
            ).withStyle(ChatFormatting.GREEN);
        }

        // Clicking runs "/daily claim " plus the shown number, for example "/daily claim 2" for
        // task slot 1, which matches the 1-based argument that claim expects.
        MutableComponent claim = Component.literal("[ABGEBEN]").withStyle(style -> style
                .withColor(ChatFormatting.GOLD)
                .withBold(true)
                .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/daily claim " + slot))
                .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.translatable("command.garterex.daily.hover", slot))));

        return Component.translatable(
                        "command.garterex.daily.task",
                        slot,
                        task.definition().amount(),
                        task.itemName(),
                        task.definition().rewardEmeralds()
                ).withStyle(ChatFormatting.YELLOW)
                .append(Component.literal(" "))
                .append(claim);
    }

    private static int claim(CommandSourceStack source, int slot) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        // The type of the ClaimResult selects exactly one message; only COMPLETED changes anything
        // the player sees beyond that message.
        PlayerDailyTasks.ClaimResult result = PlayerDailyTasks.claim(player, slot);

        return switch (result.type()) {
            case COMPLETED -> {
                // true broadcasts the claim to operators and the log as well.
                source.sendSuccess(() -> Component.translatable(
                        "command.garterex.daily.claim_success",
                        result.task().amount(),
                        result.task().item().getDescription(),
                        result.task().rewardEmeralds()
                ).withStyle(ChatFormatting.GREEN), true);
                // Effects play before the list is reprinted; showTasks's own return value is
                // discarded, and the reward amount becomes the command result.
                celebrate(player);
                showTasks(source);
                yield result.task().rewardEmeralds();
            }
            case MISSING_ITEMS -> {
                source.sendFailure(Component.translatable(
                        "command.garterex.daily.claim_missing",
                        result.missingAmount(),
                        result.task().item().getDescription()
                ));
                yield 0;
            }
            case ALREADY_DONE -> {
                source.sendFailure(Component.translatable("command.garterex.daily.claim_done"));
                yield 0;
            }
            case INVALID -> {
                source.sendFailure(Component.translatable("command.garterex.daily.claim_invalid"));
                yield 0;
            }
            // Any other result type ends the command with 0 and sends no message.
            default -> 0;
        };
    }

    private static void celebrate(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        // A null player argument excludes no one, so the player and everyone nearby hear the
        // sound, at volume 0.7 and a raised pitch of 1.35.
        level.playSound(null, player.blockPosition(), SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.7f, 1.35f);
        // 35 particles centred about a block above the player's feet, spread 0.7, 0.5 and 0.7
        // blocks on each axis, at speed 0.08.
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER, player.getX(), player.getY() + 1.0, player.getZ(), 35, 0.7, 0.5, 0.7, 0.08);
        level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, player.getX(), player.getY() + 1.1, player.getZ(), 18, 0.5, 0.45, 0.5, 0.12);
        // true sends the text to the action bar instead of chat.
        player.displayClientMessage(Component.translatable("command.garterex.daily.actionbar")
                .withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD), true);
    }

    private static String formatTimeLeft(long millis) {
        // Rounds up to whole minutes with a minimum of 1. For example, 90,000 ms gives (149,999 /
        // 60,000) = 2, shown as "2m". 3,720,000 ms gives 62 minutes, shown as "1h 2m". Zero or
        // negative input gives 1, so the text never reads "0m".
        long totalMinutes = Math.max(1L, (millis + 59_999L) / 60_000L);
        long hours = totalMinutes / 60L;
        long minutes = totalMinutes % 60L;
        // Under an hour, hours is 0 and only the minutes are shown.
        if (hours <= 0) {
            return minutes + "m";
        }
        return hours + "h " + minutes + "m";
    }
}
