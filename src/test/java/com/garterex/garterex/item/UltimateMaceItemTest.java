/*
 * Tests the ultimate mace, called Mjolnir in chat and Hyperion Mace on its tooltip, on one server
 * that both tests share. The crafting test runs Alex, Steve and Tom in that order because only two
 * crafts may succeed. The other test checks that the launch cooldown lives on the stack and that
 * only a falling hit draws particles. Results are judged by item counts, chat texts and the
 * packets recorded on each player's connection.
 */
package com.garterex.garterex.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.garterex.garterex.TestServer;
import com.garterex.garterex.registry.ModItems;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import org.junit.jupiter.api.Test;

class UltimateMaceItemTest {
    static final MinecraftServer server = TestServer.start();

    /**
     * One of each input plus seven netherite blocks: a successful craft zeroes all three counts,
     * and a refused one leaves 1, 1, 7.
     */
    static ServerPlayer crafter(String name) {
        ServerPlayer player = server.addPlayer(name);
        player.getInventory().add(new ItemStack(Items.MACE));
        player.getInventory().add(new ItemStack(Items.NETHER_STAR));
        player.getInventory().add(new ItemStack(Items.NETHERITE_BLOCK, 7));
        return player;
    }

    /**
     * Every player's texts are read before the recipe runs, and the assertions after each craft
     * expect only that craft's messages. The result stays true even for Tom's refused craft, so
     * only the item counts show whether Mjolnir was made.
     */
    static boolean craft(ServerPlayer player) {
        server.getPlayerList().getPlayers().forEach(TestServer::texts);
        return server.getRecipeManager().craft(ResourceLocation.fromNamespaceAndPath("garterex", "ultimate_mace"), player);
    }

    /**
     * Counts follow argument order: after Alex's craft, (MACE, NETHER_STAR, NETHERITE_BLOCK,
     * mjolnir) gives [0, 0, 0, 1].
     */
    static List<Integer> counts(ServerPlayer player, Item... items) {
        return List.of(items).stream().map(player.getInventory()::countItem).toList();
    }

    @Test
    void twoCraftersOwnMjolnirAndTheThirdGetsTheIngredientsBack() {
        ServerPlayer alex = crafter("Alex"), steve = crafter("Steve"), tom = crafter("Tom");
        Item mjolnir = ModItems.ULTIMATE_MACE.get();

        assertTrue(craft(alex));
        assertEquals(List.of(0, 0, 0, 1), counts(alex, Items.MACE, Items.NETHER_STAR, Items.NETHERITE_BLOCK, mjolnir));
        assertEquals(List.of("Spielr Alex hat Mjolnir 1/2 Gecraftet!"), TestServer.texts(tom));
        ItemStack crafted = alex.getMainHandItem();
        var density = server.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.DENSITY);
        assertEquals(6, EnchantmentHelper.getItemEnchantmentLevel(density, crafted));
        List<Component> tooltip = crafted.getTooltipLines(Item.TooltipContext.EMPTY, alex, TooltipFlag.NORMAL);
        assertTrue(tooltip.stream().anyMatch(line -> line.getString().equals("Besitzer: Spieler Alex")), tooltip.toString());
        Component name = tooltip.get(0);
        assertEquals("Hyperion Mace", name.getString());
        // Each sibling needs a color and at least two colors must differ, which also demands at
        // least two siblings.
        assertTrue(name.getSiblings().stream().allMatch(letter -> letter.getStyle().getColor() != null));
        assertTrue(name.getSiblings().stream().map(letter -> letter.getStyle().getColor()).distinct().count() > 1);

        assertTrue(craft(steve));
        assertEquals(List.of("Spielr Steve hat Mjolnir 2/2 Gecraftet!"), TestServer.texts(tom));

        assertTrue(craft(tom));
        assertEquals(List.of(1, 1, 7, 0), counts(tom, Items.MACE, Items.NETHER_STAR, Items.NETHERITE_BLOCK, mjolnir));
        assertEquals(List.of("Das Mjolnir-Rezept ist gesperrt: 2/2 Spieler haben Mjolnir bereits gecraftet."), TestServer.texts(tom));
        assertTrue(TestServer.texts(alex).isEmpty());
    }

    /**
     * Only motion packets for the player's own entity with a vertical speed of exactly 2.2 count.
     */
    static long motions(ServerPlayer player) {
        return player.connection.sent.stream().filter(p -> p instanceof ClientboundSetEntityMotionPacket m
                && m.getId() == player.getId() && m.getYa() == 2.2).count();
    }

    static long particles(ServerPlayer player, Class<?> type) {
        return player.connection.sent.stream().filter(p -> p instanceof ClientboundLevelParticlesPacket l
                && type.isInstance(l.getParticle())).count();
    }

    @Test
    void launchWaitsOutTheCooldownOnTheStackAndASmashHitDrawsTheRings() {
        ServerPlayer ann = server.addPlayer("Ann"), bob = server.addPlayer("Bob");
        ann.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ULTIMATE_MACE.get()));

        // Two uses in a row give one launch, and Bob's copy of Ann's stack gives none, so the
        // cooldown travels with the stack.
        ann.useItem(InteractionHand.MAIN_HAND);
        ann.useItem(InteractionHand.MAIN_HAND);
        bob.setItemInHand(InteractionHand.MAIN_HAND, ann.getMainHandItem().copy());
        bob.useItem(InteractionHand.MAIN_HAND);
        assertEquals(List.of(1L, 0L), List.of(motions(ann), motions(bob)));
        ann.setDeltaMovement(0, 0, 0);
        // After 2399 ticks the launch is still blocked, and one more tick frees it: a 2400-tick
        // cooldown.
        server.tickN(2399);
        ann.useItem(InteractionHand.MAIN_HAND);
        assertEquals(1, motions(ann));
        server.tick();
        ann.useItem(InteractionHand.MAIN_HAND);
        assertEquals(2, motions(ann));

        Zombie zombie = new Zombie(EntityType.ZOMBIE, server.overworld());
        zombie.moveTo(1.5, 64, 0.5);
        ann.connection.sent.clear();
        ann.attack(zombie);
        assertEquals(0, particles(ann, Object.class));
        ann.fallDistance = 3;
        // A fall distance of 3 turns the hit into a smash: 144 dust packets and one packet of a
        // simple particle type. EXPLOSION.getClass() matches any simple particle type, not only
        // explosions.
        ann.attack(zombie);
        assertEquals(List.of(144L, 1L), List.of(particles(ann, DustParticleOptions.class), particles(ann, ParticleTypes.EXPLOSION.getClass())));
    }
}
