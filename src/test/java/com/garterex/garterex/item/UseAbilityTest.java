/*
 * Each test arms a player with one mod weapon through AbilityTest's helpers, puts mobs at offsets
 * from the player and fires the ability by useItem or attack. It then checks the experience left,
 * each mob's loss as a multiple of attack(p), and any effects. Costs show as drops in
 * totalExperience, and server.tickN lets time pass between uses.
 */
package com.garterex.garterex.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garterex.garterex.registry.ModItems;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class UseAbilityTest extends AbilityTest {
    static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    @Test
    void lapisSwordTidalBurstHitsAndSlowsEnemiesAround() {
        // With 20 passed to player, the burst must leave 4 experience; near takes 1.28 times
        // attack plus Slowness I, and far takes nothing.
        ServerPlayer p = player(ModItems.LAPIS_SWORD.get(), 20);
        var near = mob(EntityType.ZOMBIE, p, 3, -3);
        var far = mob(EntityType.ZOMBIE, p, 0, 7);
        p.useItem(HAND);
        assertEquals(4, p.totalExperience);
        assertEquals(attack(p) * 1.28F, lost(near), 1e-3);
        assertEquals(0, near.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        assertEquals(0, lost(far));
    }

    @Test
    void violetSapphireSwordChaosPulseHitsEnemiesAround() {
        // Chaos Pulse must leave 5 of 30 experience and deal 1.6 times attack only within its
        // reach.
        ServerPlayer p = player(ModItems.VIOLET_SAPPHIRE_SWORD.get(), 30);
        var near = mob(EntityType.ZOMBIE, p, -5, 0);
        var far = mob(EntityType.ZOMBIE, p, 8, 0);
        p.useItem(HAND);
        assertEquals(5, p.totalExperience);
        assertEquals(attack(p) * 1.6F, lost(near), 1e-3);
        assertEquals(0, lost(far));
    }

    @Test
    void holyMoonlightBlessingHealsAndSneakingHolyBurstSmitesUndeadHarder() {
        // Blessing must lift health from 5 to 13, an 8-point heal, and leave 22 of the 30
        // experience.
        ServerPlayer p = player(ModItems.HOLY_MOONLIGHT_GREATSWORD.get(), 30);
        p.setHealth(5);
        p.useItem(HAND);
        assertEquals(13, p.getHealth());
        assertTrue(p.hasEffect(MobEffects.REGENERATION) && p.hasEffect(MobEffects.GLOWING));
        assertEquals(22, p.totalExperience);

        // setTarget makes the cow a hunter of the player; the undead zombie must take 1.6 × 1.55 =
        // 2.48 times attack.
        var zombie = mob(EntityType.ZOMBIE, p, 2, 0);
        var hunter = mob(EntityType.COW, p, -2, 0);
        hunter.setTarget(p);
        p.setShiftKeyDown(true);
        server.tickN(100);
        // Sneaking turns this use into Holy Burst, which must spend all 22 remaining experience.
        p.useItem(HAND);
        assertEquals(0, p.totalExperience);
        assertEquals(attack(p) * 1.6F, lost(hunter), 1e-3);
        assertEquals(attack(p) * 1.6F * 1.55F, lost(zombie), 1e-3);
    }

    @Test
    void impactHammerHitSlamsAroundTargetAndUseQuakesOncePerCooldown() {
        ServerPlayer p = player(ModItems.DIAMOND_REINFORCED_IMPACT_HAMMER.get(), 60);
        float attack = attack(p);
        var hit = mob(EntityType.ZOMBIE, p, 0, 2);
        var beside = mob(EntityType.ZOMBIE, p, 3, 4);
        var calm = mob(EntityType.ZOMBIFIED_PIGLIN, p, -3, 4);
        // The struck zombie takes its plain hit plus the 1.35× slam, 1 + 1.35 = 2.35; beside gets
        // only the slam, which costs 10 experience.
        p.attack(hit);
        assertEquals(50, p.totalExperience);
        assertEquals(attack * 2.35F, lost(hit), 1e-3);
        assertEquals(attack * 1.35F, lost(beside), 1e-3);
        assertEquals(0, lost(calm), "a calm neutral mob is no target");
        p.attack(hit);
        assertEquals(50, p.totalExperience, "the slam waits for its cooldown");
        assertEquals(attack * 1.35F, lost(beside), 1e-3);

        var near = mob(EntityType.ZOMBIE, p, -4, -3);
        // Two quick uses give one quake: 18 experience spent and one 1.55× loss for near. After
        // 115 ticks a third use quakes again, doubling that loss.
        p.useItem(HAND);
        p.useItem(HAND);
        assertEquals(32, p.totalExperience);
        assertEquals(attack * 1.55F, lost(near), 1e-3);
        server.tickN(115);
        p.useItem(HAND);
        assertEquals(14, p.totalExperience);
        assertEquals(2 * attack * 1.55F, lost(near), 1e-3);
    }

    @Test
    void shadowScytheStepVanishesAndHitFromBehindAddsBackstab() {
        ServerPlayer p = player(ModItems.SHADOW_ASSASSIN_SCYTHE.get(), 14);
        // The step must spend all 14 experience and grant Invisibility and Speed II.
        p.useItem(HAND);
        assertEquals(0, p.totalExperience);
        assertTrue(p.hasEffect(MobEffects.INVISIBILITY));
        assertEquals(1, p.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());

        var facingAway = mob(EntityType.ZOMBIE, p, 0, 1.5);
        var facingPlayer = mob(EntityType.ZOMBIE, p, 0, -1.5);
        var sideOn = mob(EntityType.ZOMBIE, p, 1.5, 0);
        sideOn.setYRot(90);
        p.attack(facingAway);
        p.attack(facingPlayer);
        p.attack(sideOn);
        // Only facingAway takes the 1.75× backstab; facingPlayer and sideOn, turned to yaw 90,
        // take a plain hit.
        assertEquals(attack(p) * 1.75F, lost(facingAway), 1e-3);
        assertEquals(attack(p), lost(facingPlayer), 1e-3);
        assertEquals(attack(p), lost(sideOn), 1e-3);
    }

    // A level aim: the cone is measured to the target's body.
    @Test
    void waterGunsBlastByTierWithSlownessFromTierTwo() {
        ServerPlayer p = player(ModItems.SONGKRAN_WATER_GUN_1.get(), 26);
        // Expected damage is each tier's base times its factor: 2.25, 4.275 and 7.2. Each tier
        // gets a fresh zombie, but experience carries over, going 26 to 22, 16 and 8, costs of 4,
        // 6 and 8.
        float[] damage = {3 * 0.75F, 4.5F * 0.95F, 6 * 1.2F};
        int[] xpLeft = {22, 16, 8};
        var guns = List.of(ModItems.SONGKRAN_WATER_GUN_1.get(), ModItems.SONGKRAN_WATER_GUN_2.get(), ModItems.SONGKRAN_WATER_GUN_3.get());
        for (int tier = 1; tier <= 3; tier++) {
            var zombie = mob(EntityType.ZOMBIE, p, 0, 3);
            zombie.setRemainingFireTicks(100);
            p.setRemainingFireTicks(100);
            p.setItemInHand(HAND, new ItemStack(guns.get(tier - 1)));
            p.useItem(HAND);
            assertEquals(xpLeft[tier - 1], p.totalExperience);
            assertEquals(damage[tier - 1], lost(zombie), 1e-3);
            // From tier 2 the player's fire goes out, and at tier 3 the zombie's does too.
            // Slowness starts at tier 2 and rises one level at tier 3.
            assertEquals(tier >= 2, !p.isOnFire());
            assertEquals(tier >= 3, !zombie.isOnFire());
            if (tier == 1) {
                assertNull(zombie.getEffect(MobEffects.MOVEMENT_SLOWDOWN));
            } else {
                assertEquals(tier - 2, zombie.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
            }
        }
        var near = mob(EntityType.ZOMBIE, p, 0, 2);
        var far = mob(EntityType.ZOMBIE, p, 0, 8);
        var behind = mob(EntityType.ZOMBIE, p, 0, -3);
        var calm = mob(EntityType.ZOMBIFIED_PIGLIN, p, 0, 5);
        // With the tier-3 gun still held, after 15 ticks one blast must reach near and far alike,
        // at offsets 2 and 8, but spare behind and the calm piglin.
        server.tickN(15);
        p.useItem(HAND);
        assertEquals(6 * 1.2F, lost(near), 1e-3);
        assertEquals(6 * 1.2F, lost(far), 1e-3);
        assertEquals(0, lost(behind));
        assertEquals(0, lost(calm), "a calm neutral mob is no target");
    }
}
