/*
 * Puts a server player into AFK state after PlayerAfkState.IDLE_TICKS_BEFORE_AFK game ticks
 * without changing block position. A UUID-keyed map holds each player's last block position and
 * the game time it last changed. Login replaces the entry, logout removes it, and every tick
 * updates it. While a player is AFK, this class only re-shows the AFK title and never clears the
 * state itself. resetIdleTimer lets other code restart the countdown.
 */
package com.garterex.garterex.events;

import com.garterex.garterex.player.PlayerAfkState;
import com.garterex.garterex.player.PlayerNameColors;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "garterex")
public final class AfkEvents {

    /**
     * Entries are also created lazily on tick, so a player whose tracker is missing is still
     * tracked from that moment.
     */
    private static final Map<UUID, IdleTracker> IDLE_TRACKERS = new HashMap<>();

    private AfkEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (player.level().isClientSide()) {
            return;
        }

        long now = player.level().getGameTime();
        // If login left no tracker, the idle clock starts now at the current position.
        IdleTracker idleTracker = IDLE_TRACKERS.computeIfAbsent(player.getUUID(), ignored -> new IdleTracker(player.blockPosition(), now));

        // Only whole-block moves count, so turning or shuffling inside one block keeps the idle
        // clock running.
        if (idleTracker.updatePosition(player.blockPosition())) {
            idleTracker.lastMoveGameTime = player.level().getGameTime();
        }

        // The tracker was already updated above, so movement while AFK still refreshes
        // lastMoveGameTime before this early return.
        if (PlayerAfkState.isAfk(player)) {
            if (player.tickCount % 80 == 0) {
                PlayerAfkState.showAfkTitle(player);
            }
            return;
        }

        // 6000 ticks = 5 minutes without changing block position
        long idleTicks = player.level().getGameTime() - idleTracker.lastMoveGameTime;
        // Example: with the 6000-tick threshold, a player who last moved at tick 1000 enters AFK
        // on the tick where game time reaches 7000.
        if (idleTicks >= PlayerAfkState.IDLE_TICKS_BEFORE_AFK) {
            PlayerAfkState.enterAfk(player, true);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Overwrites any stale tracker so the countdown restarts from the login position and time.
        IDLE_TRACKERS.put(player.getUUID(), new IdleTracker(player.blockPosition(), player.serverLevel().getGameTime()));
        // A player still flagged AFK at login gets their name refreshed and the title shown again.
        if (PlayerAfkState.isAfk(player)) {
            PlayerNameColors.refreshName(player);
            PlayerAfkState.showAfkTitle(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        IDLE_TRACKERS.remove(event.getEntity().getUUID());
    }

    /**
     * Restarts the countdown from the current time and position. It does nothing for a player with
     * no tracker, such as one who has logged out.
     */
    public static void resetIdleTimer(ServerPlayer player) {
        IdleTracker tracker = IDLE_TRACKERS.get(player.getUUID());
        if (tracker != null) {
            tracker.lastMoveGameTime = player.level().getGameTime();
            tracker.lastBlockPos = player.blockPosition();
        }
    }

    private static final class IdleTracker {
        private BlockPos lastBlockPos;
        private long lastMoveGameTime;

        private IdleTracker(BlockPos startPos, long gameTime) {
            this.lastBlockPos = startPos;
            this.lastMoveGameTime = gameTime;
        }

        /**
         * Returns true only when the block changed, storing the new position for the next
         * comparison.
         */
        private boolean updatePosition(BlockPos current) {
            if (!current.equals(lastBlockPos)) {
                lastBlockPos = current;
                return true;
            }
            return false;
        }
    }
}
