/*
 * Swaps the item in the player's main hand with the item on their head, so any held item can be
 * worn and a worn item taken back into the hand. It fails only when both slots are empty.
 */
package com.garterex.garterex.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public final class HatCommand {

    private HatCommand() {
    }

    public static LiteralArgumentBuilder<CommandSourceStack> build() {
        return Commands.literal("hat")
                .requires(source -> source.hasPermission(0))
                .executes(ctx -> equipHat(ctx.getSource()));
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        ModCommandRegistrar.register(dispatcher, build());
    }

    private static int equipHat(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        ItemStack hand = player.getMainHandItem();
        ItemStack head = player.getItemBySlot(EquipmentSlot.HEAD);

        if (hand.isEmpty() && head.isEmpty()) {
            source.sendFailure(Component.translatable("command.garterex.hat.empty"));
            return 0;
        }

        // Copies are made before either slot is written, so the second call still has the original
        // head item after the first call replaces it.
        player.setItemSlot(EquipmentSlot.HEAD, hand.isEmpty() ? ItemStack.EMPTY : hand.copy());
        player.setItemSlot(EquipmentSlot.MAINHAND, head.isEmpty() ? ItemStack.EMPTY : head.copy());

        // An empty hand means the head item was only moved down into the hand, which is reported
        // as removing the hat.
        if (hand.isEmpty()) {
            source.sendSuccess(() -> Component.translatable("command.garterex.hat.removed"), true);
        } else {
            source.sendSuccess(() -> Component.translatable("command.garterex.hat.equipped"), true);
        }
        return 1;
    }
}
