/*
 * Tests the emerald great sword, building on the player and mob helpers of AbilityTest. Use dashes
 * forward for 15 xp and hits a mob ahead for 0.45 of attack damage. Sneaking use surges for 35 xp,
 * hitting monsters and mobs that target the player for 1.75 of attack with poison and slowness,
 * and gives regeneration. The cooldown is kept on the item stack, so it also blocks the melee
 * cleave and travels with the stack. Rain, thunder and open sky scale melee hits, grant strength
 * and set the last tooltip line.
 */
package com.garterex.garterex.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garterex.garterex.TestServer;
import com.garterex.garterex.registry.ModItems;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class EmeraldGreatswordTest extends AbilityTest {
    static ServerPlayer player(int xp) {
        return player(ModItems.EMERALD_GREAT_SWORD.get(), xp);
    }

    @Test
    void useDashesAndSneakingUseSurges() {
        ServerPlayer p = player(100);
        var ahead = mob(EntityType.ZOMBIE, p, 0, 1.2);
        float attack = attack(p);

        p.useItem(InteractionHand.MAIN_HAND);
        // The dash velocity is 2.35 along +Z, the direction the player faces.
        assertEquals(2.35, p.getDeltaMovement().z, 1e-3);
        // A motion packet is needed for the client to see the velocity set on the server.
        assertTrue(p.connection.sent.stream().anyMatch(ClientboundSetEntityMotionPacket.class::isInstance));
        assertEquals(attack * 0.45F, lost(ahead), 1e-3);
        // The dash costs 15 of the 100 xp.
        assertEquals(85, p.totalExperience);

        var around = List.of(mob(EntityType.ZOMBIE, p, 4, 0), mob(EntityType.ZOMBIE, p, -4, 2), mob(EntityType.ZOMBIE, p, 0, -5));
        p.setShiftKeyDown(true);
        p.useItem(InteractionHand.MAIN_HAND);
        // The surge right after the dash is refused at no cost.
        assertEquals(85, p.totalExperience, "the dash cooldown holds the item");
        // 50 ticks is enough for the dash cooldown to run out.
        server.tickN(50);
        p.useItem(InteractionHand.MAIN_HAND);
        // The surge costs 35, taking 85 down to 50.
        assertEquals(50, p.totalExperience);
        for (LivingEntity z : around) {
            // Zombies at distances 4, about 4.5 and 5 each take 1.75 times attack.
            assertEquals(attack * 1.75F, lost(z), 1e-3);
            assertTrue(z.hasEffect(MobEffects.POISON) && z.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        }
        assertTrue(p.hasEffect(MobEffects.REGENERATION));
    }

    @Test
    void surgeCooldownXpGateAndTargetFilter() {
        // 14 xp is one short of the 15 the dash costs.
        ServerPlayer poor = player(14);
        var ahead = mob(EntityType.ZOMBIE, poor, 0, 1.2);
        poor.useItem(InteractionHand.MAIN_HAND);
        // The refusal sends a message and takes no xp, deals no damage and adds no motion.
        assertEquals(List.of("message.garterex.ability.not_enough_xp"), TestServer.keys(poor));
        assertEquals(14, poor.totalExperience);
        assertEquals(0, lost(ahead));
        assertEquals(0, poor.getDeltaMovement().z);

        ServerPlayer p = player(100);
        p.setShiftKeyDown(true);
        var cow = mob(EntityType.COW, p, 2, 0);
        var calm = mob(EntityType.ZOMBIFIED_PIGLIN, p, -2, 0);
        var angry = mob(EntityType.ZOMBIFIED_PIGLIN, p, 0, -2);
        angry.setTarget(p);
        p.useItem(InteractionHand.MAIN_HAND);
        // The surge costs 35 and hits only the piglin that targets the player.
        assertEquals(65, p.totalExperience);
        // Neither the cow nor the piglin without a target takes damage.
        assertEquals(0, lost(cow) + lost(calm));
        assertTrue(lost(angry) > 0);

        // The surge's cooldown on the stack refuses the cleave on attack, free of cost.
        var front = mob(EntityType.ZOMBIE, p, 0, 2);
        var side = mob(EntityType.ZOMBIE, p, 1, 3);
        p.attack(front);
        assertEquals(65, p.totalExperience);
        assertEquals(0, lost(side));

        // ... and follows the stack to another player whose item cooldowns are free.
        ServerPlayer other = player(100);
        other.setShiftKeyDown(true);
        other.setItemInHand(InteractionHand.MAIN_HAND, p.getMainHandItem());
        other.useItem(InteractionHand.MAIN_HAND);
        // other has 100 xp and no item cooldowns of its own, yet the first use is refused and
        // costs nothing.
        assertEquals(100, other.totalExperience);
        // 200 ticks is enough for the stack's cooldown to run out, and the next surge costs 35.
        server.tickN(200);
        other.useItem(InteractionHand.MAIN_HAND);
        assertEquals(65, other.totalExperience);
    }

    @Test
    void weatherScalesHitsGivesStrengthInOpenStormAndShowsInTooltip() {
        ServerPlayer p = player(0);
        float[] lost = new float[4];
        int i = 0;
        // Four hits on fresh zombies: clear weather, rain, a thunderstorm in the open, and a
        // thunderstorm with a stone block 3 above the player.
        for (boolean[] w : new boolean[][] {{false, false}, {true, false}, {true, true}, {true, true}}) {
            level.setRaining(w[0]);
            level.setThundering(w[1]);
            if (i == 3) level.setBlock(p.blockPosition().offset(0, 3, 0), Blocks.STONE.defaultBlockState(), 3);
            var z = mob(EntityType.ZOMBIE, p, 0, 1.5);
            p.attack(z);
            lost[i++] = lost(z);
        }
        // Rain alone lowers a hit to 0.92 of the clear-weather damage.
        assertEquals(0.92F, lost[1] / lost[0], 1e-3);
        // An open storm gives 1.35 times an extra 1.1 for the open sky.
        assertEquals(1.35F * 1.1F, lost[2] / lost[0], 1e-3);
        assertEquals(1.35F, lost[3] / lost[0], 1e-3, "under a roof the storm gives no extra");

        server.tickN(40);
        // Still under the block, 40 ticks give no strength.
        assertFalse(p.hasEffect(MobEffects.DAMAGE_BOOST));
        level.removeBlock(p.blockPosition().offset(0, 3, 0), false);
        server.tickN(40);
        // Once the block is removed, 40 ticks in the open storm grant strength.
        assertTrue(p.hasEffect(MobEffects.DAMAGE_BOOST));
        // An ability's damage carries its own weather multiplier once; the melee scaling leaves it alone.
        p.giveExperiencePoints(15);
        var ahead = mob(EntityType.ZOMBIE, p, 0, 1.2);
        p.useItem(InteractionHand.MAIN_HAND);
        // The dash deals attack times 0.45 times the storm's 1.4, without the 1.35 melee factor on
        // top.
        assertEquals(attack(p) * 0.45F * 1.4F, lost(ahead), 1e-3);

        List<Component> lines = p.getMainHandItem().getTooltipLines(Item.TooltipContext.of(level), p, TooltipFlag.NORMAL);
        // The last tooltip line names the current weather.
        assertEquals("item.garterex.emerald_great_sword.weather.storm", lines.get(lines.size() - 1).translationKey());
        level.setThundering(false);
        level.setRaining(false);
        lines = p.getMainHandItem().getTooltipLines(Item.TooltipContext.of(level), p, TooltipFlag.NORMAL);
        // With rain and thunder both off, the line switches to clear.
        assertEquals("item.garterex.emerald_great_sword.weather.clear", lines.get(lines.size() - 1).translationKey());
    }
}
