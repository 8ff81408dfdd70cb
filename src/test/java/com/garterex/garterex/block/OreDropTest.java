/*
 * Runs on a server whose config turns the Miner enchantment off and gives the ore drop range
 * reversed bounds, then checks the violet sapphire ore's drop count and the area breaking of Miner
 * and Vein Miner. Both tests share one player and level; drops breaks at BlockDropsTest's fixed
 * spot, away from the stone box the second test fills.
 */
package com.garterex.garterex.block;

import static com.garterex.garterex.block.BlockDropsTest.count;
import static com.garterex.garterex.block.BlockDropsTest.drops;
import static com.garterex.garterex.block.BlockDropsTest.enchant;
import static com.garterex.garterex.block.BlockDropsTest.fill;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.garterex.garterex.TestServer;
import com.garterex.garterex.registry.ModBlocks;
import com.garterex.garterex.registry.ModEnchantments;
import com.garterex.garterex.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** drop_min above drop_max (taken as 2..5), and the Miner switch off. */
class OreDropTest {
    static final ServerPlayer PLAYER = TestServer.start(
            "[enchantments.miner]\nenabled = false\n[worldgen]\ndrop_min = 5\ndrop_max = 2\n").addPlayer("Alex");

    static ItemStack pickaxe() {
        // Gives a fresh unenchanted pickaxe on each call, so enchanting it never touches another
        // test's tool.
        return new ItemStack(ModItems.RAINBOW_PICKAXE.get());
    }

    @Test
    void violetSapphireOreDropsOneStackInTheConfiguredRange() {
        Set<List<String>> seen = new HashSet<>();
        for (int i = 0; i < 60; i++) seen.add(drops(PLAYER, ModBlocks.VIOLET_SAPPHIRE_ORE.get(), pickaxe()));
        // Each of the 60 breaks gives one stack; together they must show every count 2, 3, 4 and 5
        // and nothing else.
        assertEquals(Set.of(List.of("2 garterex:violet_sapphire"), List.of("3 garterex:violet_sapphire"),
                List.of("4 garterex:violet_sapphire"), List.of("5 garterex:violet_sapphire")), seen);
        assertEquals(List.of("1 garterex:violet_sapphire_ore"),
                drops(PLAYER, ModBlocks.VIOLET_SAPPHIRE_ORE.get(), enchant(pickaxe(), Enchantments.SILK_TOUCH, 1)));
        // Silk Touch still gives the ore block itself, and the rainbow ore keeps its single gem,
        // outside the range.
        assertEquals(List.of("1 garterex:rainbow_gem"), drops(PLAYER, ModBlocks.RAINBOW_ORE.get(), pickaxe()));
    }

    @Test
    void minerSwitchedOffBreaksOneBlockAndLeavesVeinMinerToWork() {
        Level level = PLAYER.level();
        BlockPos from = new BlockPos(20, 60, 0), to = from.offset(4, 4, 4), center = from.offset(2, 2, 2);
        fill(level, from, to, Blocks.STONE);
        PLAYER.setItemInHand(InteractionHand.MAIN_HAND, enchant(pickaxe(), ModEnchantments.MINER, 3));
        PLAYER.gameMode.destroyBlock(center);
        // With Miner off, level III breaks only the aimed block.
        assertEquals(1, count(level, from, to, Blocks.AIR));

        // With Vein Miner I too, the stone vein goes instead: 1 + 32 blocks.
        fill(level, from, to, Blocks.STONE);
        PLAYER.setItemInHand(InteractionHand.MAIN_HAND,
                enchant(enchant(pickaxe(), ModEnchantments.MINER, 3), ModEnchantments.VEIN_MINER, 1));
        PLAYER.gameMode.destroyBlock(center);
        // The stone box holds 125 blocks, so the 32 extra come from Vein Miner I's own limit, not
        // from running out of stone.
        assertEquals(33, count(level, from, to, Blocks.AIR));
    }
}
