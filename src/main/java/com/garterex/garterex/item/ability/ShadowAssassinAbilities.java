/*
 * Server-side handlers for the Shadow Assassin's Scythe: an arc sweep that damages enemies in
 * front of the player, a Shadow Step that grants invisibility and speed, and a backstab bonus for
 * plain hits from behind. Both active abilities run inside a per-thread guard, check two cooldown
 * stamps stored in the stack's custom data, gate on an XP cost, and only then act and write their
 * own stamp. isBehind is public and is used both by the sweep and by the backstab bonus. Targets
 * pass isEnemyTarget and a geometric test before AbilityTargetLimits.nearest picks the list that
 * is hit.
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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Abilities for Shadow Assassin's Scythe.
 *
 * Both abilities share one reentrancy guard.
 */
public final class ShadowAssassinAbilities {

    /**
     * Per-thread flag shared by both abilities; while one runs, any call to either ability on the
     * same thread returns without doing anything.
     */
    private static final ThreadLocal<Boolean> EXECUTING_ABILITY = ThreadLocal.withInitial(() -> false);

    private static final int SWEEP_COOLDOWN_TICKS = 68;
    private static final int STEP_COOLDOWN_TICKS = 155;
    private static final float SWEEP_RANGE = 5.5F;
    private static final float SWEEP_ANGLE_DEG = 115.0F;
    private static final float SWEEP_KNOCKBACK = 0.75F;

    private ShadowAssassinAbilities() {
    }

    public static boolean isShadowAssassinScythe(ItemStack stack) {
        return stack.is(ModItems.SHADOW_ASSASSIN_SCYTHE.get());
    }

    /** AoE reaper sweep — strong damage in an arc in front of the player. */
    public static void performReaperSweep(ServerPlayer player, ItemStack stack) {
        // The item check comes before beginAbility, so a wrong stack never touches the guard.
        if (!isShadowAssassinScythe(stack)) return;
        if (!beginAbility()) return;
        try {
            // Both stamps are checked, so either ability blocks the other: a sweep at game time
            // 1000 writes sweep_ready 1068, and a Shadow Step at 1050 is rejected. The XP check
            // comes after the cooldown checks, so a call rejected for cooldown never reaches
            // tryConsume. Each return inside try still runs finally, so the flag is reset.
            if (isOnCooldown(player, stack, "sweep")) return;
            if (isOnCooldown(player, stack, "step")) return;
            if (!AbilityExperience.tryConsume(player, AbilityExperience.SHADOW_SWEEP_XP)) return;

            ServerLevel level = player.serverLevel();
            float damage = getSweepDamage(player);
            Vec3 look = player.getLookAngle().normalize();
            // The box is a coarse prefilter reaching 5.5 blocks sideways and 2 vertically; isInArc
            // then applies the exact angle and distance.
            AABB box = player.getBoundingBox().inflate(SWEEP_RANGE, 2.0D, SWEEP_RANGE);
            List<LivingEntity> targets = AbilityTargetLimits.nearest(player, level.getEntitiesOfClass(LivingEntity.class, box,
                e -> isEnemyTarget(player, e) && isInArc(player, e, look)));
            for (LivingEntity target : targets) {
                // Backstab is judged from the target's facing, not the player's. For example, an
                // attack damage of 8 with a sweep multiplier of 1.5 gives 12, and a backstab
                // multiplier of 2 raises it to 24.
                float finalDamage = isBehind(player, target) ? damage * ModConfig.getShadowBackstabMultiplier() : damage;
                applyAbilityDamage(player, target, finalDamage, SWEEP_KNOCKBACK, knockbackAwayFrom(player, target));
                if (isBehind(player, target)) {
                    // Wither for 40 ticks at amplifier 0, only on targets struck from behind.
                    target.addEffect(new MobEffectInstance(MobEffects.WITHER, 40, 0, false, true, true));
                }
            }

            spawnShadowParticles(level, player, look);
            AbilitySounds.playShadowSweep(level, player);
            // Sets the vanilla item cooldown and the stack stamp; the stamp is what isOnCooldown
            // reads.
            player.getCooldowns().addCooldown(stack.getItem(), SWEEP_COOLDOWN_TICKS);
            setCooldown(player, stack, "sweep", SWEEP_COOLDOWN_TICKS);
            player.swing(InteractionHand.MAIN_HAND, true);
        } finally {
            endAbility();
        }
    }

    /** Shadow Step — vanish briefly and gain a burst of speed. */
    public static void performShadowStep(ServerPlayer player, ItemStack stack) {
        if (!isShadowAssassinScythe(stack)) return;
        if (!beginAbility()) return;
        try {
            if (isOnCooldown(player, stack, "step")) return;
            if (isOnCooldown(player, stack, "sweep")) return;
            if (!AbilityExperience.tryConsume(player, AbilityExperience.SHADOW_STEP_XP)) return;

            // Invisibility for 120 ticks with its particles hidden but its icon shown, plus Speed
            // II (amplifier 1) for 80 ticks.
            player.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 120, 0, false, false, true));
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 80, 1, false, true, true));

            ServerLevel level = player.serverLevel();
            level.sendParticles(ParticleTypes.SMOKE, player.getX(), player.getY() + 1.0D, player.getZ(),
                20, 0.35D, 0.35D, 0.35D, 0.02D);
            level.sendParticles(ParticleTypes.SOUL, player.getX(), player.getY() + 0.5D, player.getZ(),
                10, 0.25D, 0.2D, 0.25D, 0.01D);
            AbilitySounds.playShadowStep(level, player);

            player.getCooldowns().addCooldown(stack.getItem(), STEP_COOLDOWN_TICKS);
            setCooldown(player, stack, "step", STEP_COOLDOWN_TICKS);
        } finally {
            endAbility();
        }
    }

    /** Extra backstab damage when striking from behind. */
    public static void applyBackstabBonus(ServerPlayer player, LivingEntity target, ItemStack stack) {
        if (!isShadowAssassinScythe(stack)) return;
        // Adds a separate hit on top of the normal attack, so the total is about the multiplier
        // times attack damage: 8 × (2 − 1) adds 8. A multiplier of 1 or less makes the bonus
        // non-positive and skips it.
        if (!isBehind(player, target)) return;
        float bonus = (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE)
            * (ModConfig.getShadowBackstabMultiplier() - 1.0F);
        if (bonus <= 0.0F) return;
        DamageSource source = player.damageSources().playerAttack(player);
        target.hurt(source, bonus);
        // Crit particles at 60% of the target's height.
        player.serverLevel().sendParticles(ParticleTypes.CRIT, target.getX(), target.getY() + target.getBbHeight() * 0.6D,
            target.getZ(), 8, 0.2D, 0.15D, 0.2D, 0.0D);
    }

    public static boolean isBehind(LivingEntity attacker, LivingEntity target) {
        Vec3 look = target.getLookAngle().normalize();
        Vec3 toAttacker = attacker.position().subtract(target.position()).normalize();
        // Attacker is behind when it lies opposite to where the target is looking
        return look.dot(toAttacker) < -0.35D;
    }

    private static boolean beginAbility() {
        if (EXECUTING_ABILITY.get()) return false;
        EXECUTING_ABILITY.set(true);
        return true;
    }

    private static void endAbility() {
        EXECUTING_ABILITY.set(false);
    }

    private static boolean isOnCooldown(ServerPlayer player, ItemStack stack, String ability) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // A stack with no stamp reads 0, so it counts as ready.
        long readyAt = tag.getLong("shadow_scythe_" + ability + "_ready");
        return player.level().getGameTime() < readyAt;
    }

    private static void setCooldown(ServerPlayer player, ItemStack stack, String ability, int ticks) {
        CustomData.update(
            DataComponents.CUSTOM_DATA,
            stack,
            tag -> tag.putLong("shadow_scythe_" + ability + "_ready", player.level().getGameTime() + ticks));
    }

    private static boolean isEnemyTarget(ServerPlayer player, LivingEntity entity) {
        if (!entity.isAlive() || entity == player) return false;
        if (entity.isAlliedTo(player)) return false;
        // Players count only if canHarmPlayer allows it. Neutral mobs count only when angry at
        // this player, and other mobs only when targeting them. Monsters implementing Enemy always
        // count unless allied.
        if (entity instanceof Player other) return player.canHarmPlayer(other);
        if (entity instanceof NeutralMob neutralMob) return neutralMob.isAngryAt(player);
        if (entity instanceof Enemy) return true;
        if (entity instanceof Mob mob) return mob.getTarget() == player;
        return false;
    }

    private static boolean isInArc(ServerPlayer player, LivingEntity target, Vec3 look) {
        Vec3 toTarget = target.position().subtract(player.position()).normalize();
        // Half of 115° is 57.5°, so the threshold is about 0.537. Positions are feet positions, so
        // a height difference widens the angle.
        double threshold = Math.cos(Math.toRadians(SWEEP_ANGLE_DEG * 0.5D));
        return look.dot(toTarget) >= threshold && player.distanceTo(target) <= SWEEP_RANGE;
    }

    private static Vec3 knockbackAwayFrom(ServerPlayer player, LivingEntity target) {
        // knockback pushes opposite the given x/z, so a vector pointing from target to player
        // drives the target away.
        return new Vec3(player.getX() - target.getX(), 0.0D, player.getZ() - target.getZ());
    }

    private static void applyAbilityDamage(ServerPlayer player, LivingEntity target, float damage, float knockbackStrength, Vec3 knockbackDir) {
        DamageSource source = player.damageSources().playerAttack(player);
        target.hurt(source, damage);
        // If the target stands on the player's x/z, the vector is near zero and knockback is
        // skipped.
        if (knockbackDir.lengthSqr() > 0.001D) {
            target.knockback(knockbackStrength, knockbackDir.x, knockbackDir.z);
        }
    }

    private static float getSweepDamage(ServerPlayer player) {
        return (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE)
            * ModConfig.getShadowSweepDamageMultiplier();
    }

    private static void spawnShadowParticles(ServerLevel level, ServerPlayer player, Vec3 look) {
        Vec3 origin = player.getEyePosition().add(look.scale(0.45D));
        for (int i = 0; i < 24; i++) {
            // Spreads directions evenly across ±57.5° around the player's yaw, matching the sweep
            // arc.
            double spread = (player.getRandom().nextDouble() - 0.5D) * SWEEP_ANGLE_DEG;
            double yaw = Math.toRadians(player.getYRot() + spread);
            double speed = 0.08D + player.getRandom().nextDouble() * 0.16D;
            // −sin and cos of yaw give the horizontal facing in Minecraft's yaw convention; speed
            // scales each offset by 0.08 to 0.24.
            double dx = -Math.sin(yaw) * speed;
            double dz = Math.cos(yaw) * speed;
            level.sendParticles(ParticleTypes.SMOKE, origin.x, origin.y, origin.z, 1, dx, look.y * speed * 0.15D, dz, 0.01D);
            // A soul particle on i = 0, 5, 10, 15 and 20, five in all.
            if (i % 5 == 0) {
                level.sendParticles(ParticleTypes.SOUL, origin.x, origin.y, origin.z, 1, dx * 0.2D, 0.03D, dz * 0.2D, 0.01D);
            }
        }
    }
}
