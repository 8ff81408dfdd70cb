/*
 * Gives the violet sapphire sword two server-side abilities: Violet Sweep, a frontal cone slash,
 * and Chaos Pulse, a blast in every direction. Both follow one sequence: item check, a per-thread
 * guard, a mutual cooldown check on the stack, an XP charge, a target search passed through
 * AbilityTargetLimits.nearest, damage with horizontal knockback, then particles, sound and
 * cooldowns. Each ability reads both ready times, so using one blocks the other until its own
 * cooldown ends. This class keeps its own guard and its own stack keys, apart from the lapis
 * sword's.
 */
package com.garterex.garterex.item.ability;

import com.garterex.garterex.config.ModConfig;
import com.garterex.garterex.registry.ModItems;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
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

import org.joml.Vector3f;

public final class SapphireSwordAbilities {

    /**
     * True while an ability of this class is executing on this thread; nested calls return
     * immediately instead of starting another ability.
     */
    private static final ThreadLocal<Boolean> EXECUTING_ABILITY = ThreadLocal.withInitial(() -> false);
    private static final int SWEEP_COOLDOWN_TICKS = 80;
    /**
     * 160 ticks, eight seconds at 20 ticks per second, twice the sweep's cooldown.
     */
    private static final int PULSE_COOLDOWN_TICKS = 160;
    private static final float SWEEP_RANGE = 5.5F;
    /**
     * Whole cone width; isInSweepArc uses half, 50 degrees to each side of the look direction.
     */
    private static final float SWEEP_ANGLE_DEG = 100.0F;
    private static final float SWEEP_KNOCKBACK = 1.4F;
    private static final float PULSE_RADIUS = 6.0F;
    private static final float PULSE_KNOCKBACK = 0.9F;
    private static final DustParticleOptions PURPLE_DUST = new DustParticleOptions(new Vector3f(0.55F, 0.1F, 0.95F), 1.25F);
    private static final DustParticleOptions PINK_DUST = new DustParticleOptions(new Vector3f(1.0F, 0.35F, 0.75F), 1.1F);

    private SapphireSwordAbilities() {
    }

    public static boolean isVioletSapphireSword(ItemStack stack) {
        return stack.is(ModItems.VIOLET_SAPPHIRE_SWORD.get());
    }

    /** Violet Sweep — wide arc slash with knockback. */
    public static void performVioletSweep(ServerPlayer player, ItemStack stack) {
        if (!isVioletSapphireSword(stack)) {
            return;
        }
        if (!beginAbility()) {
            return;
        }
        try {
            // Cooldown checks come before the XP charge, so a press during either cooldown spends
            // nothing.
            if (isOnCooldown(player, stack, "sweep") || isOnCooldown(player, stack, "pulse")) {
                return;
            }
            // Once XP is spent, the cooldowns below are set even if no target is hit.
            if (!AbilityExperience.tryConsume(player, AbilityExperience.VIOLET_SWEEP_XP)) {
                return;
            }
            ServerLevel level = player.serverLevel();
            float damage = getSweepDamage(player);
            Vec3 look = player.getLookAngle().normalize();
            // The box reaches 5.5 blocks sideways and 2 up and down; isInSweepArc narrows it to
            // the cone and a 5.5-block distance.
            AABB box = player.getBoundingBox().inflate(SWEEP_RANGE, 2.0D, SWEEP_RANGE);
            List<LivingEntity> targets = AbilityTargetLimits.nearest(player,
                    level.getEntitiesOfClass(LivingEntity.class, box,
                            e -> isEnemyTarget(player, e) && isInSweepArc(player, e, look)));
            for (LivingEntity target : targets) {
                applyAbilityDamage(player, target, damage, SWEEP_KNOCKBACK, knockbackAwayFrom(player, target));
            }
            spawnSweepParticles(level, player, look);
            AbilitySounds.playVioletSweep(level, player);
            // Sets both the player's per-item cooldown, covering every sword of this item, and the
            // per-stack ready time read by isOnCooldown.
            player.getCooldowns().addCooldown(stack.getItem(), SWEEP_COOLDOWN_TICKS);
            setCooldown(player, stack, "sweep", SWEEP_COOLDOWN_TICKS);
            player.swing(InteractionHand.MAIN_HAND, true);
        } finally {
            // Clears the guard on every exit, early returns included, so later uses on this thread
            // are not blocked.
            endAbility();
        }
    }

    /** Chaos Pulse — blast around the wielder. */
    public static void performChaosPulse(ServerPlayer player, ItemStack stack) {
        if (!isVioletSapphireSword(stack)) {
            return;
        }
        if (!beginAbility()) {
            return;
        }
        try {
            if (isOnCooldown(player, stack, "pulse") || isOnCooldown(player, stack, "sweep")) {
                return;
            }
            if (!AbilityExperience.tryConsume(player, AbilityExperience.CHAOS_PULSE_XP)) {
                return;
            }
            ServerLevel level = player.serverLevel();
            float damage = getPulseDamage(player);
            // Without a distance check the 6-block reach is square, so targets near the corners
            // count as well; the vertical margin is only 1.5 blocks.
            AABB box = player.getBoundingBox().inflate(PULSE_RADIUS, 1.5D, PULSE_RADIUS);
            List<LivingEntity> targets = AbilityTargetLimits.nearest(player,
                    level.getEntitiesOfClass(LivingEntity.class, box,
                            e -> isEnemyTarget(player, e)));
            for (LivingEntity target : targets) {
                applyAbilityDamage(player, target, damage, PULSE_KNOCKBACK, knockbackAwayFrom(player, target));
            }
            spawnPulseParticles(level, player);
            AbilitySounds.playChaosPulse(level, player);
            player.getCooldowns().addCooldown(stack.getItem(), PULSE_COOLDOWN_TICKS);
            setCooldown(player, stack, "pulse", PULSE_COOLDOWN_TICKS);
            player.swing(InteractionHand.MAIN_HAND, true);
        } finally {
            endAbility();
        }
    }

    private static boolean beginAbility() {
        if (EXECUTING_ABILITY.get()) {
            return false;
        }
        EXECUTING_ABILITY.set(true);
        return true;
    }

    private static void endAbility() {
        EXECUTING_ABILITY.set(false);
    }

    private static boolean isOnCooldown(ServerPlayer player, ItemStack stack, String ability) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // Keys use the "garterex_" prefix, separate from the lapis sword's keys. A missing key
        // reads 0 and counts as ready.
        long readyAt = tag.getLong("garterex_" + ability + "_ready");
        // Ready once game time reaches the stored value; with 80 ticks set at time 500, time 579
        // is blocked and 580 is not.
        return player.level().getGameTime() < readyAt;
    }

    /**
     * Writes an absolute ready time, now plus ticks, into the stack's custom data, the value
     * isOnCooldown compares against.
     */
    private static void setCooldown(ServerPlayer player, ItemStack stack, String ability, int ticks) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag ->
                tag.putLong("garterex_" + ability + "_ready", player.level().getGameTime() + ticks));
    }

    /**
     * Players need canHarmPlayer; neutral mobs count only when angry at this player; other Enemy
     * types always; other mobs only while their target is this player; anything else never.
     */
    private static boolean isEnemyTarget(ServerPlayer player, LivingEntity entity) {
        if (!entity.isAlive() || entity == player || entity.isAlliedTo(player)) {
            return false;
        }
        if (entity instanceof Player other) {
            return player.canHarmPlayer(other);
        }
        if (entity instanceof NeutralMob neutral) {
            return neutral.isAngryAt(player);
        }
        if (entity instanceof Enemy) {
            return true;
        }
        if (entity instanceof Mob mob) {
            return mob.getTarget() == player;
        }
        return false;
    }

    /**
     * Threshold is cos(50°), about 0.643. Positions are compared feet to feet in 3D, so a target
     * well above or below can fall outside even when straight ahead.
     */
    private static boolean isInSweepArc(ServerPlayer player, LivingEntity target, Vec3 look) {
        Vec3 toTarget = target.position().subtract(player.position()).normalize();
        double dot = look.dot(toTarget);
        double threshold = Math.cos(Math.toRadians(SWEEP_ANGLE_DEG / 2.0D));
        return dot >= threshold && player.distanceTo(target) <= SWEEP_RANGE;
    }

    /**
     * Target-to-player direction with y zeroed; knockback pushes opposite to it, away from the
     * player.
     */
    private static Vec3 knockbackAwayFrom(ServerPlayer player, LivingEntity target) {
        return new Vec3(player.getX() - target.getX(), 0.0D, player.getZ() - target.getZ());
    }

    private static void applyAbilityDamage(ServerPlayer player, LivingEntity target, float damage, float knockbackStrength, Vec3 knockbackDir) {
        DamageSource source = player.damageSources().playerAttack(player);
        target.hurt(source, damage);
        // Below a squared length of 0.001 the target is almost on top of the player on x and z,
        // and knockback is skipped.
        if (knockbackDir.lengthSqr() > 0.001D) {
            target.knockback(knockbackStrength, knockbackDir.x, knockbackDir.z);
        }
    }

    /**
     * Attack damage attribute times a config multiplier; 8 attack damage at a 1.25 multiplier
     * gives 10.
     */
    private static float getSweepDamage(ServerPlayer player) {
        return (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE) * ModConfig.getSapphireSweepDamageMultiplier();
    }

    private static float getPulseDamage(ServerPlayer player) {
        return (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE) * ModConfig.getSapphirePulseDamageMultiplier();
    }

    /**
     * Sends 48 purple dust particles from half a block ahead of the eyes, each with a random yaw
     * inside the 100-degree cone and a random 0.15 to 0.4 scale for its x and z arguments; every
     * third (16 in all) adds a witch particle. A 12-point pink ring at 30-degree steps and 1.5
     * blocks radius follows.
     */
    private static void spawnSweepParticles(ServerLevel level, ServerPlayer player, Vec3 look) {
        Vec3 origin = player.getEyePosition().add(look.scale(0.5D));
        float baseYaw = player.getYRot();
        for (int i = 0; i < 48; i++) {
            double spread = (player.getRandom().nextDouble() - 0.5D) * SWEEP_ANGLE_DEG;
            double yaw = Math.toRadians(baseYaw + spread);
            double speed = 0.15D + player.getRandom().nextDouble() * 0.25D;
            double dx = -Math.sin(yaw) * speed;
            double dz = Math.cos(yaw) * speed;
            level.sendParticles(PURPLE_DUST, origin.x, origin.y, origin.z, 1, dx, look.y * speed * 0.3D, dz, 0.0D);
            if (i % 3 == 0) {
                level.sendParticles(ParticleTypes.WITCH, origin.x, origin.y, origin.z, 1, dx * 0.4D, 0.05D, dz * 0.4D, 0.02D);
            }
        }
        for (int ring = 0; ring < 12; ring++) {
            double angle = Math.toRadians(ring * 30);
            double rx = Math.cos(angle) * 1.5D;
            double rz = Math.sin(angle) * 1.5D;
            level.sendParticles(PINK_DUST, player.getX() + rx, player.getY() + 0.2D, player.getZ() + rz, 2, 0.05D, 0.1D, 0.05D, 0.0D);
        }
    }

    /**
     * Four rings at radius ring × 1.2, from 1.2 to 4.8 blocks, with 14, 28, 42 and 56 points, 140
     * in all; even rings are purple, odd ones pink, and every fourth point adds an end rod. Two
     * wide bursts scaled from PULSE_RADIUS finish the effect.
     */
    private static void spawnPulseParticles(ServerLevel level, ServerPlayer player) {
        double x = player.getX();
        double y = player.getY() + 0.15D;
        double z = player.getZ();
        for (int ring = 1; ring <= 4; ring++) {
            double radius = ring * (PULSE_RADIUS / 5.0D);
            int points = 14 * ring;
            for (int i = 0; i < points; i++) {
                double angle = (Math.PI * 2.0D * i) / points;
                double px = x + Math.cos(angle) * radius;
                double pz = z + Math.sin(angle) * radius;
                level.sendParticles((ring % 2 == 0) ? PURPLE_DUST : PINK_DUST, px, y, pz, 2, 0.0D, 0.15D, 0.0D, 0.0D);
                if (i % 4 == 0) {
                    level.sendParticles(ParticleTypes.END_ROD, px, y + 0.3D, pz, 1, 0.0D, 0.08D, 0.0D, 0.01D);
                }
            }
        }
        level.sendParticles(ParticleTypes.INSTANT_EFFECT, x, y + 0.5D, z, 25, PULSE_RADIUS * 0.35D, 0.3D, PULSE_RADIUS * 0.35D, 0.05D);
        level.sendParticles(ParticleTypes.DRAGON_BREATH, x, y + 0.1D, z, 40, PULSE_RADIUS * 0.4D, 0.1D, PULSE_RADIUS * 0.4D, 0.02D);
    }
}
