/*
 * Runs three server-side greatsword abilities: a forward-arc cleave, a horizontal dash and an area
 * surge. Each one first checks the item, a per-thread reentrancy flag, a per-ability ready time
 * stored in the stack's custom data, and an XP cost. It then picks living targets from a box
 * around the player, filters them with isEnemyTarget and caps them through
 * AbilityTargetLimits.nearest. Each target takes player-attack damage and horizontal knockback,
 * after which particles and sounds play and both the vanilla item cooldown and the stack ready
 * time are set. Damage is attack damage times a config multiplier times a weather multiplier from
 * EmeraldGreatswordWeather.
 */
package com.garterex.garterex.item.ability;

import com.garterex.garterex.advancement.ModAdvancements;
import com.garterex.garterex.config.ModConfig;
import com.garterex.garterex.registry.ModItems;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Emerald Greatsword abilities: cleave, dash and verdant surge, with weather-scaled damage and particles.
 */
public final class EmeraldGreatswordAbilities {
    /**
     * Set by beginAbility and cleared in each ability's finally block. While it is true on this
     * thread, any further ability call on the same thread returns at once, such as one reached
     * from inside another ability's damage calls.
     */
    private static final ThreadLocal<Boolean> EXECUTING_ABILITY = ThreadLocal.withInitial(() -> false);

    /**
     * Cooldowns are in game ticks; at 20 ticks per second these are 5, 2.5 and 10 seconds.
     */
    private static final int CLEAVE_COOLDOWN_TICKS = 100;
    private static final int DASH_COOLDOWN_TICKS = 50;
    private static final int SURGE_COOLDOWN_TICKS = 200;

    /**
     * Horizontal velocity in blocks per tick before the dash scales it by weather and clamps it
     * near walls.
     */
    private static final float DASH_SPEED = 2.35F;
    private static final float CLEAVE_RANGE = 7.0F;
    /**
     * Full width of the arc; isInCleaveArc compares against half of it, 60 degrees on each side of
     * the look vector.
     */
    private static final float CLEAVE_ANGLE_DEG = 120.0F;
    private static final float CLEAVE_KNOCKBACK = 1.6F;
    private static final float SURGE_RADIUS = 7.5F;
    private static final float SURGE_KNOCKBACK = 1.1F;

    /**
     * Colour as red, green and blue in the 0 to 1 range, followed by the particle scale.
     */
    private static final DustParticleOptions EMERALD_DUST = new DustParticleOptions(
        new Vector3f(0.05F, 0.85F, 0.25F), 1.4F);
    private static final DustParticleOptions LIME_DUST = new DustParticleOptions(
        new Vector3f(0.55F, 1.0F, 0.15F), 1.3F);
    private static final DustParticleOptions MINT_DUST = new DustParticleOptions(
        new Vector3f(0.2F, 0.95F, 0.55F), 1.2F);

    private EmeraldGreatswordAbilities() {}

    public static boolean isEmeraldGreatsword(ItemStack stack) {
        return stack.is(ModItems.EMERALD_GREAT_SWORD.get());
    }

    public static void performEmeraldCleave(ServerPlayer player, ItemStack stack) {
        // The item check runs before beginAbility, so a wrong item never sets the flag. Once the
        // flag is set, every return inside the try still clears it through finally.
        if (!isEmeraldGreatsword(stack) || !beginAbility()) return;
        try {
            // Reading both keys makes cleave and surge block each other, while dash keeps its own
            // separate timer.
            if (isOnCooldown(player, stack, "cleave") || isOnCooldown(player, stack, "surge")) return;
            // XP is taken only after the cooldown checks pass. Once it is taken, the ability runs
            // to the end and sets its cooldown even if no target is found.
            if (!AbilityExperience.tryConsume(player, AbilityExperience.EMERALD_CLEAVE_XP)) return;

            ServerLevel level = player.serverLevel();
            float damage = getCleaveDamage(player);
            Vec3 look = player.getLookAngle().normalize();
            // The box reaches 7 blocks out horizontally and 2.5 vertically past the player's
            // hitbox, and isInCleaveArc then trims it to a cone.
            AABB box = player.getBoundingBox().inflate(CLEAVE_RANGE, 2.5, CLEAVE_RANGE);

            List<LivingEntity> targets = AbilityTargetLimits.nearest(player, level.getEntitiesOfClass(LivingEntity.class, box, target ->
                isEnemyTarget(player, target) && isInCleaveArc(player, target, look)));
            for (LivingEntity target : targets) {
                applyAbilityDamage(player, target, damage, CLEAVE_KNOCKBACK, knockbackAwayFrom(player, target));
                target.addEffect(new MobEffectInstance(MobEffects.GLOWING, 60, 0, false, true, true));
                // Checked for each target; the bolts are visual only, so the storm bonus here is
                // the lightning effect, while the extra damage comes from applyWeatherMultiplier.
                if (EmeraldGreatswordWeather.canStormEmpower(player)) {
                    spawnStormLightning(level, target.getX(), target.getZ());
                }
            }

            spawnCleaveParticles(level, player, look, EmeraldGreatswordWeather.getState(level));
            AbilitySounds.playEmeraldCleave(level, player);
            // Sets both the vanilla item cooldown and the stack ready time, but isOnCooldown only
            // reads the ready time.
            player.getCooldowns().addCooldown(stack.getItem(), CLEAVE_COOLDOWN_TICKS);
            setCooldown(player, stack, "cleave", CLEAVE_COOLDOWN_TICKS);
            player.swing(InteractionHand.MAIN_HAND, true);
        } finally {
            endAbility();
        }
    }

    public static void performEmeraldDash(ServerPlayer player, ItemStack stack) {
        if (!isEmeraldGreatsword(stack) || !beginAbility()) return;
        try {
            if (isOnCooldown(player, stack, "dash")) return;
            if (!AbilityExperience.tryConsume(player, AbilityExperience.EMERALD_DASH_XP)) return;

            ServerLevel level = player.serverLevel();
            EmeraldGreatswordWeather.State weather = EmeraldGreatswordWeather.getState(level);
            // Example: in a storm, 2.35 × 1.3 ≈ 3.06 blocks per tick; in rain, 2.35 × 0.9 ≈ 2.12.
            float speedMultiplier = switch (weather) {
                case CLEAR -> 1.0F;
                case RAIN -> 0.9F;
                case STORM -> 1.3F;
            };

            Vec3 look = player.getLookAngle();
            Vec3 horizontal = new Vec3(look.x, 0.0, look.z);
            // Looking almost straight up or down leaves nearly no horizontal part, so the body's
            // forward vector is used instead to avoid normalizing a zero vector.
            if (horizontal.lengthSqr() < 1.0E-6) {
                Vec3 forward = player.getForward();
                horizontal = new Vec3(forward.x, 0.0, forward.z);
            }
            horizontal = horizontal.normalize();

            Vec3 start = player.getEyePosition();
            Vec3 end = start.add(horizontal.scale(5.0));
            // Casts a 5-block ray from the eyes against block collision shapes only, ignoring
            // fluids, to see whether a wall is close.
            HitResult hit = level.clip(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
            double speed = DASH_SPEED * speedMultiplier;
            // Shorten the dash when a wall is close ahead
            if (hit.getType() == HitResult.Type.BLOCK) {
                double wallDistance = hit.getLocation().distanceTo(start);
                // Example: a wall 2 blocks away gives 2 × 0.55 = 1.1, so the speed falls from 2.35
                // to 1.1. A wall 0.5 blocks away gives 0.275, which the 0.6 floor raises to 0.6.
                speed = Math.min(speed, Math.max(0.6, wallDistance * 0.55));
            }

            // On the ground the dash adds a 0.35 hop. In the air it keeps any upward motion but
            // replaces falling with at least 0.05, so a dash in mid-fall stops the descent.
            double yMotion = player.onGround() ? 0.35 : Math.max(player.getDeltaMovement().y, 0.05);
            player.setDeltaMovement(horizontal.x * speed, yMotion, horizontal.z * speed);
            player.hasImpulse = true;
            // The new velocity is sent to the player's own client, since a player's movement is
            // driven by its client.
            player.connection.send(new ClientboundSetEntityMotionPacket(player));
            // Clears the fall distance built up before the dash, so the landing that follows
            // counts only the height fallen after it.
            player.resetFallDistance();
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 12, 1, false, true, true));

            // Uses the plain ability multiplier, so contact damage never gets the extra 1.15 storm
            // bonus that applyWeatherMultiplier adds for cleave and surge.
            float contactDamage = (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE)
                * ModConfig.getEmeraldDashContactDamageMultiplier()
                * EmeraldGreatswordWeather.getAbilityMultiplier(weather);
            // The hitbox grows 0.6 blocks along the dash direction, then 0.65 sideways and 0.25
            // vertically. It is measured at the starting position, before the new velocity moves
            // the player.
            AABB dashHitbox = player.getBoundingBox().expandTowards(horizontal.scale(0.6)).inflate(0.65, 0.25, 0.65);
            for (LivingEntity target : AbilityTargetLimits.nearest(player, level.getEntitiesOfClass(LivingEntity.class, dashHitbox, t -> isEnemyTarget(player, t)))) {
                applyAbilityDamage(player, target, contactDamage, 0.65F, knockbackAwayFrom(player, target));
            }

            spawnDashParticles(level, player, horizontal, weather);
            AbilitySounds.playEmeraldDash(level, player);
            player.getCooldowns().addCooldown(stack.getItem(), DASH_COOLDOWN_TICKS);
            setCooldown(player, stack, "dash", DASH_COOLDOWN_TICKS);
        } finally {
            endAbility();
        }
    }

    public static void performVerdantSurge(ServerPlayer player, ItemStack stack) {
        if (!isEmeraldGreatsword(stack) || !beginAbility()) return;
        try {
            // Same mutual block as the cleave, with the keys checked in the other order.
            if (isOnCooldown(player, stack, "surge") || isOnCooldown(player, stack, "cleave")) return;
            if (!AbilityExperience.tryConsume(player, AbilityExperience.VERDANT_SURGE_XP)) return;

            ServerLevel level = player.serverLevel();
            float damage = getSurgeDamage(player);
            AABB box = player.getBoundingBox().inflate(SURGE_RADIUS, 2.0, SURGE_RADIUS);

            List<LivingEntity> targets = AbilityTargetLimits.nearest(player, level.getEntitiesOfClass(LivingEntity.class, box, target -> isEnemyTarget(player, target)));
            for (LivingEntity target : targets) {
                applyAbilityDamage(player, target, damage, SURGE_KNOCKBACK, knockbackAwayFrom(player, target));
                target.addEffect(new MobEffectInstance(MobEffects.POISON, 80, 1, false, true, true));
                target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 1, false, true, true));
            }

            // Counts targets hit, not targets killed, so five or more enemies in range grant the
            // advancement whether or not any of them die.
            if (targets.size() >= 5) {
                ModAdvancements.grant(player, "verdant_apocalypse", "verdant_surge_kill");
            }

            player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 60, 0, false, true, true));
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 80, 0, false, true, true));

            spawnSurgeParticles(level, player, EmeraldGreatswordWeather.getState(level));
            if (EmeraldGreatswordWeather.canStormEmpower(player)) {
                spawnStormLightning(level, player.getX(), player.getZ());
            }
            AbilitySounds.playVerdantSurge(level, player);
            player.getCooldowns().addCooldown(stack.getItem(), SURGE_COOLDOWN_TICKS);
            setCooldown(player, stack, "surge", SURGE_COOLDOWN_TICKS);
            player.swing(InteractionHand.MAIN_HAND, true);
        } finally {
            endAbility();
        }
    }

    /** True while an ability deals its own damage, which already carries the weather multiplier. */
    public static boolean isExecutingAbility() {
        return EXECUTING_ABILITY.get();
    }

    private static boolean beginAbility() {
        // A flag already set makes the caller return before its try block, so the outer ability
        // keeps ownership of the flag and is the one that clears it.
        if (EXECUTING_ABILITY.get()) return false;
        EXECUTING_ABILITY.set(true);
        return true;
    }

    private static void endAbility() {
        EXECUTING_ABILITY.set(false);
    }

    private static boolean isOnCooldown(ServerPlayer player, ItemStack stack, String ability) {
        // Only reads a copy of the custom data. A missing key reads as 0, so a new stack is ready
        // at once.
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // Keys take the form emerald_greatsword_cleave_ready, emerald_greatsword_dash_ready and
        // emerald_greatsword_surge_ready, holding absolute game time.
        long readyAt = tag.getLong("emerald_greatsword_" + ability + "_ready");
        // The ready time is stored on the stack, so the cooldown stays with that item and not with
        // the player, and it keeps counting against world time.
        return player.level().getGameTime() < readyAt;
    }

    private static void setCooldown(ServerPlayer player, ItemStack stack, String ability, int ticks) {
        // Writes the absolute game tick at which the ability is ready again; example: game time
        // 1000 with 100 ticks stores 1100.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag ->
            tag.putLong("emerald_greatsword_" + ability + "_ready", player.level().getGameTime() + ticks));
    }

    private static boolean isEnemyTarget(ServerPlayer player, LivingEntity entity) {
        // The order of checks matters. Players are checked by PvP rules, neutral mobs count only
        // when angry at this player, any Enemy counts, and other mobs count only when targeting
        // this player. A calm mob that is both NeutralMob and Enemy is therefore skipped.
        if (!entity.isAlive() || entity == player || entity.isAlliedTo(player)) return false;
        if (entity instanceof Player target) return player.canHarmPlayer(target);
        if (entity instanceof NeutralMob neutral) return neutral.isAngryAt(player);
        if (entity instanceof Enemy) return true;
        if (entity instanceof Mob mob) return mob.getTarget() == player;
        return false;
    }

    private static boolean isInCleaveArc(ServerPlayer player, LivingEntity target, Vec3 look) {
        // Uses foot positions, so both the look pitch and any height difference affect the dot
        // product. A target at the player's exact position normalizes to zero, giving a dot of 0,
        // which fails the test.
        Vec3 toTarget = target.position().subtract(player.position()).normalize();
        double dot = look.dot(toTarget);
        // cos(60°) = 0.5, so a target passes when the angle between the look vector and the target
        // direction is at most 60 degrees.
        double threshold = Math.cos(Math.toRadians(CLEAVE_ANGLE_DEG / 2.0));
        // The distance check removes entities in the box's corners that lie farther than 7 blocks
        // from the player.
        return dot >= threshold && player.distanceTo(target) <= CLEAVE_RANGE;
    }

    private static Vec3 knockbackAwayFrom(ServerPlayer player, LivingEntity target) {
        // Points from the target toward the player on the horizontal plane. knockback takes this
        // as the side the hit comes from, so the target is pushed away from the player.
        return new Vec3(player.getX() - target.getX(), 0.0, player.getZ() - target.getZ());
    }

    private static void applyAbilityDamage(ServerPlayer player, LivingEntity target, float damage, float knockbackStrength, Vec3 knockbackDir) {
        DamageSource source = player.damageSources().playerAttack(player);
        // Knockback below runs whether or not hurt accepted the damage.
        target.hurt(source, damage);
        // Skipped when the target is almost directly above or below the player, because the
        // horizontal direction would be near zero.
        if (knockbackDir.lengthSqr() > 0.001) {
            target.knockback(knockbackStrength, knockbackDir.x, knockbackDir.z);
        }
    }

    private static float getCleaveDamage(ServerPlayer player) {
        return applyWeatherMultiplier(player, (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE)
            * ModConfig.getEmeraldCleaveDamageMultiplier());
    }

    private static float getSurgeDamage(ServerPlayer player) {
        return applyWeatherMultiplier(player, (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE)
            * ModConfig.getEmeraldSurgeDamageMultiplier());
    }

    /**
     * Example with base damage 10: a storm with open sky gives 1.4 × 1.15 = 1.61, or 16.1 damage.
     * A storm under a roof gives 14, rain gives 8.8 and clear weather gives 10.
     */
    private static float applyWeatherMultiplier(ServerPlayer player, float damage) {
        EmeraldGreatswordWeather.State weather = EmeraldGreatswordWeather.getState(player.level());
        float multiplier = EmeraldGreatswordWeather.getAbilityMultiplier(weather);
        if (weather == EmeraldGreatswordWeather.State.STORM && EmeraldGreatswordWeather.canStormEmpower(player)) {
            multiplier *= 1.15F;
        }
        return damage * multiplier;
    }

    private static void spawnStormLightning(ServerLevel level, double x, double z) {
        LightningBolt bolt = new LightningBolt(EntityType.LIGHTNING_BOLT, level);
        // A visual-only bolt makes the lightning effect without dealing damage or starting fires.
        bolt.setVisualOnly(true);
        // Places the bolt on top of the highest motion-blocking block in its column, so it strikes
        // the surface.
        bolt.moveTo(x, level.getHeight(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(x), (int) Math.floor(z)), z);
        level.addFreshEntity(bolt);
    }

    private static void spawnDashParticles(ServerLevel level, ServerPlayer player, Vec3 direction, EmeraldGreatswordWeather.State weather) {
        double x = player.getX();
        double y = player.getY() + 0.5;
        double z = player.getZ();
        // Lays 28 points behind the player along the dash direction, reaching about 1.8 blocks
        // back, each jittered by up to 0.2 blocks sideways.
        for (int i = 0; i < 28; i++) {
            double t = i / 28.0;
            double px = x - direction.x * t * 1.8 + (player.getRandom().nextDouble() - 0.5) * 0.4;
            double py = y + (player.getRandom().nextDouble() - 0.5) * 0.35;
            double pz = z - direction.z * t * 1.8 + (player.getRandom().nextDouble() - 0.5) * 0.4;
            DustParticleOptions dust = (i % 2 == 0) ? EMERALD_DUST : LIME_DUST;
            // With a count above zero, the three delta arguments to sendParticles are the random
            // spread of positions, and the last argument is speed.
            level.sendParticles(dust, px, py, pz, 3, direction.x * 0.05, 0.08, direction.z * 0.05, 0.0);
            if (i % 3 == 0) {
                level.sendParticles(ParticleTypes.ENCHANT, px, py + 0.2, pz, 2, 0.0, 0.12, 0.0, 0.4);
            }
            if (i % 5 == 0) {
                level.sendParticles(ParticleTypes.HAPPY_VILLAGER, px, py, pz, 1, 0.0, 0.05, 0.0, 0.02);
            }
            if (weather == EmeraldGreatswordWeather.State.STORM && i % 4 == 0) {
                level.sendParticles(ParticleTypes.ELECTRIC_SPARK, px, py + 0.15, pz, 2, 0.0, 0.1, 0.0, 0.05);
            }
            if (weather == EmeraldGreatswordWeather.State.RAIN && i % 6 == 0) {
                level.sendParticles(ParticleTypes.SPLASH, px, py, pz, 1, 0.0, 0.05, 0.0, 0.01);
            }
        }
        level.sendParticles(ParticleTypes.CLOUD, x, y, z, 8, 0.25, 0.1, 0.25, 0.02);
        level.sendParticles(ParticleTypes.GUST, x, y, z, 2, direction.x * 0.2, 0.0, direction.z * 0.2, 0.0);
    }

    private static void spawnCleaveParticles(ServerLevel level, ServerPlayer player, Vec3 look, EmeraldGreatswordWeather.State weather) {
        Vec3 origin = player.getEyePosition().add(look.scale(0.6));
        float baseYaw = player.getYRot();
        for (int i = 0; i < 64; i++) {
            // Spreads the yaw randomly within ±60 degrees of the body yaw, matching the cleave's
            // hit arc; pitch is left out.
            double spread = (player.getRandom().nextDouble() - 0.5) * CLEAVE_ANGLE_DEG;
            double yaw = Math.toRadians(baseYaw + spread);
            double speed = 0.2 + player.getRandom().nextDouble() * 0.35;
            // Turns the yaw into an x/z direction the Minecraft way, where yaw 0 faces +z and 90
            // faces −x.
            double dx = -Math.sin(yaw) * speed;
            double dz = Math.cos(yaw) * speed;
            DustParticleOptions dust = (i % 3 == 0) ? LIME_DUST : (i % 3 == 1) ? EMERALD_DUST : MINT_DUST;
            level.sendParticles(dust, origin.x, origin.y, origin.z, 1, dx, look.y * speed * 0.35, dz, 0.0);
            if (i % 4 == 0) {
                level.sendParticles(ParticleTypes.HAPPY_VILLAGER, origin.x, origin.y, origin.z, 1, dx * 0.5, 0.08, dz * 0.5, 0.03);
            }
            if (i % 6 == 0) {
                level.sendParticles(ParticleTypes.ENCHANT, origin.x, origin.y + 0.2, origin.z, 2, dx * 0.3, 0.15, dz * 0.3, 0.5);
            }
            if (weather == EmeraldGreatswordWeather.State.STORM && i % 8 == 0) {
                level.sendParticles(ParticleTypes.ELECTRIC_SPARK, origin.x, origin.y, origin.z, 2, dx * 0.4, 0.2, dz * 0.4, 0.05);
            }
        }
        // Draws 16 points at 22.5-degree steps on a circle of radius 2 around the player's feet.
        for (int ring = 0; ring < 16; ring++) {
            double angle = Math.toRadians(ring * 22.5);
            double rx = Math.cos(angle) * 2.0;
            double rz = Math.sin(angle) * 2.0;
            level.sendParticles(ring % 2 == 0 ? LIME_DUST : EMERALD_DUST,
                player.getX() + rx, player.getY() + 0.25, player.getZ() + rz, 3, 0.06, 0.12, 0.06, 0.0);
        }
    }

    private static void spawnSurgeParticles(ServerLevel level, ServerPlayer player, EmeraldGreatswordWeather.State weather) {
        double x = player.getX();
        double y = player.getY() + 0.2;
        double z = player.getZ();
        // Rings have radii 1.35 to 6.75 with 16 to 80 points each, 240 points in all.
        for (int ring = 1; ring <= 5; ring++) {
            double radius = ring * 1.35;
            int points = ring * 16;
            for (int i = 0; i < points; i++) {
                double angle = Math.PI * 2.0 * i / points;
                double px = x + Math.cos(angle) * radius;
                double pz = z + Math.sin(angle) * radius;
                // Rings 1 to 5 get lime, mint, emerald, lime and mint dust in turn.
                DustParticleOptions dust = switch (ring % 3) {
                    case 0 -> EMERALD_DUST;
                    case 1 -> LIME_DUST;
                    default -> MINT_DUST;
                };
                level.sendParticles(dust, px, y, pz, 2, 0.0, 0.2, 0.0, 0.0);
                if (i % 3 == 0) {
                    level.sendParticles(ParticleTypes.COMPOSTER, px, y + 0.4, pz, 1, 0.0, 0.1, 0.0, 0.02);
                }
                if (i % 5 == 0) {
                    level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, px, y + 0.5, pz, 1, 0.0, 0.12, 0.0, 0.08);
                }
                if (weather == EmeraldGreatswordWeather.State.STORM && i % 6 == 0) {
                    level.sendParticles(ParticleTypes.ELECTRIC_SPARK, px, y + 0.35, pz, 2, 0.0, 0.15, 0.0, 0.04);
                }
            }
        }
        if (weather == EmeraldGreatswordWeather.State.RAIN) {
            level.sendParticles(ParticleTypes.SPLASH, x, y + 0.4, z, 20, SURGE_RADIUS * 0.35, 0.2, SURGE_RADIUS * 0.35, 0.02);
        }
        level.sendParticles(ParticleTypes.INSTANT_EFFECT, x, y + 0.6, z, 35, SURGE_RADIUS * 0.4, 0.35, SURGE_RADIUS * 0.4, 0.06);
        level.sendParticles(ParticleTypes.ENCHANT, x, y + 0.3, z, 50, SURGE_RADIUS * 0.45, 0.5, SURGE_RADIUS * 0.45, 0.8);
        // Raises 24 pillars at 15-degree steps on a circle of radius 4.5, which is 7.5 × 0.6.
        for (int pillar = 0; pillar < 24; pillar++) {
            double angle = Math.PI * 2.0 * pillar / 24.0;
            double px = x + Math.cos(angle) * (SURGE_RADIUS * 0.6);
            double pz = z + Math.sin(angle) * (SURGE_RADIUS * 0.6);
            level.sendParticles(LIME_DUST, px, y, pz, 4, 0.0, 0.6, 0.0, 0.02);
        }
    }
}
