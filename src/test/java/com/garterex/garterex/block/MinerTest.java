/*
 * Checks the area and vein breaking of the Miner and Vein Miner enchantments on one shared player
 * and level, with a config that gives Vein Miner 4 blocks per level and a total cap of 6.
 * breakWith puts a tool in hand and breaks one block through the game mode, so the enchantments
 * act as on a real break. The tests work in separate regions around x 0, x 40 and x 80, so their
 * blocks don't meet.
 */
package com.garterex.garterex.block;

import static com.garterex.garterex.block.BlockDropsTest.count;
import static com.garterex.garterex.block.BlockDropsTest.enchant;
import static com.garterex.garterex.block.BlockDropsTest.fill;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.garterex.garterex.TestServer;
import com.garterex.garterex.registry.ModBlocks;
import com.garterex.garterex.registry.ModEnchantments;
import com.garterex.garterex.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class MinerTest {
    static final ServerPlayer PLAYER = TestServer.start(
            "[enchantments.vein_miner]\nblocks_per_level = 4\nmax_total_blocks = 6\n").addPlayer("Alex");
    static final Level LEVEL = PLAYER.level();

    static void breakWith(ItemStack tool, BlockPos pos) {
        PLAYER.setItemInHand(InteractionHand.MAIN_HAND, tool);
        PLAYER.gameMode.destroyBlock(pos);
    }

    static ItemStack veinMiner(int level) {
        return enchant(new ItemStack(ModItems.VIOLET_SAPPHIRE_PICKAXE.get()), ModEnchantments.VEIN_MINER, level);
    }

    @Test
    void minerIIBreaksTheBoxInFrontWithoutLootEnchantmentsOnTheExtraBlocks() {
        BlockPos center = new BlockPos(0, 64, 0);
        BlockPos from = center.offset(-5, -5, -5), to = center.offset(5, 5, 5);
        fill(LEVEL, from, to, Blocks.STONE);
        // Bedrock, obsidian and the ore are all placed inside the area Miner II breaks, to test
        // what the tool can harvest and how the extra ore drops.
        LEVEL.setBlock(center.offset(-1, 0, -1), Blocks.BEDROCK.defaultBlockState(), 3);
        LEVEL.setBlock(center.offset(1, 1, -1), Blocks.OBSIDIAN.defaultBlockState(), 3);
        LEVEL.setBlock(center.offset(2, -1, 0), ModBlocks.VIOLET_SAPPHIRE_ORE.get().defaultBlockState(), 3);
        ItemStack pickaxe = enchant(enchant(enchant(new ItemStack(ModItems.VIOLET_SAPPHIRE_PICKAXE.get()),
                ModEnchantments.MINER, 2), Enchantments.SILK_TOUCH, 1), Enchantments.FORTUNE, 3);
        // Kept to show that the tool's enchantments are the same after the break as before it.
        ItemEnchantments before = pickaxe.get(DataComponents.ENCHANTMENTS);
        PLAYER.setYRot(180); // facing north
        // Clearing entities leaves only the items this break drops.
        LEVEL.entities.clear();

        breakWith(pickaxe, center);

        // Level II: x and z from -1 to +2, y from -1 to +2, the half behind (south, z > 0) skipped:
        // 4 x 4 x 2 = 32, less the bedrock the tool can't harvest; the diamond-level tool takes obsidian.
        assertEquals(31, count(LEVEL, from, to, Blocks.AIR));
        assertEquals(0, count(LEVEL, center.offset(-5, -5, 1), to, Blocks.AIR), "nothing behind the player");
        // (2, 2, -1) is the far corner of the area; (-2, 0, 0) lies one past its west edge and
        // stays.
        assertTrue(LEVEL.getBlockState(center.offset(2, 2, -1)).isAir());
        assertTrue(LEVEL.getBlockState(center.offset(-2, 0, 0)).is(Blocks.STONE));
        assertTrue(LEVEL.getBlockState(center.offset(-1, 0, -1)).is(Blocks.BEDROCK));
        assertTrue(LEVEL.getBlockState(center.offset(1, 1, -1)).isAir());
        // The extra ore was broken without Silk Touch and Fortune: one gem; the tool has both again after.
        assertEquals(List.of("1 garterex:violet_sapphire"), BlockDropsTest.items(LEVEL));
        assertEquals(before, pickaxe.get(DataComponents.ENCHANTMENTS));
    }

    @Test
    void veinMinerBreaksConnectedSameBlocksUpToItsCap() {
        // A diagonal chain of three coal ores touching stone, and one coal ore apart from it.
        BlockPos start = new BlockPos(40, 64, 0);
        // start and (1, 1, 0) meet only diagonally, (1, 1, 0) and (2, 1, 0) share a face, and (4,
        // 1, 0) is two blocks from the chain, so only the first three form one vein.
        for (BlockPos p : List.of(start, start.offset(1, 1, 0), start.offset(2, 1, 0), start.offset(4, 1, 0)))
            LEVEL.setBlock(p, Blocks.COAL_ORE.defaultBlockState(), 3);
        LEVEL.setBlock(start.offset(0, 0, 1), Blocks.STONE.defaultBlockState(), 3);
        breakWith(veinMiner(2), start);
        // All three chained ores go, within level II's limit of min(8, 6) = 6; the one coal ore
        // left is the lone one, and the stone neighbor is a different block, so it stays.
        assertEquals(1, count(LEVEL, start, start.offset(4, 1, 1), Blocks.COAL_ORE));
        assertTrue(LEVEL.getBlockState(start.offset(4, 1, 0)).is(Blocks.COAL_ORE));
        assertTrue(LEVEL.getBlockState(start.offset(0, 0, 1)).is(Blocks.STONE));

        // In a 5x5x5 coal block: level I breaks 1 x 4 more, level II min(2 x 4, 6) more.
        BlockPos from = new BlockPos(80, 60, 0), to = from.offset(4, 4, 4);
        fill(LEVEL, from, to, Blocks.COAL_ORE);
        breakWith(veinMiner(1), from.offset(2, 2, 2));
        assertEquals(125 - 5, count(LEVEL, from, to, Blocks.COAL_ORE));
        fill(LEVEL, from, to, Blocks.COAL_ORE);
        breakWith(veinMiner(2), from.offset(2, 2, 2));
        assertEquals(125 - 7, count(LEVEL, from, to, Blocks.COAL_ORE));
    }
}
