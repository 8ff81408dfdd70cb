/*
 * Drives bank interest on the server. Login makes sure interest is scheduled for the player. Each
 * player tick asks PlayerBank whether interest is due and, when some was paid, messages the amount
 * and the new balance.
 */
package com.garterex.garterex.events;

import com.garterex.garterex.player.PlayerBank;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "garterex")
public final class BankEvents {

    private BankEvents() {
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerBank.ensureInterestScheduled(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (player.level().isClientSide()) {
            return;
        }

        // This runs every tick, so PlayerBank alone decides the timing. A result of zero or less
        // means nothing was paid and no message is sent.
        int interest = PlayerBank.applyInterestIfReady(player);
        if (interest > 0) {
            player.sendSystemMessage(Component.translatable("message.garterex.bank.interest", interest, PlayerBank.getBalance(player)));
        }
    }
}
