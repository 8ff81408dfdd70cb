/*
 * Implements a chat slot-machine command that trades inventory emeralds for a random payout. The
 * command tree routes to a clickable menu, an all-in bet, or a bet of a given size, and every path
 * ends in gamble. That method checks the bet, the cooldown and the balance, takes the emeralds,
 * starts the cooldown, rolls an outcome, pays out and then shows effects. The only state kept
 * between calls is a per-player ready-time stored in the player's persistent data.
 */
package com.garterex.garterex.command;

import com.garterex.garterex.registry.ModSounds;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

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
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class GambleCommand {

    /**
     * Minimum gap between bets, in game ticks; at the normal 20 ticks per second that is three
     * seconds.
     */
    private static final int COOLDOWN_TICKS = 60;
    /**
     * Key under which the game time at which the player may bet again is stored.
     */
    private static final String COOLDOWN_KEY = "garterex_gamble_ready";

    private GambleCommand() {
    }

    /**
     * The bare command and "menu" both show the menu, "all" and "alles" bet the whole balance, and
     * a number bets that many emeralds. The integer argument rejects values below 1 before gamble
     * runs.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> build() {
        return Commands.literal("gamble")
                .requires(source -> source.hasPermission(0))
                .executes(ctx -> showMenu(ctx.getSource()))
                .then(Commands.literal("menu")
                        .executes(ctx -> showMenu(ctx.getSource())))
                .then(Commands.literal("all")
                        .executes(ctx -> gambleAll(ctx.getSource())))
                .then(Commands.literal("alles")
                        .executes(ctx -> gambleAll(ctx.getSource())))
                .then(Commands.argument("emeralds", IntegerArgumentType.integer(1))
                        .executes(ctx -> gamble(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "emeralds"))));
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        ModCommandRegistrar.register(dispatcher, build());
    }

    /**
     * Sends four lines to the caller only: a header, the current emerald count, a row of quick-bet
     * buttons and a help line. Fails with an exception when the source is not a player.
     */
    private static int showMenu(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        int emeralds = countEmeralds(player);
        source.sendSuccess(() -> Component.translatable("command.garterex.gamble.header")
                .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD), false);
        source.sendSuccess(() -> Component.translatable("command.garterex.gamble.balance", emeralds)
                .withStyle(ChatFormatting.GREEN), false);
        // Each button runs "/gamble N" when clicked, so a click goes back through the same checks
        // as a typed bet.
        source.sendSuccess(() -> quickButton(1).append(Component.literal(" ")).append(quickButton(5))
                .append(Component.literal(" ")).append(quickButton(10))
                .append(Component.literal(" ")).append(quickButton(32))
                .append(Component.literal(" ")).append(allButton()), false);
        source.sendSuccess(() -> Component.translatable("command.garterex.gamble.help")
                .withStyle(ChatFormatting.GRAY), false);
        return 1;
    }

    private static MutableComponent quickButton(int amount) {
        return Component.literal("[" + amount + "]").withStyle(style -> style.withColor(ChatFormatting.AQUA)
                .withBold(true)
                .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/gamble " + amount))
                .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                        Component.translatable("command.garterex.gamble.hover", amount))));
    }

    private static MutableComponent allButton() {
        return Component.literal("[ALL IN]").withStyle(style -> style.withColor(ChatFormatting.RED)
                .withBold(true)
                .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/gamble all"))
                .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                        Component.translatable("command.garterex.gamble.hover_all"))));
    }

    /**
     * Bets the whole balance; with no emeralds the wager is 0 and gamble rejects it with the
     * no-emeralds message.
     */
    private static int gambleAll(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        return gamble(source, countEmeralds(player));
    }

    /**
     * All checks run before any item is removed, so a rejected bet changes nothing and does not
     * start the cooldown. The payout is returned as the command result, so a loss yields 0.
     */
    private static int gamble(CommandSourceStack source, int wager) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        if (wager <= 0) {
            source.sendFailure(Component.translatable("command.garterex.gamble.no_emeralds"));
            return 0;
        }
        if (!isReady(player)) {
            source.sendFailure(Component.translatable("command.garterex.gamble.cooldown"));
            return 0;
        }
        if (countEmeralds(player) < wager) {
            source.sendFailure(Component.translatable("command.garterex.gamble.not_enough", wager));
            return 0;
        }
        // Taking the stake before paying means a win is received on top of what is left, e.g.
        // betting 10 of 10 and winning 2x leaves 20.
        removeEmeralds(player, wager);
        setCooldown(player);
        playSpin(player);
        Outcome outcome = roll(player, wager);
        if (outcome.payout() > 0) {
            giveEmeralds(player, outcome.payout());
        }
        showResult(player, wager, outcome);
        return outcome.payout();
    }

    /**
     * Draws 0 to 999: below 20 (2%) pays 8x, 20 to 99 (8%) 3x, 100 to 299 (20%) 2x, 300 to 499
     * (20%) returns the stake, 500 to 649 (15%) returns half, and the remaining 35% pays nothing.
     */
    private static Outcome roll(ServerPlayer player, int wager) {
        int roll = player.getRandom().nextInt(1000);
        if (roll < 20) return new Outcome(ResultType.JACKPOT, Math.max(1, wager * 8), "777");
        if (roll < 100) return new Outcome(ResultType.MEGA_WIN, Math.max(1, wager * 3), "EE7");
        if (roll < 300) return new Outcome(ResultType.WIN, Math.max(1, wager * 2), "EDE");
        if (roll < 500) return new Outcome(ResultType.CASHBACK, wager, "EEE");
        // Integer halving rounds down but is floored at 1, so a stake of 5 returns 2 and a stake
        // of 1 returns 1.
        if (roll < 650) return new Outcome(ResultType.CASHBACK, Math.max(1, wager / 2), "E-X");
        return new Outcome(ResultType.LOSS, 0, "XXX");
    }

    /**
     * Shows the outcome twice, as a bold action-bar line and as a chat line, then picks one effect
     * set by payout size.
     */
    private static void showResult(ServerPlayer player, int wager, Outcome outcome) {
        ServerLevel level = player.serverLevel();
        ChatFormatting color = switch (outcome.type()) {
            case JACKPOT -> ChatFormatting.GOLD;
            case MEGA_WIN -> ChatFormatting.LIGHT_PURPLE;
            case WIN -> ChatFormatting.GREEN;
            case CASHBACK -> ChatFormatting.YELLOW;
            case LOSS -> ChatFormatting.RED;
        };
        MutableComponent result = Component.translatable(outcome.type().translationKey(), wager, outcome.payout(), outcome.symbols())
                .withStyle(color, ChatFormatting.BOLD);
        player.displayClientMessage(result, true);
        player.sendSystemMessage(Component.translatable("command.garterex.gamble.result", outcome.symbols(), wager, outcome.payout())
                .withStyle(color));
        if (outcome.type() == ResultType.JACKPOT) {
            play(level, player, ModSounds.GAMBLE_JACKPOT.get(), 1.0F, 1.0F);
            level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, player.getX(), player.getY() + 1.2, player.getZ(),
                    80, 1.0, 0.8, 1.0, 0.2);
            level.sendParticles(ParticleTypes.FIREWORK, player.getX(), player.getY() + 1.0, player.getZ(),
                    40, 0.8, 0.8, 0.8, 0.12);
        } else if (outcome.payout() > wager) {
            play(level, player, ModSounds.GAMBLE_MONEY.get(), 0.85F, 1.1F);
            level.sendParticles(ParticleTypes.HAPPY_VILLAGER, player.getX(), player.getY() + 1.0, player.getZ(),
                    36, 0.7, 0.5, 0.7, 0.08);
        } else if (outcome.payout() > 0) {
            play(level, player, ModSounds.GAMBLE_MONEY.get(), 0.55F, 1.35F);
            level.sendParticles(ParticleTypes.COMPOSTER, player.getX(), player.getY() + 0.9, player.getZ(),
                    20, 0.5, 0.4, 0.5, 0.04);
        } else {
            level.sendParticles(ParticleTypes.SMOKE, player.getX(), player.getY() + 1.0, player.getZ(),
                    28, 0.5, 0.45, 0.5, 0.04);
        }
    }

    private static void playSpin(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        play(level, player, ModSounds.GAMBLE_SPIN.get(), 0.8F, 1.0F);
        level.sendParticles(ParticleTypes.ENCHANT, player.getX(), player.getY() + 1.0, player.getZ(),
                45, 0.7, 0.55, 0.7, 0.8);
        level.sendParticles(ParticleTypes.ELECTRIC_SPARK, player.getX(), player.getY() + 0.9, player.getZ(),
                18, 0.45, 0.35, 0.45, 0.08);
    }

    /**
     * Passing null as the player plays the sound for everyone nearby, including the player who ran
     * the command.
     */
    private static void play(ServerLevel level, ServerPlayer player, SoundEvent sound, float volume, float pitch) {
        level.playSound(null, player.blockPosition(), sound, SoundSource.PLAYERS, volume, pitch);
    }

    private static boolean isReady(ServerPlayer player) {
        // A player with no stored key reads as 0, so the first bet is always allowed.
        return player.serverLevel().getGameTime() >= player.getPersistentData().getLong(COOLDOWN_KEY);
    }

    private static void setCooldown(ServerPlayer player) {
        player.getPersistentData().putLong(COOLDOWN_KEY, player.serverLevel().getGameTime() + COOLDOWN_TICKS);
    }

    /**
     * Sums emerald stacks across every slot of the player's inventory container.
     */
    private static int countEmeralds(ServerPlayer player) {
        int count = 0;
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.is(Items.EMERALD)) {
                count += stack.getCount();
            }
        }
        return count;
    }

    /**
     * Takes from the lowest slots first and stops once the amount is covered; the caller has
     * already checked that enough emeralds exist.
     */
    private static void removeEmeralds(ServerPlayer player, int amount) {
        int remaining = amount;
        for (int slot = 0; slot < player.getInventory().getContainerSize() && remaining > 0; slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.is(Items.EMERALD)) {
                int removed = Math.min(remaining, stack.getCount());
                stack.shrink(removed);
                remaining -= removed;
                if (stack.isEmpty()) {
                    player.getInventory().setItem(slot, ItemStack.EMPTY);
                }
            }
        }
    }

    /**
     * Splits the payout into stacks of the emerald's maximum stack size, e.g. 130 becomes 64, 64
     * and 2, and drops a stack at the player if the inventory refuses it.
     */
    private static void giveEmeralds(ServerPlayer player, int amount) {
        int remaining = amount;
        while (remaining > 0) {
            int stackSize = Math.min(remaining, Items.EMERALD.getDefaultMaxStackSize());
            ItemStack stack = new ItemStack(Items.EMERALD, stackSize);
            if (!player.getInventory().add(stack)) {
                player.drop(stack, false);
            }
            remaining -= stackSize;
        }
    }

    /**
     * Each result maps to its own translation key, which receives the wager, payout and symbols as
     * arguments.
     */
    private enum ResultType {
        JACKPOT("command.garterex.gamble.jackpot"),
        MEGA_WIN("command.garterex.gamble.mega_win"),
        WIN("command.garterex.gamble.win"),
        CASHBACK("command.garterex.gamble.cashback"),
        LOSS("command.garterex.gamble.loss");

        private final String translationKey;

        ResultType(String translationKey) {
            this.translationKey = translationKey;
        }

        private String translationKey() {
            return translationKey;
        }
    }

    /**
     * One roll's result: its category, the number of emeralds to give back and the symbol string
     * shown to the player.
     */
    private record Outcome(ResultType type, int payout, String symbols) {
    }
}
