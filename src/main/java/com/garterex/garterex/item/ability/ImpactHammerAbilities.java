/*
 * Runs two server-side hammer techniques: Seismic Slam, centered on an entity just struck, and
 * Ground Quake, centered on the caster. Both follow the same sequence: item check, a per-thread
 * guard, a stack-stored cooldown check, spending ability experience, damage and knockback to
 * filtered enemies, particles and sound, and a new ready tick, with the guard cleared in finally.
 * The helpers mirror the greatsword's but use their own guard and cooldown keys, and knockback is
 * measured from a given center point rather than from the caster.
 */
package com.garterex.garterex.item.ability;

import com.garterex.garterex.config.ModConfig;
import com.garterex.garterex.registry.ModItems;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Abilities for the Diamond Reinforced Impact Hammer.
 *
 * <p>Two techniques: Seismic Slam (AoE around struck target) and Ground Quake (wide shockwave).
 */
public final class ImpactHammerAbilities {

    /**
     * This flag is separate from the greatsword's, so a hammer technique refuses to start inside
     * another hammer technique on the same thread, but not inside a greatsword one.
     */
    private static final ThreadLocal<Boolean> EXECUTING_ABILITY = ThreadLocal.withInitial(() -> false);

    /**
     * 3.5 and 5.75 seconds at 20 ticks a second.
     */
    private static final int SLAM_COOLDOWN_TICKS = 70;
    private static final int QUAKE_COOLDOWN_TICKS = 115;

    private static final float SLAM_RADIUS = 3.5f;
    private static final float QUAKE_RADIUS = 5.0f;

    private static final float SLAM_KNOCKBACK = 1.15f;
    private static final float QUAKE_KNOCKBACK = 1.35f;

    private ImpactHammerAbilities() {
    }

    public static boolean isImpactHammer(ItemStack stack) {
        return stack.is(ModItems.DIAMOND_REINFORCED_IMPACT_HAMMER.get());
    }

    /**
     * Seismic Slam — AoE blast around the struck target.
     */
    public static void performSeismicSlam(ServerPlayer player, ItemStack stack, LivingEntity hitTarget) {
        // A missing or dead struck entity ends the call before the guard is taken, so no
        // experience is spent.
        if (!isImpactHammer(stack) || hitTarget == null || !hitTarget.isAlive()) {
            return;
        }
        if (!beginAbility()) {
            return;
        }
        try {
            if (isOnCooldown(player, stack, "slam")) {
                return;
            }
            if (!AbilityExperience.tryConsume(player, AbilityExperience.IMPACT_SLAM_XP)) {
                return;
            }

            ServerLevel level = player.serverLevel();
            // The blast centers on the struck entity's feet, and that entity is damaged here too
            // if it passes isEnemyTarget.
            Vec3 center = hitTarget.position();
            float damage = getSlamDamage(player);
            // A zero-size box at the center, grown by these amounts, gives a 7 by 3 by 7 block
            // search volume.
            List<LivingEntity> targets = AbilityTargetLimits.nearest(player, level.getEntitiesOfClass(LivingEntity.class,
                    new AABB(center, center).inflate(SLAM_RADIUS, 1.5, SLAM_RADIUS), e -> isEnemyTarget(player, e)));

            for (LivingEntity target : targets) {
                applyAbilityDamage(player, target, damage, SLAM_KNOCKBACK, knockbackAwayFrom(center, target));
            }

            spawnImpactParticles(level, center, SLAM_RADIUS, false);
            playImpactSound(level, player);
            // Slam writes only the stack ready tick and, unlike Quake, does not swing the arm.
            setCooldown(player, stack, "slam", SLAM_COOLDOWN_TICKS);
        } finally {
            endAbility();
        }
    }

    /**
     * Ground Quake — large shockwave around the player.
     */
    public static void performGroundQuake(ServerPlayer player, ItemStack stack) {
        if (!isImpactHammer(stack)) {
            return;
        }
        if (!beginAbility()) {
            return;
        }
        try {
            if (isOnCooldown(player, stack, "quake")) {
                return;
            }
            if (!AbilityExperience.tryConsume(player, AbilityExperience.IMPACT_QUAKE_XP)) {
                return;
            }

            ServerLevel level = player.serverLevel();
            Vec3 center = player.position();
            float damage = getQuakeDamage(player);
            List<LivingEntity> targets = AbilityTargetLimits.nearest(player, level.getEntitiesOfClass(LivingEntity.class,
                    player.getBoundingBox().inflate(QUAKE_RADIUS, 1.25, QUAKE_RADIUS), e -> isEnemyTarget(player, e)));

            for (LivingEntity target : targets) {
                applyAbilityDamage(player, target, damage, QUAKE_KNOCKBACK, knockbackAwayFrom(center, target));
            }

            spawnImpactParticles(level, center, QUAKE_RADIUS, true);
            // Quake plays an explosion sound at volume 0.55 and pitch 0.85 in place of
            // playImpactSound.
            level.playSound(null, player.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(),
                    SoundSource.PLAYERS, 0.55f, 0.85f);
            setCooldown(player, stack, "quake", QUAKE_COOLDOWN_TICKS);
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
     * Uses the same scheme as the greatsword, keyed impact_hammer_<ability>_ready; an absent key
     * reads as 0, so the technique is ready.
     */
    private static boolean isOnCooldown(ServerPlayer player, ItemStack stack, String ability) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        long readyAt = tag.getLong("impact_hammer_" + ability + "_ready");
        return player.level().getGameTime() < readyAt;
    }

    private static void setCooldown(ServerPlayer player, ItemStack stack, String ability, int ticks) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag ->
                tag.putLong("impact_hammer_" + ability + "_ready", player.level().getGameTime() + ticks));
    }

    /**
     * Players count according to PvP rules, neutral mobs only while angry at the caster, Enemy
     * types always, and other mobs only while targeting the caster; the caster and anything allied
     * to it never count.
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
     * Horizontal vector from the target to the center; knockback pushes against it, so targets are
     * thrown outward from the impact point. A target standing on the center gets none, because
     * applyAbilityDamage drops near-zero vectors.
     */
    private static Vec3 knockbackAwayFrom(Vec3 center, LivingEntity target) {
        return new Vec3(center.x - target.getX(), 0.0, center.z - target.getZ());
    }

    private static void applyAbilityDamage(ServerPlayer player, LivingEntity target, float damage,
                                           float knockbackStrength, Vec3 knockbackDir) {
        DamageSource source = player.damageSources().playerAttack(player);
        target.hurt(source, damage);
        if (knockbackDir.lengthSqr() > 0.001) {
            target.knockback(knockbackStrength, knockbackDir.x, knockbackDir.z);
        }
    }

    /**
     * Attack damage attribute times a config multiplier, so 10 × 1.2 gives 12.
     */
    private static float getSlamDamage(ServerPlayer player) {
        return (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE) * ModConfig.getImpactSlamDamageMultiplier();
    }

    private static float getQuakeDamage(ServerPlayer player) {
        return (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE) * ModConfig.getImpactQuakeDamageMultiplier();
    }

    /**
     * Draws evenly spaced rings out to the radius. Slam gets 3 rings at about 1.17, 2.33 and 3.5
     * blocks with 14, 28 and 42 points, and Quake gets 4 rings at 1.25, 2.5, 3.75 and 5 blocks
     * with 14 to 56 points, 140 in all, plus one explosion particle. Each point sends two stone
     * block particles, and every third point, starting with the first, also sends a Crit.
     */
    private static void spawnImpactParticles(ServerLevel level, Vec3 center, float radius, boolean heavy) {
        double y = center.y + 0.1;
        BlockParticleOption blockParticle = new BlockParticleOption(ParticleTypes.BLOCK, Blocks.STONE.defaultBlockState());
        int rings = heavy ? 4 : 3;
        for (int ring = 1; ring <= rings; ring++) {
            double r = radius * ring / rings;
            int points = ring * 14;
            for (int i = 0; i < points; i++) {
                double angle = (Math.PI * 2.0) * i / points;
                double x = center.x + Math.cos(angle) * r;
                double z = center.z + Math.sin(angle) * r;
                level.sendParticles(blockParticle, x, y, z, 2, 0.0, 0.08, 0.0, 0.0);
                if (i % 3 == 0) {
                    level.sendParticles(ParticleTypes.CRIT, x, y + 0.15, z, 1, 0.0, 0.05, 0.0, 0.0);
                }
            }
        }
        if (heavy) {
            level.sendParticles(ParticleTypes.EXPLOSION, center.x, y + 0.2, center.z, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /**
     * Layers an iron golem attack sound and a strong player attack sound, both pitched down, at
     * the caster's block.
     */
    private static void playImpactSound(ServerLevel level, ServerPlayer player) {
        level.playSound(null, player.blockPosition(),
                SoundEvents.IRON_GOLEM_ATTACK, SoundSource.PLAYERS, 0.85f, 0.75f);
        level.playSound(null, player.blockPosition(),
                SoundEvents.PLAYER_ATTACK_STRONG, SoundSource.PLAYERS, 0.7f, 0.65f);
    }
}
