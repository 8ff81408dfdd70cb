/*
 * Checks that five mod advancements are granted by the right kills and surges and by nothing else,
 * in one test that builds up state on a shared server. The player field is static, and it is
 * swapped for a new player partway through. done() reports the tracked advancements of whichever
 * player is current, in list order. Each kill attacks a one-health zombie at (0.5, 2.5) with a
 * given item, and each surge is a sneaking use of the emerald great sword among a row of zombies.
 */
package com.garterex.garterex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.garterex.garterex.registry.ModEnchantments;
import com.garterex.garterex.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class AdvancementsTest {
    static final MinecraftServer server = TestServer.start();
    static final ServerLevel level = server.overworld();
    static ServerPlayer player = server.addPlayer("Alex");

    /**
     * Keeps the fixed order of the five ids and drops those not done, so assertions can compare
     * exact lists.
     */
    static List<String> done() {
        return List.of("chaos_reaper", "wrath_of_storm", "rain_reaper", "nightfall_hunter", "verdant_apocalypse").stream()
                .filter(p -> player.getAdvancements().isDone(
                        server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath("garterex", p))))
                .toList();
    }

    static Zombie zombie(double x, double z) {
        Zombie zombie = EntityType.ZOMBIE.create(level);
        zombie.moveTo(x, 64, z);
        level.addFreshEntity(zombie);
        return zombie;
    }

    static void killWith(Item item) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        Zombie zombie = zombie(0.5, 2.5);
        // One health lets a single attack kill it whatever the item's damage.
        zombie.setHealth(1);
        player.attack(zombie);
    }

    static void surgeAmong(int zombies) {
        // The zombies line up along +X from x=2, one block apart; the count is what separates the
        // surges below.
        for (int i = 0; i < zombies; i++) zombie(2 + i, 0.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.EMERALD_GREAT_SWORD.get()));
        // Gives the player experience that the sneaking use can spend.
        player.giveExperiencePoints(35);
        player.setShiftKeyDown(true);
        player.useItem(InteractionHand.MAIN_HAND);
        // 200 ticks let the surge play out before any advancement is read.
        server.tickN(200);
    }

    @Test
    void killsAndABigVerdantSurgeGrantTheAdvancements() {
        killWith(ModItems.EMERALD_GREAT_SWORD.get());
        killWith(Items.STICK);
        surgeAmong(4);
        // Neither kill nor the four-zombie surge earns anything yet.
        assertEquals(List.of(), done());

        killWith(ModItems.VIOLET_SAPPHIRE_SWORD.get());
        assertEquals(List.of("chaos_reaper"), done());
        // The grant is also announced in chat under the player's name.
        assertTrue(TestServer.texts(player).contains("Alex has made the advancement [Chaos Reaper]"));

        level.setRaining(true);
        level.setThundering(true);
        // With stone overhead during the thunderstorm, the kill grants rain_reaper but not
        // wrath_of_storm; once the block is removed, the same kill by a new player grants
        // wrath_of_storm.
        level.setBlock(new BlockPos(0, 70, 0), Blocks.STONE.defaultBlockState(), 3);
        killWith(ModItems.EMERALD_GREAT_SWORD.get());
        assertEquals(List.of("chaos_reaper", "rain_reaper"), done());
        level.removeBlock(new BlockPos(0, 70, 0), false);
        server.removePlayer(player);
        // A fresh player starts with no advancements, so the lists below hold only what Bob earns.
        player = server.addPlayer("Bob");
        killWith(ModItems.EMERALD_GREAT_SWORD.get());
        assertEquals(List.of("wrath_of_storm"), done());

        ItemStack book = new ItemStack(Items.STICK);
        // The enchanted stick only goes into the inventory; killWith then puts a plain stick in
        // the main hand for the kill.
        EnchantmentHelper.updateEnchantments(book, m -> m.set(server.registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(ModEnchantments.NIGHTFALL_OVERDRIVE), 1));
        player.getInventory().add(book);
        // Day time 18000 is the middle of the night.
        level.setDayTime(18000);
        killWith(Items.STICK);
        assertEquals(List.of("wrath_of_storm", "nightfall_hunter"), done());

        surgeAmong(5);
        // One more zombie than the first surge now brings the count of done advancements to three.
        assertEquals(3, done().size());
    }
}
