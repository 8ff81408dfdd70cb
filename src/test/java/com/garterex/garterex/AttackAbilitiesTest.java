/*
 * Exercises the attack abilities of five weapons through real attacks on a test server, running
 * the same scenario over every WEAPONS entry with its experience cost and its cooldown in ticks.
 * Each test starts from a new player. setUp clears the level's entities, arms the weapon and sets
 * total experience to an exact value, so costs can be read as differences. A static
 * LivingDamageEvent.Pre listener runs a one-shot action in the middle of damage, which lets one
 * test attack again while the ability is still dealing its hits. A victim counts as hit when its
 * health is below its maximum.
 */
package com.garterex.garterex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Supplier;

import com.garterex.garterex.registry.ModItems;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The five attack abilities, fired by a player's attack (the player at 0.5 64 0.5 looks toward +Z). */
class AttackAbilitiesTest {
    /**
     * cost is the experience points taken per firing; cooldown is in server ticks.
     */
    record Weapon(Supplier<? extends Item> item, int cost, int cooldown) {}

    /**
     * Order matters: tests pick entries by index, with 2 and 3 the two great swords whose plain
     * use keeps its own cooldown, 3 the holy greatsword and 4 the scythe.
     */
    static final List<Weapon> WEAPONS = List.of(new Weapon(ModItems.LAPIS_SWORD, 8, 65),
            new Weapon(ModItems.VIOLET_SAPPHIRE_SWORD, 10, 80), new Weapon(ModItems.EMERALD_GREAT_SWORD, 12, 100),
            new Weapon(ModItems.HOLY_MOONLIGHT_GREATSWORD, 12, 75), new Weapon(ModItems.SHADOW_ASSASSIN_SCYTHE, 10, 68));
    static final MinecraftServer server = TestServer.start();
    static final ServerLevel level = server.overworld();
    static Runnable duringDamage;
    ServerPlayer player;

    static {
        // The listener is registered once for the class; duringDamage is cleared before it runs,
        // so damage the action itself causes cannot run it again.
        NeoForge.EVENT_BUS.addListener(LivingDamageEvent.Pre.class, e -> {
            Runnable r = duringDamage;
            duringDamage = null;
            if (r != null) r.run();
        });
    }

    @BeforeEach
    void freshPlayer() {
        // The list is copied first, so removing players never changes the list being walked.
        List.copyOf(server.getPlayerList().getPlayers()).forEach(server::removePlayer);
        player = server.addPlayer("Alex");
    }

    <T extends LivingEntity> T spawn(EntityType<T> type, double x, double z) {
        T entity = type.create(level);
        entity.moveTo(x, 64, z);
        level.addFreshEntity(entity);
        return entity;
    }

    void setUp(Weapon w, int xp) {
        // Clearing entities keeps mobs from an earlier weapon's pass out of the arc.
        level.entities.clear();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(w.item().get()));
        // Adds the difference so that totalExperience ends at exactly xp; the difference can be
        // negative.
        player.giveExperiencePoints(xp - player.totalExperience);
    }

    boolean hurt(LivingEntity e) {
        return e.getHealth() < e.getMaxHealth();
    }

    @Test
    void attackAbilityTakesXpHitsEnemiesInTheArcAndWaitsForItsCooldown() {
        for (Weapon w : WEAPONS) {
            setUp(w, 100);
            // The player looks toward +Z, so attacked is straight ahead, side is ahead and off to
            // one side, behind is at negative Z, and the cow is ahead but not hostile.
            var attacked = spawn(EntityType.ZOMBIE, 0.5, 2.5);
            var side = spawn(EntityType.ZOMBIE, 2, 3);
            var behind = spawn(EntityType.ZOMBIE, 0.5, -1.5);
            var cow = spawn(EntityType.COW, -1, 2.5);
            player.attack(attacked);
            assertEquals(100 - w.cost(), player.totalExperience, w.toString());
            // Only the zombie in the forward arc is hit by the ability; the one behind and the
            // calm cow are left alone.
            assertTrue(hurt(side) && !hurt(behind) && !hurt(cow), w.toString());

            var next = spawn(EntityType.ZOMBIE, 1.5, 2.5);
            // One tick short of the cooldown, an attack must neither cost experience nor reach
            // next.
            server.tickN(w.cooldown() - 1);
            player.attack(behind);
            assertEquals(100 - w.cost(), player.totalExperience, w.toString());
            assertTrue(!hurt(next), w.toString());
            // The one extra tick ends the cooldown, so the next attack fires and pays again.
            server.tick();
            player.attack(behind);
            assertEquals(100 - 2 * w.cost(), player.totalExperience, w.toString());
            assertTrue(hurt(next), w.toString());
        }
    }

    @Test
    void targetsAreHostileAngryOrHuntingAndNeverAllied() {
        for (Weapon w : WEAPONS) {
            setUp(w, 100);
            // A calm zombified piglin is not a target, an angry one targeting the player is, a cow
            // targeting the player counts as hunting, and a zombie on the player's team is an
            // ally.
            var calm = spawn(EntityType.ZOMBIFIED_PIGLIN, -0.5, 2.5);
            var angry = spawn(EntityType.ZOMBIFIED_PIGLIN, 1.5, 2.5);
            angry.setTarget(player);
            var hunter = spawn(EntityType.COW, 0.5, 3.5);
            hunter.setTarget(player);
            var ally = spawn(EntityType.ZOMBIE, 0.5, 2.5);
            ally.team = player.team = "red";
            // The directly attacked zombie is behind, so every hurt mob in front was hit by the
            // ability.
            player.attack(spawn(EntityType.ZOMBIE, 0.5, -1.5));
            assertTrue(hurt(angry) && hurt(hunter) && !hurt(ally) && !hurt(calm), w.toString());
        }
    }

    @Test
    void tooLittleXpSaysSoAndCostsNothing() {
        for (Weapon w : WEAPONS) {
            // One point short of the cost.
            setUp(w, w.cost() - 1);
            var target = spawn(EntityType.ZOMBIE, 0.5, 2.5);
            var other = spawn(EntityType.ZOMBIE, 1.5, 2.5);
            // Discards earlier message keys so the assertion below sees only this attack's.
            TestServer.keys(player);
            player.attack(target);
            assertEquals(List.of("message.garterex.ability.not_enough_xp"), TestServer.keys(player));
            assertEquals(w.cost() - 1, player.totalExperience);
            assertTrue(!hurt(other), w.toString());
            // With exactly the cost, the ability fires and leaves zero.
            player.giveExperiencePoints(1);
            player.attack(target);
            assertEquals(0, player.totalExperience, w.toString());
            assertTrue(hurt(other), w.toString());
        }
        // Levels spent at an enchanting table or anvil leave the total as it was; they are gone all the same.
        setUp(WEAPONS.get(0), 100);
        // Zeroing level and progress while totalExperience stays 100 shows that the check follows
        // the player's current levels, not the total.
        player.experienceLevel = 0;
        player.experienceProgress = 0;
        TestServer.keys(player);
        player.attack(spawn(EntityType.ZOMBIE, 0.5, 2.5));
        assertEquals(List.of("message.garterex.ability.not_enough_xp"), TestServer.keys(player));
    }

    @Test
    void theUseAbilityThatSharesTheCooldownBlocksTheAttackAbility() {
        for (Weapon w : WEAPONS) {
            setUp(w, 200);
            var target = spawn(EntityType.ZOMBIE, 0.5, 2.5);
            // The sneaking use fires the use ability that shares the attack ability's cooldown.
            player.setShiftKeyDown(true);
            player.useItem(InteractionHand.MAIN_HAND);
            player.setShiftKeyDown(false);
            int xp = player.totalExperience;
            // The use must have spent experience; otherwise the unchanged total after the attack
            // would prove nothing.
            assertTrue(xp < 200, w.toString());
            player.attack(target);
            assertEquals(xp, player.totalExperience, w.toString());
        }
        // The dash and the blessing keep their own cooldowns.
        freshPlayer();
        // Entries 2 and 3, used without sneaking, fire an ability with a separate cooldown.
        for (Weapon w : WEAPONS.subList(2, 4)) {
            setUp(w, 200);
            player.useItem(InteractionHand.MAIN_HAND);
            int xp = player.totalExperience;
            assertTrue(xp < 200, w.toString());
            player.attack(spawn(EntityType.ZOMBIE, 0.5, 2.5));
            // The attack ability still fires and costs its usual amount.
            assertEquals(xp - w.cost(), player.totalExperience, w.toString());
        }
    }

    @Test
    void anAttackDuringTheAbilitysDamageDoesNotFireItAgain() {
        for (Weapon w : WEAPONS) {
            setUp(w, 100);
            var target = spawn(EntityType.ZOMBIE, 0.5, 2.5);
            var second = spawn(EntityType.ZOMBIE, 1.5, 2.5);
            // The second attack is made from inside the first damage event that the ability
            // causes.
            duringDamage = () -> player.attack(second);
            player.attack(target);
            // Only one cost is taken, so the nested attack did not fire the ability again.
            assertEquals(100 - w.cost(), player.totalExperience, w.toString());
        }
    }

    @Test
    void reaperSweepWithersFromBehindAndRadiantCleaveHitsUndeadHarder() {
        setUp(WEAPONS.get(4), 100);
        var facingAway = spawn(EntityType.ZOMBIE, 0.5, 2.5);
        var facingPlayer = spawn(EntityType.ZOMBIE, 1.5, 2.5);
        // Yaw 180 turns this zombie to face the player; the other keeps yaw 0 and faces +Z, away
        // from the player.
        facingPlayer.setYRot(180);
        // The cow off to the side takes the direct hit, so both zombies are touched only by the
        // sweep.
        player.attack(spawn(EntityType.COW, -0.5, 2.5));
        assertTrue(facingAway.hasEffect(MobEffects.WITHER) && !facingPlayer.hasEffect(MobEffects.WITHER));
        // The zombie facing away also ends with less health.
        assertTrue(facingAway.getHealth() < facingPlayer.getHealth());

        setUp(WEAPONS.get(3), 100);
        var undead = spawn(EntityType.ZOMBIE, 0.5, 2.5);
        Mob living = spawn(EntityType.COW, 1.5, 2.5);
        living.setTarget(player);
        // Large absorption soaks up the damage, so exact amounts can be compared without anyone
        // dying.
        undead.setAbsorptionAmount(100);
        living.setAbsorptionAmount(100);
        player.attack(spawn(EntityType.COW, -0.5, 2.5));
        // The undead zombie loses 1.55 times what the hostile cow loses; for example, 3.1
        // absorption against 2.0.
        assertEquals((100 - undead.getAbsorptionAmount()) / 1.55F, 100 - living.getAbsorptionAmount(), 1e-3);
    }
}
