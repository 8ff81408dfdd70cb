package com.garterex.garterex.item.ability;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

public final class AbilityExperience {
	public static final int VIOLET_SWEEP_XP = 10;
	public static final int CHAOS_PULSE_XP = 25;
	public static final int LAPIS_ARC_XP = 8;
	public static final int LAPIS_TIDAL_XP = 16;
	public static final int EMERALD_CLEAVE_XP = 12;
	public static final int EMERALD_DASH_XP = 15;
	public static final int VERDANT_SURGE_XP = 35;
	public static final int IMPACT_SLAM_XP = 10;
	public static final int IMPACT_QUAKE_XP = 18;
	public static final int HOLY_CLEAVE_XP = 12;
	public static final int HOLY_BLESSING_XP = 8;
	public static final int HOLY_BURST_XP = 22;
	public static final int SHADOW_SWEEP_XP = 10;
	public static final int SHADOW_STEP_XP = 14;
	public static final int WATER_GUN_1_XP = 4;
	public static final int WATER_GUN_2_XP = 6;
	public static final int WATER_GUN_3_XP = 8;

	private AbilityExperience() {
	}

	/**
	 * Deducts cost from the player's experience points. Returns false and removes nothing when the
	 * points the player holds now are below cost.
	 */
	public static boolean tryConsume(ServerPlayer player, int cost) {
		// A zero or negative cost always succeeds and leaves experience untouched.
		if (cost <= 0) {
			return true;
		}
		// totalExperience still counts levels spent at an enchanting table or anvil, so the points
		// held are read from the level and the bar.
		if (currentPoints(player) < cost) {
			player.displayClientMessage(
				Component.translatable("message.garterex.ability.not_enough_xp", cost),
				true);
			// A null source player sends the failure sound to everyone nearby, the caster
			// included.
			player.level().playSound(null, player.blockPosition(), SoundEvents.EXPERIENCE_BOTTLE_THROW,
				SoundSource.PLAYERS, 0.4F, 0.6F);
			return false;
		}
		player.giveExperiencePoints(-cost);
		return true;
	}

	/** The points of the whole levels, by the game's level curve, plus those in the bar. */
	private static int currentPoints(ServerPlayer player) {
		int level = player.experienceLevel;
		int levels = level >= 32 ? (int) (4.5 * level * level - 162.5 * level + 2220)
			: level >= 17 ? (int) (2.5 * level * level - 40.5 * level + 360) : level * level + 6 * level;
		return levels + Math.round(player.experienceProgress * player.getXpNeededForNextLevel());
	}
}
