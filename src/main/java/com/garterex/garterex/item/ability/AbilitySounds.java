/*
 * Plays the layered sound effects for each sword ability and the weather ambience cues from the
 * server, at the player's block position in the player sound category. Each public method fires
 * several vanilla sounds in one call, so they are heard together as one blended effect, with
 * volume and pitch setting each layer's weight and tone. Several methods open with the mod's slash
 * sound through playSlashSword, which always plays at full volume and changes only its pitch.
 * Every call goes through the private play helpers.
 */
package com.garterex.garterex.item.ability;

import com.garterex.garterex.registry.ModSounds;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public final class AbilitySounds {
	/**
	 * The class only holds static methods, and the private constructor means it is never
	 * instantiated.
	 */
	private AbilitySounds() {
	}

	/**
	 * Stacks seven layers: the slash at pitch 1.0 and a sweep lowered to 0.85, then chime and
	 * spell sounds pitched above 1.0 so they sit over the swing.
	 */
	public static void playVioletSweep(ServerLevel level, ServerPlayer player) {
		playSlashSword(level, player, 1.0F);
		play(level, player, SoundEvents.PLAYER_ATTACK_SWEEP, 1.0F, 0.85F);
		play(level, player, SoundEvents.AMETHYST_BLOCK_CHIME, 0.75F, 1.35F);
		play(level, player, SoundEvents.AMETHYST_BLOCK_RESONATE, 0.55F, 1.2F);
		play(level, player, SoundEvents.EVOKER_PREPARE_ATTACK, 0.65F, 1.15F);
		play(level, player, SoundEvents.WITCH_THROW, 0.5F, 1.25F);
		play(level, player, SoundEvents.ENCHANTMENT_TABLE_USE, 0.45F, 1.7F);
	}

	public static void playChaosPulse(ServerLevel level, ServerPlayer player) {
		play(level, player, SoundEvents.BEACON_POWER_SELECT, 0.9F, 1.55F);
		play(level, player, SoundEvents.RESPAWN_ANCHOR_DEPLETE, 0.55F, 1.75F);
		play(level, player, SoundEvents.CONDUIT_ACTIVATE, 0.7F, 1.25F);
		play(level, player, SoundEvents.WITHER_SHOOT, 0.5F, 1.4F);
		play(level, player, SoundEvents.SOUL_ESCAPE, 0.65F, 0.9F);
		// The breeze burst and explosion constants are unwrapped with value() here, so they reach
		// the SoundEvent overload directly; the explosion at 0.35 is the quietest of the seven
		// layers.
		play(level, player, SoundEvents.BREEZE_WIND_CHARGE_BURST.value(), 0.6F, 1.1F);
		play(level, player, SoundEvents.GENERIC_EXPLODE.value(), 0.35F, 1.6F);
	}

	public static void playLapisArc(ServerLevel level, ServerPlayer player) {
		playSlashSword(level, player, 1.15F);
		play(level, player, SoundEvents.PLAYER_ATTACK_SWEEP, 0.9F, 1.1F);
		play(level, player, SoundEvents.CONDUIT_AMBIENT, 0.5F, 1.35F);
		play(level, player, SoundEvents.BUBBLE_COLUMN_UPWARDS_INSIDE, 0.55F, 1.0F);
		play(level, player, SoundEvents.DOLPHIN_SPLASH, 0.45F, 1.2F);
		play(level, player, SoundEvents.ENCHANTMENT_TABLE_USE, 0.4F, 1.5F);
	}

	public static void playTidalBurst(ServerLevel level, ServerPlayer player) {
		play(level, player, SoundEvents.CONDUIT_ACTIVATE, 0.75F, 1.2F);
		play(level, player, SoundEvents.SPLASH_POTION_BREAK, 0.8F, 0.95F);
		play(level, player, SoundEvents.BUBBLE_COLUMN_WHIRLPOOL_AMBIENT, 0.6F, 1.05F);
		play(level, player, SoundEvents.GENERIC_SPLASH, 0.7F, 0.85F);
		play(level, player, SoundEvents.AXOLOTL_SPLASH, 0.5F, 1.15F);
		play(level, player, SoundEvents.BEACON_POWER_SELECT, 0.45F, 1.4F);
	}

	public static void playEmeraldCleave(ServerLevel level, ServerPlayer player) {
		// Pitch 0.9 is the lowest slash among the five callers (Shadow 0.95, Violet 1.0, Holy
		// 1.05, Lapis 1.15), giving this swing the deepest tone.
		playSlashSword(level, player, 0.9F);
		play(level, player, SoundEvents.PLAYER_ATTACK_CRIT, 1.1F, 0.75F);
		play(level, player, SoundEvents.ENCHANTMENT_TABLE_USE, 0.75F, 1.55F);
		play(level, player, SoundEvents.IRON_GOLEM_ATTACK, 0.7F, 1.05F);
		play(level, player, SoundEvents.PLAYER_ATTACK_STRONG, 0.55F, 1.2F);
		play(level, player, SoundEvents.EXPERIENCE_ORB_PICKUP, 0.5F, 0.85F);
		play(level, player, SoundEvents.ANVIL_LAND, 0.35F, 1.4F);
	}

	public static void playEmeraldDash(ServerLevel level, ServerPlayer player) {
		// Breeze jump and slide lead at the highest volumes, and the two teleport sounds behind
		// them are raised to pitches 1.35 and 1.5.
		play(level, player, SoundEvents.BREEZE_JUMP, 0.85F, 1.15F);
		play(level, player, SoundEvents.BREEZE_SLIDE, 0.7F, 1.05F);
		play(level, player, SoundEvents.CHORUS_FRUIT_TELEPORT, 0.65F, 1.35F);
		play(level, player, SoundEvents.ENDERMAN_TELEPORT, 0.45F, 1.5F);
		play(level, player, SoundEvents.BREEZE_WIND_CHARGE_BURST.value(), 0.55F, 1.2F);
		play(level, player, SoundEvents.PLAYER_ATTACK_SWEEP, 0.5F, 1.4F);
	}

	public static void playVerdantSurge(ServerLevel level, ServerPlayer player) {
		play(level, player, SoundEvents.BEACON_ACTIVATE, 1.0F, 1.3F);
		play(level, player, SoundEvents.TOTEM_USE, 0.65F, 1.45F);
		play(level, player, SoundEvents.CONDUIT_ATTACK_TARGET, 0.75F, 1.15F);
		play(level, player, SoundEvents.SPLASH_POTION_BREAK, 0.7F, 1.1F);
		play(level, player, SoundEvents.PLAYER_LEVELUP, 0.4F, 1.6F);
		play(level, player, SoundEvents.BREEZE_WHIRL, 0.55F, 1.0F);
		play(level, player, SoundEvents.ZOMBIE_VILLAGER_CONVERTED, 0.45F, 1.25F);
	}

	public static void playHolyCleave(ServerLevel level, ServerPlayer player) {
		playSlashSword(level, player, 1.05F);
		play(level, player, SoundEvents.PLAYER_ATTACK_SWEEP, 0.95F, 1.2F);
		play(level, player, SoundEvents.BEACON_POWER_SELECT, 0.65F, 1.5F);
		play(level, player, SoundEvents.AMETHYST_BLOCK_CHIME, 0.55F, 1.4F);
	}

	public static void playMoonlightBlessing(ServerLevel level, ServerPlayer player) {
		play(level, player, SoundEvents.TOTEM_USE, 0.55F, 1.6F);
		play(level, player, SoundEvents.EXPERIENCE_ORB_PICKUP, 0.65F, 1.2F);
		play(level, player, SoundEvents.BEACON_ACTIVATE, 0.45F, 1.35F);
	}

	public static void playHolyBurst(ServerLevel level, ServerPlayer player) {
		play(level, player, SoundEvents.BEACON_POWER_SELECT, 0.85F, 1.45F);
		play(level, player, SoundEvents.PLAYER_ATTACK_CRIT, 0.75F, 1.1F);
		play(level, player, SoundEvents.TOTEM_USE, 0.5F, 1.25F);
	}

	public static void playShadowSweep(ServerLevel level, ServerPlayer player) {
		playSlashSword(level, player, 0.95F);
		play(level, player, SoundEvents.PLAYER_ATTACK_SWEEP, 0.8F, 0.9F);
		play(level, player, SoundEvents.SOUL_ESCAPE, 0.55F, 0.85F);
		// The sonic boom is held at 0.25, the quietest layer in this method.
		play(level, player, SoundEvents.WARDEN_SONIC_BOOM, 0.25F, 1.5F);
	}

	public static void playShadowStep(ServerLevel level, ServerPlayer player) {
		play(level, player, SoundEvents.ENDERMAN_TELEPORT, 0.55F, 1.35F);
		play(level, player, SoundEvents.SOUL_ESCAPE, 0.65F, 0.9F);
		play(level, player, SoundEvents.WARDEN_NEARBY_CLOSE, 0.35F, 1.2F);
	}

	/**
	 * The ambience methods accept any Player, not only a ServerPlayer, and keep every layer at
	 * volume 0.3 or below.
	 */
	public static void playStormAmbience(ServerLevel level, Player player) {
		play(level, player, SoundEvents.LIGHTNING_BOLT_THUNDER, 0.3F, 1.35F);
		play(level, player, SoundEvents.LIGHTNING_BOLT_IMPACT, 0.25F, 1.2F);
	}

	public static void playRainAmbience(ServerLevel level, Player player) {
		play(level, player, SoundEvents.WEATHER_RAIN, 0.15F, 1.0F);
		play(level, player, SoundEvents.BUCKET_FILL, 0.2F, 1.4F);
	}

	public static void playClearAmbience(ServerLevel level, Player player) {
		play(level, player, SoundEvents.EXPERIENCE_ORB_PICKUP, 0.2F, 1.5F);
		play(level, player, SoundEvents.BEEHIVE_WORK, 0.25F, 1.1F);
	}

	/**
	 * Fixed volume 1.0 with a caller-chosen pitch, so each ability plays the same slash sound in
	 * its own tone.
	 */
	private static void playSlashSword(ServerLevel level, ServerPlayer player, float pitch) {
		play(level, player, ModSounds.SLASH_SWORD, 1.0F, pitch);
	}

	/**
	 * A null source player means no listener is left out, so the caster hears the sound along with
	 * nearby players; the sound plays at the player's block, not their exact coordinates.
	 */
	private static void play(ServerLevel level, Player player, SoundEvent sound, float volume, float pitch) {
		level.playSound(null, player.blockPosition(), sound, SoundSource.PLAYERS, volume, pitch);
	}

	/**
	 * Unwraps a registry holder and delegates, so callers can pass either form of sound constant.
	 */
	private static void play(ServerLevel level, Player player, Holder<SoundEvent> sound, float volume, float pitch) {
		play(level, player, sound.value(), volume, pitch);
	}
}
