/*
 * Tests the mod's totem items. A zombie wearing one on its head, or a player carrying them in the
 * inventory, survives a killing hit and one totem is used up. Without a totem the zombie dies.
 * assertSaved holds the survival checks both saved entities share: alive at 1 health with
 * regeneration, absorption and fire resistance.
 */
package com.garterex.garterex.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garterex.garterex.TestServer;
import com.garterex.garterex.registry.ModItems;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class TotemTest {
    static void assertSaved(LivingEntity entity) {
        assertTrue(entity.isAlive());
        assertEquals(1.0F, entity.getHealth());
        assertTrue(entity.hasEffect(MobEffects.REGENERATION) && entity.hasEffect(MobEffects.ABSORPTION)
                && entity.hasEffect(MobEffects.FIRE_RESISTANCE));
    }

    @Test
    void aWornOrCarriedTotemIsUsedUpOnceToLiveOnAndWithoutOneTheEntityDies() {
        MinecraftServer server = TestServer.start();
        ServerLevel level = server.overworld();
        Zombie wearer = new Zombie(EntityType.ZOMBIE, level), bare = new Zombie(EntityType.ZOMBIE, level);
        wearer.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.AVOCADO_PLUSH_TOTEM.get()));
        ServerPlayer carrier = server.addPlayer("Carrier");
        // Two totems in hotbar slots 7 and 8, of which only one may be used up.
        carrier.getInventory().setItem(7, new ItemStack(ModItems.FAKE_TIM_MODEL.get()));
        carrier.getInventory().setItem(8, new ItemStack(ModItems.THEMFCRAFT_MODEL.get()));

        wearer.hurt(wearer.damageSources().generic(), 100);
        bare.hurt(bare.damageSources().generic(), 100);
        carrier.hurt(carrier.damageSources().generic(), 100);

        assertSaved(wearer);
        // The worn totem is used up from the head slot.
        assertTrue(wearer.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
        // Entity event 35 is the one the client plays as the totem animation, and it is the first
        // event broadcast.
        assertEquals(new ServerLevel.EntityEvent(wearer.getId(), (byte) 35), level.entityEvents.get(0));
        assertFalse(bare.isAlive());
        assertSaved(carrier);
        // The cancelled death sends no sound packet.
        assertTrue(DeathSoundEventsTest.sounds(carrier).isEmpty(), "a death the totem cancels makes no death sound");
        // One of the two remains, so exactly one was used; which one is not fixed by the test.
        assertEquals(1, carrier.getInventory().countItem(ModItems.FAKE_TIM_MODEL.get())
                + carrier.getInventory().countItem(ModItems.THEMFCRAFT_MODEL.get()));
    }
}
