/*
 * Caps an ability's targets at fifteen and keeps the ones nearest the player when there are more.
 */
package com.garterex.garterex.item.ability;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

public final class AbilityTargetLimits {
	public static final int MAX_TARGETS = 15;

	private AbilityTargetLimits() {
	}

	public static List<LivingEntity> nearest(ServerPlayer player, List<LivingEntity> targets) {
		// Lists at or under the cap come back as the same instance. With 20 targets, a copy is
		// sorted by squared distance and the 15 closest are returned as a view of that copy.
		if (targets.size() <= MAX_TARGETS) {
			return targets;
		}
		ArrayList<LivingEntity> sorted = new ArrayList<>(targets);
		sorted.sort(Comparator.comparingDouble(player::distanceToSqr));
		return sorted.subList(0, MAX_TARGETS);
	}
}
