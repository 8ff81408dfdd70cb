/*
 * Server-side water blast for the three Songkran Water Gun items: a cone of damage, knockback and
 * particles whose strength grows with the tier. performWaterBlast resolves the tier from the
 * stack, then runs under a per-thread guard, checks a cooldown stamp in the stack's custom data
 * and an XP cost, hits the targets chosen by isEnemyTarget, isInCone and
 * AbilityTargetLimits.nearest, and finally writes the cooldown. All numbers are read from
 * tier-indexed tables, so the tier must be 1 to 3 before any lookup.
 */
package com.garterex.garterex.item.ability;

import com.garterex.garterex.config.ModConfig;
import com.garterex.garterex.registry.ModItems;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Water blast ability for Songkran Water Gun I / II / III.
 *
 * Higher tiers blast further and add slowness and fire extinguishing.
 */
public final class SongkranWaterGunAbilities {

    /**
     * Set while a blast runs, so a call to performWaterBlast on the same thread during the blast
     * returns immediately.
     */
    private static final ThreadLocal<Boolean> EXECUTING_ABILITY = ThreadLocal.withInitial(() -> false);

    /**
     * Index 0 is never read, because tier 0 returns before any lookup. Tier 1 is 25 ticks, tier 3
     * is 15.
     */
    private static final int[] COOLDOWN_TICKS = { 0, 25, 20, 15 };
    private static final float[] BASE_DAMAGE = { 0.0F, 3.0F, 4.5F, 6.0F };
    private static final float[] RANGES = { 0.0F, 6.0F, 8.0F, 10.0F };
    private static final float[] CONE_DEG = { 0.0F, 28.0F, 34.0F, 40.0F };
    private static final float[] KNOCKBACK = { 0.0F, 0.35F, 0.5F, 0.65F };

    private SongkranWaterGunAbilities() {
    }

    public static boolean isWaterGun(ItemStack stack) {
        return stack.is(ModItems.SONGKRAN_WATER_GUN_1.get())
            || stack.is(ModItems.SONGKRAN_WATER_GUN_2.get())
            || stack.is(ModItems.SONGKRAN_WATER_GUN_3.get());
    }

    public static int getTier(ItemStack stack) {
        // Checks the highest tier first and returns 0 for any other item.
        if (stack.is(ModItems.SONGKRAN_WATER_GUN_3.get())) return 3;
        if (stack.is(ModItems.SONGKRAN_WATER_GUN_2.get())) return 2;
        if (stack.is(ModItems.SONGKRAN_WATER_GUN_1.get())) return 1;
        return 0;
    }

    public static void performWaterBlast(ServerPlayer player, ItemStack stack) {
        int tier = getTier(stack);
        if (tier <= 0) return;
        if (!beginAbility()) return;

        try {
            // The cooldown check runs before tryConsume, so a call still on cooldown does not
            // reach the XP check.
            if (isOnCooldown(player, stack)) return;
            if (!AbilityExperience.tryConsume(player, xpCostForTier(tier))) return;

            ServerLevel level = player.serverLevel();
            float damage = getBlastDamage(player, tier);
            float range = RANGES[tier];
            // The table holds the full cone width, so tier 2's 34° becomes a 17° half-angle for
            // isInCone.
            float coneHalf = CONE_DEG[tier] * 0.5F;
            Vec3 look = player.getLookAngle().normalize();
            AABB box = player.getBoundingBox().inflate(range, 2.0D, range);
            List<LivingEntity> targets = AbilityTargetLimits.nearest(player, level.getEntitiesOfClass(LivingEntity.class, box,
                e -> isEnemyTarget(player, e) && isInCone(player, e, look, range, coneHalf)));

            for (LivingEntity target : targets) {
                applyAbilityDamage(player, target, damage, KNOCKBACK[tier], knockbackAlong(look));
                if (tier >= 2) {
                    target.addEffect(new MobEffectInstance(
                        MobEffects.MOVEMENT_SLOWDOWN, 30 + tier * 10, tier - 2, false, true, true));
                }
                if (tier >= 3) {
                    target.clearFire();
                }
            }

            // Tiers 2 and up also put out the shooter's own fire, even when no target is hit.
            if (tier >= 2) {
                player.clearFire();
            }

            spawnWaterStream(level, player, look, range, tier);
            level.playSound(null, player.blockPosition(), SoundEvents.GENERIC_SPLASH, SoundSource.PLAYERS,
                0.75F, 0.9F + tier * 0.05F);
            if (tier >= 3) {
                level.playSound(null, player.blockPosition(), SoundEvents.BUBBLE_COLUMN_UPWARDS_INSIDE,
                    SoundSource.PLAYERS, 0.45F, 1.1F);
            }

            player.getCooldowns().addCooldown(stack.getItem(), COOLDOWN_TICKS[tier]);
            setCooldown(player, stack, COOLDOWN_TICKS[tier]);
            player.swing(InteractionHand.MAIN_HAND, true);
        } finally {
            endAbility();
        }
    }

    private static int xpCostForTier(int tier) {
        return switch (tier) {
            case 1 -> AbilityExperience.WATER_GUN_1_XP;
            case 2 -> AbilityExperience.WATER_GUN_2_XP;
            case 3 -> AbilityExperience.WATER_GUN_3_XP;
            default -> 0;
        };
    }

    private static boolean beginAbility() {
        if (EXECUTING_ABILITY.get()) return false;
        EXECUTING_ABILITY.set(true);
        return true;
    }

    private static void endAbility() {
        EXECUTING_ABILITY.set(false);
    }

    private static boolean isOnCooldown(ServerPlayer player, ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // One stamp per stack shared by all tiers; a missing key reads 0 and means ready.
        long readyAt = tag.getLong("songkran_water_gun_ready");
        return player.level().getGameTime() < readyAt;
    }

    private static void setCooldown(ServerPlayer player, ItemStack stack, int ticks) {
        CustomData.update(
            DataComponents.CUSTOM_DATA,
            stack,
            tag -> tag.putLong("songkran_water_gun_ready", player.level().getGameTime() + ticks));
    }

    private static boolean isEnemyTarget(ServerPlayer player, LivingEntity entity) {
        if (!entity.isAlive() || entity == player) return false;
        if (entity.isAlliedTo(player)) return false;
        if (entity instanceof Player other) return player.canHarmPlayer(other);
        if (entity instanceof NeutralMob neutralMob) return neutralMob.isAngryAt(player);
        if (entity instanceof Enemy) return true;
        if (entity instanceof Mob mob) return mob.getTarget() == player;
        return false;
    }

    private static boolean isInCone(ServerPlayer player, LivingEntity target, Vec3 look, float range, float coneHalfDeg) {
        // Range is measured between positions; the angle runs from the eyes to the centre of the
        // target's body, so a level aim hits a mob of the player's height.
        if (player.distanceTo(target) > range) return false;
        Vec3 toTarget = target.getBoundingBox().getCenter().subtract(player.getEyePosition()).normalize();
        // Tier 1's 14° half-angle gives a threshold of about 0.970, so only near-direct aim hits.
        double threshold = Math.cos(Math.toRadians(coneHalfDeg));
        return look.dot(toTarget) >= threshold;
    }

    private static Vec3 knockbackAlong(Vec3 look) {
        // knockback pushes opposite the given x/z, so negating the look pushes targets along the
        // aim. Aiming straight up or down leaves almost no horizontal part, and applyAbilityDamage
        // then skips knockback.
        return new Vec3(-look.x, 0.0D, -look.z);
    }

    private static void applyAbilityDamage(ServerPlayer player, LivingEntity target, float damage, float knockbackStrength, Vec3 knockbackDir) {
        DamageSource source = player.damageSources().playerAttack(player);
        target.hurt(source, damage);
        if (knockbackDir.lengthSqr() > 0.001D) {
            target.knockback(knockbackStrength, knockbackDir.x, knockbackDir.z);
        }
    }

    private static float getBlastDamage(ServerPlayer player, int tier) {
        float multiplier = switch (tier) {
            case 1 -> ModConfig.getWaterGun1DamageMultiplier();
            case 2 -> ModConfig.getWaterGun2DamageMultiplier();
            case 3 -> ModConfig.getWaterGun3DamageMultiplier();
            default -> 1.0F;
        };
        // Unlike the scythe, the damage ignores the player's attack attribute: tier 2 with a
        // multiplier of 2 gives 4.5 × 2 = 9.
        return BASE_DAMAGE[tier] * multiplier;
    }

    private static void spawnWaterStream(ServerLevel level, ServerPlayer player, Vec3 look, float range, int tier) {
        // Starts 0.15 below the eyes so the stream leaves below the view centre.
        Vec3 start = player.getEyePosition().subtract(0.0D, 0.15D, 0.0D);
        // Tier 1 gives 12 evenly spaced points and tier 3 gives 20, running from range/steps out
        // to the full range.
        int steps = 8 + tier * 4;
        for (int i = 1; i <= steps; i++) {
            double dist = range * i / steps;
            Vec3 point = start.add(look.scale(dist));
            double spread = 0.08D + tier * 0.02D;
            // Each point gets 2 + tier splashes, and its spread widens by 0.02 per tier.
            level.sendParticles(ParticleTypes.SPLASH, point.x, point.y, point.z, 2 + tier, spread, spread * 0.5D, spread, 0.01D);
            if (i % 2 == 0) {
                level.sendParticles(ParticleTypes.FALLING_WATER, point.x, point.y, point.z, 1, spread * 0.5D, 0.0D, spread * 0.5D, 0.0D);
            }
            if (tier >= 3 && i % 3 == 0) {
                level.sendParticles(ParticleTypes.BUBBLE, point.x, point.y, point.z, 1, 0.05D, 0.05D, 0.05D, 0.02D);
            }
        }
    }
}
