/*
 * Exercises the mod's enchantments through real game actions on one shared server, level and
 * player. stick builds an enchanted stick, hitWith spawns a fresh zombie and makes the player
 * strike it, damage reads the health it lost, and smoke scans the packets sent to the player for
 * smoke particles. Equipment, health, day time and light level set by one test stay on the shared
 * player and level, so each test sets the ones it depends on before asserting.
 */
package com.garterex.garterex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garterex.garterex.registry.ModEnchantments;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import org.junit.jupiter.api.Test;

class EnchantmentEffectsTest {
    static final MinecraftServer server = TestServer.start();
    static final ServerLevel level = server.overworld();
    static final ServerPlayer player = server.addPlayer("Alex");

    static ItemStack stick(ResourceKey<Enchantment> key, int lvl) {
        ItemStack stack = new ItemStack(Items.STICK);
        // The enchantment is looked up in the server's registry by key and written into the
        // stack's enchantment component at the given level.
        EnchantmentHelper.updateEnchantments(stack, m -> m.set(
                server.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(key), lvl));
        return stack;
    }

    Zombie hitWith(ItemStack weapon) {
        player.setItemSlot(EquipmentSlot.MAINHAND, weapon);
        // A new zombie for each hit keeps effects and health lost in earlier hits out of the
        // result.
        Zombie zombie = EntityType.ZOMBIE.create(level);
        zombie.moveTo(0.5, 64, 2.5);
        level.addFreshEntity(zombie);
        player.attack(zombie);
        return zombie;
    }

    float damage(ItemStack weapon) {
        // Relies on the fresh zombie starting at 20 health, so a hit of 1.5 leaves 18.5.
        return 20 - hitWith(weapon).getHealth();
    }

    boolean smoke() {
        boolean seen = player.connection.sent.stream().anyMatch(p ->
                p instanceof ClientboundLevelParticlesPacket pp && pp.getParticle() == ParticleTypes.SMOKE);
        // Clearing the sent list makes each call see only the packets sent since the previous
        // call.
        player.connection.sent.clear();
        return seen;
    }

    @Test
    void phantomVeilHidesAtLowHealthAndNightfallSmokesAtNight() {
        player.setItemSlot(EquipmentSlot.CHEST, stick(ModEnchantments.PHANTOM_VEIL, 1));
        player.setHealth(5);
        server.tick();
        assertFalse(player.hasEffect(MobEffects.INVISIBILITY));
        // Invisibility comes at 4 health but not at 5, and lasts 60 ticks once applied.
        player.setHealth(4);
        server.tick();
        assertEquals(60, player.getEffect(MobEffects.INVISIBILITY).getDuration());

        player.setItemSlot(EquipmentSlot.MAINHAND, stick(ModEnchantments.NIGHTFALL_OVERDRIVE, 1));
        level.setDayTime(1000);
        server.tick();
        assertFalse(smoke());
        // Day time 1000 brings no smoke but 18000 does; each tick lets the enchantment react to
        // the new time.
        level.setDayTime(18000);
        server.tick();
        assertTrue(smoke());
    }

    @Test
    void nightfallAndLightOfSlashScaleMeleeDamage() {
        ItemStack nightfall = stick(ModEnchantments.NIGHTFALL_OVERDRIVE, 1);
        ItemStack light = stick(ModEnchantments.LIGHT_OF_SLASH, 3);
        level.setDayTime(1000);
        // Light of Slash III falls from 1.45 in daytime to 1.2 at light 9 and 1.0 at light 7,
        // while Nightfall rises from 0.7 by day to 1.5 at night.
        assertEquals(0.7F, damage(nightfall), 1e-4);
        assertEquals(1.45F, damage(light), 1e-4);
        level.setDayTime(18000);
        assertEquals(1.5F, damage(nightfall), 1e-4);
        level.setLightLevel(9);
        assertEquals(1.2F, damage(light), 1e-4);
        level.setLightLevel(7);
        assertEquals(1F, damage(light), 1e-4);
    }

    @Test
    void hitsAddWitherPoisonAndGlowing() {
        ItemStack weapon = stick(ModEnchantments.WITHER, 2);
        EnchantmentHelper.updateEnchantments(weapon, m -> m.set(server.registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(ModEnchantments.POISON), 1));
        Zombie zombie = hitWith(weapon);
        // Wither at level II shows as amplifier 1, one below the level.
        assertEquals(1, zombie.getEffect(MobEffects.WITHER).getAmplifier());
        assertEquals(200, zombie.getEffect(MobEffects.WITHER).getDuration());
        assertEquals(140, zombie.getEffect(MobEffects.POISON).getDuration());
        // Neither Wither nor Poison adds Glowing; a Light of Slash hit does, for 60 ticks.
        assertFalse(zombie.hasEffect(MobEffects.GLOWING));
        assertEquals(60, hitWith(stick(ModEnchantments.LIGHT_OF_SLASH, 1)).getEffect(MobEffects.GLOWING).getDuration());
    }
}
