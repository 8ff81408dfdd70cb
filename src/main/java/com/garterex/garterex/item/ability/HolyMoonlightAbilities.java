/*
 * Runs three server-side greatsword techniques. Each public perform method checks the item, takes
 * a per-thread guard, checks stack-stored cooldowns, spends ability experience, applies its
 * effects and records new cooldowns, then releases the guard in a finally block. Cleave and Burst
 * choose foes with the shared isEnemyTarget filter inside an inflated bounding box, add a bonus
 * against entities with inverted heal and harm, and knock each target away from the caster.
 * Cooldowns are kept in two places: the player's per-item cooldown and a per-technique ready tick
 * in the stack's custom data, and the checks read only the second.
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
 * Abilities for the Holy Moonlight Greatsword.
 *
 * <p>Three divine techniques — Radiant Cleave (wide arc), Moonlight Blessing (self heal + glow),
 * and Holy Burst (radial smite that heals nearby allies).
 */
public final class HolyMoonlightAbilities {

    /**
     * Set while a technique runs on the current thread, so any perform call reached while another
     * is still running on that thread returns without acting.
     */
    private static final ThreadLocal<Boolean> EXECUTING_ABILITY = ThreadLocal.withInitial(() -> false);

    /**
     * At 20 ticks a second these are 3.75, 5 and 7 seconds.
     */
    private static final int CLEAVE_COOLDOWN_TICKS = 75;
    private static final int BLESSING_COOLDOWN_TICKS = 100;
    private static final int BURST_COOLDOWN_TICKS = 140;

    private static final float CLEAVE_RANGE = 5.0f;
    /**
     * Full width of the cleave cone; isInArc uses half of it, 47.5 degrees either side of the look
     * direction.
     */
    private static final float CLEAVE_ANGLE_DEG = 95.0f;
    private static final float CLEAVE_KNOCKBACK = 0.9f;
    /**
     * Horizontal growth of the Burst search box around the caster's bounding box; no distance test
     * follows, so targets near the box corners can be further away than this value.
     */
    private static final float BURST_RADIUS = 5.0f;
    private static final float BURST_KNOCKBACK = 0.85f;

    /**
     * Extra fraction of damage against entities with inverted heal and harm, so a 10-point hit
     * becomes 10 × 1.55 = 15.5.
     */
    private static final float UNDEAD_BONUS = 0.55f;

    private HolyMoonlightAbilities() {
    }

    public static boolean isHolyMoonlightGreatsword(ItemStack stack) {
        return stack.is(ModItems.HOLY_MOONLIGHT_GREATSWORD.get());
    }

    /**
     * Radiant Cleave — wide conical sweep in front of the player.
     */
    public static void performRadiantCleave(ServerPlayer player, ItemStack stack) {
        if (!isHolyMoonlightGreatsword(stack)) {
            return;
        }
        // False means another technique holds the guard on this thread; returning before the try
        // leaves that guard for its owner to clear.
        if (!beginAbility()) {
            return;
        }
        try {
            // Cleave and Burst block each other, so using one locks out the other until its ready
            // tick passes; Blessing checks only its own timer.
            if (isOnCooldown(player, stack, "cleave") || isOnCooldown(player, stack, "burst")) {
                return;
            }
            // Experience is spent only after the cooldown checks pass, and it is spent even if no
            // target turns up below.
            if (!AbilityExperience.tryConsume(player, AbilityExperience.HOLY_CLEAVE_XP)) {
                return;
            }

            ServerLevel level = player.serverLevel();
            float damage = getCleaveDamage(player);
            Vec3 look = player.getLookAngle().normalize();
            // The box reaches 5 blocks sideways but only 2 up and down; isInArc then trims it to
            // the cone.
            AABB box = player.getBoundingBox().inflate(CLEAVE_RANGE, 2.0, CLEAVE_RANGE);

            List<LivingEntity> targets = AbilityTargetLimits.nearest(player, level.getEntitiesOfClass(LivingEntity.class, box, e ->
                    isEnemyTarget(player, e) && isInArc(player, e, look)
            ));

            for (LivingEntity target : targets) {
                float finalDamage = target.isInvertedHealAndHarm() ? damage * (1.0f + UNDEAD_BONUS) : damage;
                applyAbilityDamage(player, target, finalDamage, CLEAVE_KNOCKBACK, knockbackAwayFrom(player, target));
            }

            spawnRadiantParticles(level, player, look);
            AbilitySounds.playHolyCleave(level, player);

            // The player's item cooldown covers the whole item, while setCooldown writes the ready
            // tick that isOnCooldown reads for this technique.
            player.getCooldowns().addCooldown(stack.getItem(), CLEAVE_COOLDOWN_TICKS);
            setCooldown(player, stack, "cleave", CLEAVE_COOLDOWN_TICKS);
            player.swing(InteractionHand.MAIN_HAND, true);
        } finally {
            endAbility();
        }
    }

    /**
     * Moonlight Blessing — heals the caster and grants glowing and regeneration.
     */
    public static void performMoonlightBlessing(ServerPlayer player, ItemStack stack) {
        if (!isHolyMoonlightGreatsword(stack)) {
            return;
        }
        if (!beginAbility()) {
            return;
        }
        try {
            if (isOnCooldown(player, stack, "blessing")) {
                return;
            }
            if (!AbilityExperience.tryConsume(player, AbilityExperience.HOLY_BLESSING_XP)) {
                return;
            }

            player.heal(8.0f);
            player.addEffect(new MobEffectInstance(MobEffects.GLOWING, 20 * 10, 0, false, true, true));
            player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 20 * 5, 0, false, true, true));

            ServerLevel level = player.serverLevel();
            level.sendParticles(ParticleTypes.END_ROD, player.getX(), player.getY() + 1.0, player.getZ(),
                    24, 0.35, 0.45, 0.35, 0.04);
            level.sendParticles(ParticleTypes.ENCHANT, player.getX(), player.getY() + 0.5, player.getZ(),
                    18, 0.4, 0.3, 0.4, 0.5);
            AbilitySounds.playMoonlightBlessing(level, player);

            player.getCooldowns().addCooldown(stack.getItem(), BLESSING_COOLDOWN_TICKS);
            setCooldown(player, stack, "blessing", BLESSING_COOLDOWN_TICKS);
        } finally {
            endAbility();
        }
    }

    /**
     * Holy Burst — radial smite on enemies; heals nearby allied players.
     */
    public static void performHolyBurst(ServerPlayer player, ItemStack stack) {
        if (!isHolyMoonlightGreatsword(stack)) {
            return;
        }
        if (!beginAbility()) {
            return;
        }
        try {
            if (isOnCooldown(player, stack, "burst") || isOnCooldown(player, stack, "cleave")) {
                return;
            }
            if (!AbilityExperience.tryConsume(player, AbilityExperience.HOLY_BURST_XP)) {
                return;
            }

            ServerLevel level = player.serverLevel();
            float damage = getBurstDamage(player);
            AABB box = player.getBoundingBox().inflate(BURST_RADIUS, 1.5, BURST_RADIUS);

            List<LivingEntity> targets = AbilityTargetLimits.nearest(player, level.getEntitiesOfClass(LivingEntity.class, box, e ->
                    isEnemyTarget(player, e)
            ));

            for (LivingEntity target : targets) {
                float finalDamage = target.isInvertedHealAndHarm() ? damage * (1.0f + UNDEAD_BONUS) : damage;
                applyAbilityDamage(player, target, finalDamage, BURST_KNOCKBACK, knockbackAwayFrom(player, target));
            }

            // Allies are other living players in the same box whom the caster cannot harm; a
            // player the caster can harm is handled by isEnemyTarget above. Each ally gets 4
            // health and 80 ticks of Glowing.
            for (Player ally : level.getEntitiesOfClass(Player.class, box, p ->
                    p != player && p.isAlive() && !player.canHarmPlayer(p)
            )) {
                ally.heal(4.0f);
                ally.addEffect(new MobEffectInstance(MobEffects.GLOWING, 4 * 20, 0, false, true, true));
            }

            spawnBurstParticles(level, player);
            AbilitySounds.playHolyBurst(level, player);

            player.getCooldowns().addCooldown(stack.getItem(), BURST_COOLDOWN_TICKS);
            setCooldown(player, stack, "burst", BURST_COOLDOWN_TICKS);
            player.swing(InteractionHand.MAIN_HAND, true);
        } finally {
            endAbility();
        }
    }

    /**
     * Sets the flag and returns true only if it was clear; a caller that gets true must reach
     * endAbility, which is why each perform method calls it in finally.
     */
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
     * Reads holy_moonlight_<ability>_ready from a copy of the custom data; a missing key reads as
     * 0, so a fresh stack is never on cooldown. With a stored 1075, game time 1074 gives true and
     * 1075 gives false.
     */
    private static boolean isOnCooldown(ServerPlayer player, ItemStack stack, String ability) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        long readyAt = tag.getLong("holy_moonlight_" + ability + "_ready");
        return player.level().getGameTime() < readyAt;
    }

    /**
     * Called at game time 1000 with 75 ticks, this writes 1075.
     */
    private static void setCooldown(ServerPlayer player, ItemStack stack, String ability, int ticks) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag ->
                tag.putLong("holy_moonlight_" + ability + "_ready", player.level().getGameTime() + ticks));
    }

    /**
     * Order matters here. NeutralMob is tested before Enemy and Mob because neutral mobs can be
     * either, and they count only while angry at the caster. Any other living entity is skipped
     * unless it is a Mob targeting the caster.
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
     * Compares the dot product of two unit vectors with cos(47.5°) ≈ 0.676, so a target straight
     * ahead (dot 1) passes and one 60 degrees off (dot 0.5) fails. The look vector includes pitch,
     * so looking steeply up or down can exclude targets at the caster's height.
     */
    private static boolean isInArc(ServerPlayer player, LivingEntity target, Vec3 look) {
        Vec3 toTarget = target.position().subtract(player.position()).normalize();
        double threshold = Math.cos(Math.toRadians(CLEAVE_ANGLE_DEG / 2.0));
        return look.dot(toTarget) >= threshold && player.distanceTo(target) <= CLEAVE_RANGE;
    }

    /**
     * Points from the target toward the caster on the horizontal plane; LivingEntity.knockback
     * pushes against the given direction, so targets move away from the caster.
     */
    private static Vec3 knockbackAwayFrom(ServerPlayer player, LivingEntity target) {
        return new Vec3(player.getX() - target.getX(), 0.0, player.getZ() - target.getZ());
    }

    private static void applyAbilityDamage(ServerPlayer player, LivingEntity target, float damage,
                                           float knockbackStrength, Vec3 knockbackDir) {
        DamageSource source = player.damageSources().playerAttack(player);
        target.hurt(source, damage);
        // Skips knockback when the target is within about 0.03 blocks horizontally of the source,
        // where the direction is close to zero.
        if (knockbackDir.lengthSqr() > 0.001) {
            target.knockback(knockbackStrength, knockbackDir.x, knockbackDir.z);
        }
    }

    /**
     * The caster's attack damage attribute is scaled by a config multiplier; attack damage 8 with
     * a multiplier of 1.5 gives 12.
     */
    private static float getCleaveDamage(ServerPlayer player) {
        return (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE) * ModConfig.getHolyCleaveDamageMultiplier();
    }

    private static float getBurstDamage(ServerPlayer player) {
        return (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE) * ModConfig.getHolyBurstDamageMultiplier();
    }

    /**
     * Sends 28 End Rod particles from half a block in front of the eyes, each with a random yaw up
     * to 47.5 degrees either side of the caster's facing, plus an Enchant particle on every fourth
     * pass, seven in all.
     */
    private static void spawnRadiantParticles(ServerLevel level, ServerPlayer player, Vec3 look) {
        Vec3 origin = player.getEyePosition().add(look.scale(0.5));
        for (int i = 0; i < 28; i++) {
            double spread = (player.getRandom().nextDouble() - 0.5) * CLEAVE_ANGLE_DEG;
            double yaw = Math.toRadians(player.getYRot() + spread);
            double speed = 0.1 + player.getRandom().nextDouble() * 0.18;
            double dx = -Math.sin(yaw) * speed;
            double dz = Math.cos(yaw) * speed;
            level.sendParticles(ParticleTypes.END_ROD, origin.x, origin.y, origin.z,
                    1, dx, look.y * speed * 0.2, dz, 0.01);
            if (i % 4 == 0) {
                level.sendParticles(ParticleTypes.ENCHANT, origin.x, origin.y, origin.z,
                        1, dx * 0.3, 0.04, dz * 0.3, 0.4);
            }
        }
    }

    /**
     * Draws three rings of radius 1.4, 2.8 and 4.2 with 14, 28 and 42 points; the point count
     * grows with the radius, so spacing stays near 0.63 blocks on every ring, for 84 End Rods in
     * all.
     */
    private static void spawnBurstParticles(ServerLevel level, ServerPlayer player) {
        double x = player.getX();
        double y = player.getY() + 0.15;
        double z = player.getZ();
        for (int ring = 1; ring <= 3; ring++) {
            double radius = ring * 1.4;
            int points = ring * 14;
            for (int i = 0; i < points; i++) {
                double angle = (Math.PI * 2.0) * i / points;
                level.sendParticles(ParticleTypes.END_ROD,
                        x + Math.cos(angle) * radius,
                        y + 0.2,
                        z + Math.sin(angle) * radius,
                        1, 0.0, 0.12, 0.0, 0.0);
            }
        }
        level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, x, y + 0.6, z, 12, 1.25, 0.3, 1.25, 0.15);
    }
}
