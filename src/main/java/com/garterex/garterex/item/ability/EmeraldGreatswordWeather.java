/*
 * Maps the world's weather to one of three states, with thunder taking precedence over rain. It
 * also gives per-state damage multipliers, one set for normal attacks and one for abilities.
 */
package com.garterex.garterex.item.ability;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * Weather scaling for Emerald Greatsword attack and ability damage.
 */
public final class EmeraldGreatswordWeather {
    public enum State {
        CLEAR,
        RAIN,
        STORM
    }

    private EmeraldGreatswordWeather() {}

    public static State getState(Level level) {
        if (level.isThundering()) return State.STORM;
        if (level.isRaining()) return State.RAIN;
        return State.CLEAR;
    }

    /**
     * Ability multipliers are stronger both ways: rain gives 0.88 instead of 0.92 and storm gives
     * 1.4 instead of 1.35.
     */
    public static float getAttackMultiplier(State state) {
        return switch (state) {
            case CLEAR -> 1.0F;
            case RAIN -> 0.92F;
            case STORM -> 1.35F;
        };
    }

    public static float getAbilityMultiplier(State state) {
        return switch (state) {
            case CLEAR -> 1.0F;
            case RAIN -> 0.88F;
            case STORM -> 1.4F;
        };
    }

    public static boolean canStormEmpower(ServerPlayer player) {
        // Needs both thunder and open sky at the player's block; rain alone never empowers.
        return player.level().isThundering() && player.level().canSeeSkyFromBelowWater(player.blockPosition());
    }
}
