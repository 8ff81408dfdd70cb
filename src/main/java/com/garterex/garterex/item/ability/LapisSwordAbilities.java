/*
 * Gives the lapis sword two server-side abilities, a frontal Azure Arc and a surrounding Tidal
 * Burst. Each runs the same sequence: item check, a per-thread guard against nested runs, a
 * cooldown check, an XP charge, target search, damage with knockback, particles and sound, then
 * cooldowns. The two abilities lock each other out, because each checks both ready times stored in
 * the stack's custom data, so firing either blocks the other until its own ready time passes. The
 * guard is released in a finally block, which every early return after beginAbility passes
 * through.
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

import org.joml.Vector3f;

public final class LapisSwordAbilities {

    /**
     * Per-thread flag set while either ability runs; a call made while it is true, for example
     * from code reached through hurt or knockback, returns at once instead of firing a second
     * ability.
     */
    private static final ThreadLocal<Boolean> EXECUTING_ABILITY = ThreadLocal.withInitial(() -> false);
    /**
     * Cooldowns are in game ticks; 65 ticks is 3.25 seconds at the standard 20 ticks per second.
     */
    private static final int ARC_COOLDOWN_TICKS = 65;
    private static final int TIDAL_COOLDOWN_TICKS = 110;
    private static final float ARC_RANGE = 4.5F;
    /**
     * Full width of the arc; isInArc compares against half of it, so targets up to 42.5 degrees
     * either side of the look direction count.
     */
    private static final float ARC_ANGLE_DEG = 85.0F;
    private static final float ARC_KNOCKBACK = 1.0F;
    private static final float TIDAL_RADIUS = 4.5F;
    private static final float TIDAL_KNOCKBACK = 0.75F;
    /**
     * Colour is RGB in the 0 to 1 range, followed by the particle scale.
     */
    private static final DustParticleOptions DEEP_BLUE_DUST = new DustParticleOptions(new Vector3f(0.08F, 0.32F, 0.92F), 1.2F);
    private static final DustParticleOptions LIGHT_BLUE_DUST = new DustParticleOptions(new Vector3f(0.45F, 0.78F, 1.0F), 1.15F);
    private static final DustParticleOptions CYAN_DUST = new DustParticleOptions(new Vector3f(0.2F, 0.65F, 0.95F), 1.0F);

    private LapisSwordAbilities() {
    }

    /**
     * Both public abilities start with this check, so any other stack makes them do nothing.
     */
    public static boolean isLapisSword(ItemStack stack) {
        return stack.is(ModItems.LAPIS_SWORD.get());
    }

    /** Azure Arc — nearest hostiles in a frontal arc, wash and splash burst. */
    public static void performAzureArc(ServerPlayer player, ItemStack stack) {
        if (!isLapisSword(stack)) {
            return;
        }
        if (!beginAbility()) {
            return;
        }
        try {
            // Either ready time blocks the arc. These checks come before the XP charge, so a
            // blocked press costs no experience.
            if (isOnCooldown(player, stack, "arc") || isOnCooldown(player, stack, "tidal")) {
                return;
            }
            // XP is charged before any target is searched, so a use that hits nothing still costs
            // the XP and still starts the cooldowns.
            if (!AbilityExperience.tryConsume(player, AbilityExperience.LAPIS_ARC_XP)) {
                return;
            }
            ServerLevel level = player.serverLevel();
            float damage = getArcDamage(player);
            Vec3 look = player.getLookAngle().normalize();
            // Coarse prefilter reaching 4.5 blocks out horizontally and 1.75 up and down; isInArc
            // then trims it to the cone and to 4.5 blocks of straight-line distance.
            AABB box = player.getBoundingBox().inflate(ARC_RANGE, 1.75D, ARC_RANGE);
            // Only entities passing both isEnemyTarget and isInArc reach
            // AbilityTargetLimits.nearest, and only the list it returns is hit.
            List<LivingEntity> targets = AbilityTargetLimits.nearest(player,
                    level.getEntitiesOfClass(LivingEntity.class, box,
                            e -> isEnemyTarget(player, e) && isInArc(player, e, look)));
            for (LivingEntity target : targets) {
                applyAbilityDamage(player, target, damage, ARC_KNOCKBACK, knockbackAwayFrom(player, target));
            }
            spawnArcParticles(level, player, look);
            AbilitySounds.playLapisArc(level, player);
            // Two cooldowns are set: the player's per-item cooldown, which applies to every lapis
            // sword the player holds, and the per-stack ready time that isOnCooldown reads.
            player.getCooldowns().addCooldown(stack.getItem(), ARC_COOLDOWN_TICKS);
            setCooldown(player, stack, "arc", ARC_COOLDOWN_TICKS);
            player.swing(InteractionHand.MAIN_HAND, true);
        } finally {
            // Runs on every exit, including the early returns above, so the guard cannot stay true
            // and block later uses on this thread.
            endAbility();
        }
    }

    /** Tidal Burst — splash ring + slowness on nearby hostiles. */
    public static void performTidalBurst(ServerPlayer player, ItemStack stack) {
        if (!isLapisSword(stack)) {
            return;
        }
        if (!beginAbility()) {
            return;
        }
        try {
            // Same mutual lockout as the arc, with the two checks in the opposite order.
            if (isOnCooldown(player, stack, "tidal") || isOnCooldown(player, stack, "arc")) {
                return;
            }
            if (!AbilityExperience.tryConsume(player, AbilityExperience.LAPIS_TIDAL_XP)) {
                return;
            }
            ServerLevel level = player.serverLevel();
            float damage = getTidalDamage(player);
            // No distance check follows, so the reach is a square and targets near the box
            // corners, noticeably farther than 4.5 blocks, are still hit.
            AABB box = player.getBoundingBox().inflate(TIDAL_RADIUS, 1.25D, TIDAL_RADIUS);
            List<LivingEntity> targets = AbilityTargetLimits.nearest(player,
                    level.getEntitiesOfClass(LivingEntity.class, box,
                            e -> isEnemyTarget(player, e)));
            for (LivingEntity target : targets) {
                applyAbilityDamage(player, target, damage, TIDAL_KNOCKBACK, knockbackAwayFrom(player, target));
                // Slowness at amplifier 0 for 50 ticks, visible and with an icon, given after the
                // damage to each returned target.
                target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 50, 0, false, true, true));
            }
            spawnTidalParticles(level, player);
            AbilitySounds.playTidalBurst(level, player);
            player.getCooldowns().addCooldown(stack.getItem(), TIDAL_COOLDOWN_TICKS);
            setCooldown(player, stack, "tidal", TIDAL_COOLDOWN_TICKS);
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

    /**
     * A missing key reads 0 and so counts as ready. Example: set at game time 1000 with 65 ticks,
     * the key holds 1065, so time 1064 is still on cooldown and 1065 is ready.
     */
    private static boolean isOnCooldown(ServerPlayer player, ItemStack stack, String ability) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        long readyAt = tag.getLong("lapis_sword_" + ability + "_ready");
        return player.level().getGameTime() < readyAt;
    }

    /**
     * Stores an absolute ready time, now plus ticks, so nothing has to count down; the value lives
     * in the stack's custom data component.
     */
    private static void setCooldown(ServerPlayer player, ItemStack stack, String ability, int ticks) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag ->
                tag.putLong("lapis_sword_" + ability + "_ready", player.level().getGameTime() + ticks));
    }

    /**
     * Order matters: players follow PvP rules through canHarmPlayer, neutral mobs count only while
     * angry at this player even if they also implement Enemy, every other Enemy counts, and
     * remaining mobs count only while targeting this player. Anything else is skipped.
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
     * Compares feet positions in 3D, so a height difference lowers the dot product too. The
     * threshold is cos(42.5°), about 0.737: a target 40 degrees off the look direction passes, one
     * at 45 does not.
     */
    private static boolean isInArc(ServerPlayer player, LivingEntity target, Vec3 look) {
        Vec3 toTarget = target.position().subtract(player.position()).normalize();
        double dot = look.dot(toTarget);
        double threshold = Math.cos(Math.toRadians(ARC_ANGLE_DEG / 2.0D));
        return dot >= threshold && player.distanceTo(target) <= ARC_RANGE;
    }

    /**
     * Points from the target toward the player with no vertical part; LivingEntity.knockback
     * pushes opposite to the given x and z, so the target is driven away from the player.
     */
    private static Vec3 knockbackAwayFrom(ServerPlayer player, LivingEntity target) {
        return new Vec3(player.getX() - target.getX(), 0.0D, player.getZ() - target.getZ());
    }

    private static void applyAbilityDamage(ServerPlayer player, LivingEntity target, float damage, float knockbackStrength, Vec3 knockbackDir) {
        DamageSource source = player.damageSources().playerAttack(player);
        target.hurt(source, damage);
        // Skips knockback when the target is within about 0.03 blocks of the player on x and z,
        // where the direction has no usable length.
        if (knockbackDir.lengthSqr() > 0.001D) {
            target.knockback(knockbackStrength, knockbackDir.x, knockbackDir.z);
        }
    }

    /**
     * Scales the player's current attack damage attribute by a config multiplier; with an
     * attribute of 6 and a multiplier of 1.5 the arc deals 9.
     */
    private static float getArcDamage(ServerPlayer player) {
        return (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE) * ModConfig.getLapisArcDamageMultiplier();
    }

    private static float getTidalDamage(ServerPlayer player) {
        return (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE) * ModConfig.getLapisTidalDamageMultiplier();
    }

    /**
     * Origin is 0.45 blocks ahead of the eyes along the look vector. The first loop sends 36 dust
     * particles alternating two blues, a splash on every fourth (9) and a bubble on every fifth
     * (8); each takes a random yaw within the 85-degree arc and a random 0.12 to 0.32 scale for
     * its x and z arguments.
     */
    private static void spawnArcParticles(ServerLevel level, ServerPlayer player, Vec3 look) {
        Vec3 origin = player.getEyePosition().add(look.scale(0.45D));
        float baseYaw = player.getYRot();
        for (int i = 0; i < 36; i++) {
            double spread = (player.getRandom().nextDouble() - 0.5D) * ARC_ANGLE_DEG;
            double yaw = Math.toRadians(baseYaw + spread);
            double speed = 0.12D + player.getRandom().nextDouble() * 0.20D;
            // Minecraft's yaw convention puts yaw 0 facing +z, so the forward direction is (-sin,
            // cos).
            double dx = -Math.sin(yaw) * speed;
            double dz = Math.cos(yaw) * speed;
            DustParticleOptions dust = (i % 2 == 0) ? DEEP_BLUE_DUST : LIGHT_BLUE_DUST;
            level.sendParticles(dust, origin.x, origin.y, origin.z, 1, dx, look.y * speed * 0.25D, dz, 0.0D);
            if (i % 4 == 0) {
                level.sendParticles(ParticleTypes.SPLASH, origin.x, origin.y, origin.z, 1, dx * 0.3D, 0.04D, dz * 0.3D, 0.01D);
            }
            if (i % 5 == 0) {
                level.sendParticles(ParticleTypes.BUBBLE, origin.x, origin.y - 0.1D, origin.z, 1, dx * 0.2D, 0.06D, dz * 0.2D, 0.02D);
            }
        }
        // Ten dust points every 36 degrees on a 1.2-block circle just above the player's feet,
        // alternating cyan and light blue.
        for (int ring = 0; ring < 10; ring++) {
            double angle = Math.toRadians(ring * 36);
            double rx = Math.cos(angle) * 1.2D;
            double rz = Math.sin(angle) * 1.2D;
            level.sendParticles((ring % 2 == 0) ? CYAN_DUST : LIGHT_BLUE_DUST,
                    player.getX() + rx, player.getY() + 0.15D, player.getZ() + rz,
                    2, 0.04D, 0.08D, 0.04D, 0.0D);
        }
    }

    /**
     * Three rings at radii 1.1, 2.2 and 3.3 with 12, 24 and 36 points, 72 in all, cycling three
     * blues by i % 3, with splashes on every third point and bubble pops on every fourth. Three
     * ambient bursts follow, their spread scaled from TIDAL_RADIUS.
     */
    private static void spawnTidalParticles(ServerLevel level, ServerPlayer player) {
        double x = player.getX();
        double y = player.getY() + 0.1D;
        double z = player.getZ();
        for (int ring = 1; ring <= 3; ring++) {
            double radius = ring * 1.1D;
            int points = 12 * ring;
            for (int i = 0; i < points; i++) {
                double angle = (Math.PI * 2.0D * i) / points;
                double px = x + Math.cos(angle) * radius;
                double pz = z + Math.sin(angle) * radius;
                DustParticleOptions dust = (i % 3 == 0) ? DEEP_BLUE_DUST : (i % 3 == 1 ? LIGHT_BLUE_DUST : CYAN_DUST);
                level.sendParticles(dust, px, y, pz, 2, 0.0D, 0.12D, 0.0D, 0.0D);
                if (i % 3 == 0) {
                    level.sendParticles(ParticleTypes.SPLASH, px, y + 0.15D, pz, 2, 0.0D, 0.10D, 0.0D, 0.02D);
                }
                if (i % 4 == 0) {
                    level.sendParticles(ParticleTypes.BUBBLE_POP, px, y + 0.25D, pz, 1, 0.0D, 0.05D, 0.0D, 0.01D);
                }
            }
        }
        level.sendParticles(ParticleTypes.END_ROD, x, y + 0.45D, z, 12, TIDAL_RADIUS * 0.3D, 0.2D, TIDAL_RADIUS * 0.3D, 0.03D);
        level.sendParticles(ParticleTypes.ENCHANT, x, y + 0.35D, z, 20, TIDAL_RADIUS * 0.32D, 0.25D, TIDAL_RADIUS * 0.32D, 0.5D);
        level.sendParticles(ParticleTypes.FALLING_WATER, x, y + 0.5D, z, 8, TIDAL_RADIUS * 0.25D, 0.15D, TIDAL_RADIUS * 0.25D, 0.01D);
    }
}
