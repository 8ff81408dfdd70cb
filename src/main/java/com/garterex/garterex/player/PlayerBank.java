/*
 * Runs a per-player emerald bank held in the player's persistent NBT: a balance and the game tick
 * of the next interest payout. deposit takes emeralds out of the inventory and withdraw gives them
 * back, dropping any that do not fit. Interest is the balance divided by the configured emeralds
 * per interest, and applyInterestIfReady pays it once game time reaches the scheduled tick, then
 * draws a new random delay from the config range. While the bank is disabled, deposit, withdraw
 * and interest all return 0, but stored balances remain.
 */
package com.garterex.garterex.player;

import com.garterex.garterex.config.ModConfig;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class PlayerBank {
    private static final String BALANCE_KEY = "garterex_bank_emeralds";
    private static final String NEXT_INTEREST_KEY = "garterex_bank_next_interest";

    private PlayerBank() {
    }

    public static int getBalance(ServerPlayer player) {
        // A missing key reads as 0, and negative stored values are clamped to 0.
        return Math.max(0, player.getPersistentData().getInt(BALANCE_KEY));
    }

    public static long getNextInterestAt(ServerPlayer player) {
        // A value of 0 (also what a missing key reads as) means no payout is scheduled.
        return player.getPersistentData().getLong(NEXT_INTEREST_KEY);
    }

    public static int getInterestAmount(ServerPlayer player) {
        if (!ModConfig.isBankEnabled()) {
            return 0;
        }
        // This is integer division. With 100 emeralds per interest, a balance of 250 earns 2 and a
        // balance of 99 earns nothing.
        return getBalance(player) / getEmeraldsPerInterest();
    }

    public static boolean hasInterest(ServerPlayer player) {
        return getInterestAmount(player) > 0;
    }

    public static void setBalance(ServerPlayer player, int balance) {
        CompoundTag data = player.getPersistentData();
        data.putInt(BALANCE_KEY, Math.max(0, balance));
        // This compares the raw argument, not the clamped one. Dropping below one interest unit
        // drops the schedule, so the next qualifying balance starts a fresh delay.
        if (balance < getEmeraldsPerInterest()) {
            data.remove(NEXT_INTEREST_KEY);
        }
    }

    public static int deposit(ServerPlayer player, int amount) {
        if (!ModConfig.isBankEnabled()) {
            return 0;
        }

        // This may remove fewer emeralds than requested, and a non-positive amount removes none.
        // Only what was actually taken is credited.
        int removed = removeEmeralds(player, amount);
        if (removed <= 0) {
            return 0;
        }
        setBalance(player, getBalance(player) + removed);
        // Schedules a payout only if none is pending, so depositing doesn't restart a countdown
        // that is already running.
        ensureInterestScheduled(player);
        return removed;
    }

    public static int depositAll(ServerPlayer player) {
        // Counts every inventory slot that removeEmeralds also scans, so all emeralds the player
        // carries get deposited.
        return deposit(player, countEmeralds(player));
    }

    public static int withdraw(ServerPlayer player, int amount) {
        if (!ModConfig.isBankEnabled()) {
            return 0;
        }

        int balance = getBalance(player);
        // Withdrawals are capped at the balance. With a balance of 30, asking for 50 pays out 30;
        // a non-positive request pays nothing.
        int withdrawn = Math.min(balance, amount);
        if (withdrawn <= 0) {
            return 0;
        }

        // The balance is debited before the emeralds are handed out.
        setBalance(player, balance - withdrawn);
        giveEmeralds(player, withdrawn);
        // If the remaining balance no longer earns interest, this clears the pending payout.
        ensureInterestScheduled(player);
        return withdrawn;
    }

    /**
     * Meant to be polled. It returns the emeralds credited on this call, or 0.
     */
    public static int applyInterestIfReady(ServerPlayer player) {
        int interest = getInterestAmount(player);
        if (interest <= 0) {
            player.getPersistentData().remove(NEXT_INTEREST_KEY);
            return 0;
        }

        long gameTime = player.serverLevel().getGameTime();
        long nextInterestAt = getNextInterestAt(player);
        // If no payout tick is scheduled, the first qualifying call only starts the countdown and
        // pays nothing.
        if (nextInterestAt <= 0L) {
            scheduleNextInterest(player, gameTime);
            return 0;
        }

        if (gameTime < nextInterestAt) {
            return 0;
        }

        // Interest comes from the balance before crediting. Later rounds pay on the grown balance,
        // so interest compounds.
        setBalance(player, getBalance(player) + interest);
        scheduleNextInterest(player, gameTime);
        return interest;
    }

    public static void ensureInterestScheduled(ServerPlayer player) {
        if (!hasInterest(player)) {
            player.getPersistentData().remove(NEXT_INTEREST_KEY);
            return;
        }

        if (getNextInterestAt(player) <= 0L) {
            scheduleNextInterest(player, player.serverLevel().getGameTime());
        }
    }

    private static void scheduleNextInterest(ServerPlayer player, long gameTime) {
        int minTicks = ModConfig.getBankMinInterestTicks();
        int maxTicks = ModConfig.getBankMaxInterestTicks();
        // The range is inclusive. With a minimum of 1200 and a maximum of 2400, the range is 1201
        // and the delay falls between 1200 and 2400. If the maximum is below the minimum, the
        // range becomes 1 and the delay is exactly the minimum.
        int range = Math.max(1, (maxTicks - minTicks) + 1);
        int delay = minTicks + player.getRandom().nextInt(range);
        player.getPersistentData().putLong(NEXT_INTEREST_KEY, gameTime + delay);
    }

    public static int getEmeraldsPerInterest() {
        // Clamped to at least 1 so the division in getInterestAmount can never divide by zero.
        return Math.max(1, ModConfig.getBankEmeraldsPerInterest());
    }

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

    private static int removeEmeralds(ServerPlayer player, int amount) {
        int remaining = amount;
        int removed = 0;

        // Slots are drained in index order, and the scan stops as soon as the requested amount is
        // taken.
        for (int slot = 0; slot < player.getInventory().getContainerSize() && remaining > 0; slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (!stack.is(Items.EMERALD)) {
                continue;
            }

            int toRemove = Math.min(remaining, stack.getCount());
            stack.shrink(toRemove);
            removed += toRemove;
            remaining -= toRemove;

            // A stack shrunk to zero is replaced with ItemStack.EMPTY in its slot.
            if (stack.isEmpty()) {
                player.getInventory().setItem(slot, ItemStack.EMPTY);
            }
        }

        return removed;
    }

    private static void giveEmeralds(ServerPlayer player, int amount) {
        int remaining = amount;
        while (remaining > 0) {
            // Emeralds are handed out in chunks no larger than the emerald's default max stack
            // size. For example, 150 emeralds with a limit of 64 go out as 64, 64 and 22.
            int stackSize = Math.min(remaining, Items.EMERALD.getDefaultMaxStackSize());
            ItemStack stack = new ItemStack(Items.EMERALD, stackSize);
            // If the inventory does not take the whole stack, the stack is dropped at the player,
            // so no withdrawn emeralds are lost.
            if (!player.getInventory().add(stack)) {
                player.drop(stack, false);
            }
            remaining -= stackSize;
        }
    }
}
