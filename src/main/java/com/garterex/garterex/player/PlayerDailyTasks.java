package com.garterex.garterex.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Three delivery tasks per player and real-time UTC day, kept in the player's persistent NBT as
 * the day, the pool index of each task and its done flag.
 */
public final class PlayerDailyTasks {
    private static final String DAY_KEY = "garterex_daily_day";
    private static final String TASK_KEY_PREFIX = "garterex_daily_task_";
    private static final String DONE_KEY_PREFIX = "garterex_daily_done_";
    private static final int TASK_COUNT = 3;
    private static final long DAY_MILLIS = 86_400_000L;

    /** Stored tasks are pool indices, so reordering this list changes tasks already drawn. */
    private static final List<Def> POOL = List.of(
            new Def(Items.COBBLESTONE, 64, 2),
            new Def(Items.OAK_LOG, 32, 3),
            new Def(Items.WHEAT, 32, 3),
            new Def(Items.BREAD, 16, 3),
            new Def(Items.COAL, 24, 3),
            new Def(Items.IRON_INGOT, 16, 5),
            new Def(Items.GOLD_INGOT, 12, 5),
            new Def(Items.DIAMOND, 3, 8),
            new Def(Items.REDSTONE, 32, 4),
            new Def(Items.LAPIS_LAZULI, 24, 4),
            new Def(Items.STRING, 16, 3),
            new Def(Items.BONE, 16, 3),
            new Def(Items.ROTTEN_FLESH, 32, 2),
            new Def(Items.GUNPOWDER, 8, 4),
            new Def(Items.SUGAR_CANE, 24, 2)
    );

    private PlayerDailyTasks() {
    }

    public record Def(Item item, int amount, int rewardEmeralds) {
    }

    /** slot is 0-based; itemName is the item's translatable name. */
    public record DailyTask(int slot, boolean done, Def definition, Component itemName) {
    }

    public enum ClaimType {
        COMPLETED, MISSING_ITEMS, ALREADY_DONE, INVALID
    }

    /** task is null for INVALID; missingAmount is above 0 only for MISSING_ITEMS. */
    public record ClaimResult(ClaimType type, Def task, int missingAmount) {
    }

    public static List<DailyTask> getTasks(ServerPlayer player) {
        CompoundTag data = refresh(player);
        List<DailyTask> tasks = new ArrayList<>();
        for (int slot = 0; slot < TASK_COUNT; slot++) {
            Def def = task(data, slot);
            tasks.add(new DailyTask(slot, data.getBoolean(DONE_KEY_PREFIX + slot), def, def.item().getDescription()));
        }
        return tasks;
    }

    /** Time left until the next UTC midnight, when the tasks are rerolled. */
    public static long getMillisUntilReroll(ServerPlayer player) {
        long now = System.currentTimeMillis();
        return (Math.floorDiv(now, DAY_MILLIS) + 1) * DAY_MILLIS - now;
    }

    /**
     * Nothing is taken unless the whole amount is there; the reward is paid into the inventory and
     * what doesn't fit is dropped at the player.
     */
    public static ClaimResult claim(ServerPlayer player, int slot) {
        if (slot < 0 || slot >= TASK_COUNT) {
            return new ClaimResult(ClaimType.INVALID, null, 0);
        }
        CompoundTag data = refresh(player);
        Def def = task(data, slot);
        if (data.getBoolean(DONE_KEY_PREFIX + slot)) {
            return new ClaimResult(ClaimType.ALREADY_DONE, def, 0);
        }
        int count = countItems(player, def.item());
        if (count < def.amount()) {
            return new ClaimResult(ClaimType.MISSING_ITEMS, def, def.amount() - count);
        }

        removeItems(player, def.item(), def.amount());
        giveEmeralds(player, def.rewardEmeralds());
        data.putBoolean(DONE_KEY_PREFIX + slot, true);
        return new ClaimResult(ClaimType.COMPLETED, def, 0);
    }

    /**
     * Rerolls when the stored day is not today: draws TASK_COUNT different pool entries with a
     * seed of the player's UUID and the day, so a player gets the same tasks all day even if the
     * stored ones are lost.
     */
    private static CompoundTag refresh(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        long day = Math.floorDiv(System.currentTimeMillis(), DAY_MILLIS);
        if (data.getLong(DAY_KEY) == day) {
            return data;
        }
        UUID id = player.getUUID();
        // The day is spread over all bits, so consecutive days give unrelated draws.
        long seed = id.getMostSignificantBits() ^ id.getLeastSignificantBits() ^ (day * 0x9E3779B97F4A7C15L);
        RandomSource random = RandomSource.create(seed);
        List<Integer> left = new ArrayList<>();
        for (int i = 0; i < POOL.size(); i++) {
            left.add(i);
        }
        data.putLong(DAY_KEY, day);
        for (int slot = 0; slot < TASK_COUNT; slot++) {
            data.putInt(TASK_KEY_PREFIX + slot, left.remove(random.nextInt(left.size())));
            data.remove(DONE_KEY_PREFIX + slot);
        }
        return data;
    }

    /** The index is wrapped, so a stored index stays valid if the pool shrinks. */
    private static Def task(CompoundTag data, int slot) {
        return POOL.get(Math.floorMod(data.getInt(TASK_KEY_PREFIX + slot), POOL.size()));
    }

    private static int countItems(ServerPlayer player, Item item) {
        int count = 0;
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.is(item)) {
                count += stack.getCount();
            }
        }
        return count;
    }

    private static void removeItems(ServerPlayer player, Item item, int amount) {
        int remaining = amount;
        for (int slot = 0; slot < player.getInventory().getContainerSize() && remaining > 0; slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (!stack.is(item)) {
                continue;
            }
            int removed = Math.min(remaining, stack.getCount());
            stack.shrink(removed);
            remaining -= removed;
            if (stack.isEmpty()) {
                player.getInventory().setItem(slot, ItemStack.EMPTY);
            }
        }
    }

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
}
