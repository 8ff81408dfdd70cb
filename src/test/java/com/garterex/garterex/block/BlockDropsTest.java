/*
 * Breaks single blocks as a player and reads the item entities left behind, checking that ores,
 * storage blocks and decorative stone drop by their loot tables and need the right tool tier.
 * MinerTest and OreDropTest share its static helpers; drops clears the level's entities, places
 * the block at POS, breaks it through the player's game mode and returns what dropped.
 */
package com.garterex.garterex.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.garterex.garterex.TestServer;
import com.garterex.garterex.registry.ModBlocks;
import com.garterex.garterex.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.Test;

class BlockDropsTest {
    /**
     * Every drops call reuses this spot, which lies outside the boxes that MinerTest and
     * OreDropTest fill.
     */
    static final BlockPos POS = new BlockPos(3, 70, 3);

    /** Breaks the block as the player with the tool and returns the drops as "count id". */
    static List<String> drops(ServerPlayer player, Block block, ItemStack tool) {
        player.setItemInHand(InteractionHand.MAIN_HAND, tool);
        // Clearing all entities first means only the drops of this break are returned.
        player.level().entities.clear();
        // Flag 3 updates neighbors and sends the change to clients, as a normal block change does.
        player.level().setBlock(POS, block.defaultBlockState(), 3);
        player.gameMode.destroyBlock(POS);
        // The block must be gone even when nothing drops, as happens when a bare hand breaks a
        // block that needs a tool.
        assertTrue(player.level().getBlockState(POS).isAir());
        return items(player.level());
    }

    static List<String> items(Level level) {
        return level.entities.stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem().toString()).toList();
    }

    static ItemStack enchant(ItemStack stack, ResourceKey<Enchantment> key, int level) {
        // Needs a running server; the stack is changed in place and returned, so callers copy it
        // first when they still need the plain one.
        var registry = MinecraftServer.current().registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        EnchantmentHelper.updateEnchantments(stack, m -> m.set(registry.getHolderOrThrow(key), level));
        return stack;
    }

    static void fill(Level level, BlockPos from, BlockPos to, Block block) {
        // Both corners are included; betweenClosed reuses one mutable position, so each is copied
        // with immutable before being set.
        BlockPos.betweenClosed(from, to).forEach(p -> level.setBlock(p.immutable(), block.defaultBlockState(), 3));
    }

    static long count(Level level, BlockPos from, BlockPos to, Block block) {
        long n = 0;
        // Also includes both corners, counting the blocks whose state is the given block.
        for (BlockPos p : BlockPos.betweenClosed(from, to)) if (level.getBlockState(p).is(block)) n++;
        return n;
    }

    @Test
    void blocksDropByTheirLootTablesAndToolTags() {
        MinecraftServer server = TestServer.start();
        ServerPlayer player = server.addPlayer("Alex");
        ItemStack rainbow = new ItemStack(ModItems.RAINBOW_PICKAXE.get());
        // copy keeps the plain pickaxe unenchanted for the cases below.
        ItemStack silk = enchant(rainbow.copy(), Enchantments.SILK_TOUCH, 1);

        assertEquals(List.of("1 garterex:violet_sapphire"), drops(player, ModBlocks.VIOLET_SAPPHIRE_ORE.get(), rainbow));
        assertEquals(List.of("1 garterex:rainbow_gem"), drops(player, ModBlocks.RAINBOW_ORE.get(), rainbow));
        assertEquals(List.of("1 garterex:violet_sapphire_ore"), drops(player, ModBlocks.VIOLET_SAPPHIRE_ORE.get(), silk));
        assertEquals(List.of("1 garterex:rainbow_ore"), drops(player, ModBlocks.RAINBOW_ORE.get(), silk));
        for (var block : List.of(ModBlocks.VIOLET_SAPPHIRE_BLOCK, ModBlocks.RAINBOW_BLOCK, ModBlocks.CYLONE_STONE_BRICKS)) {
            assertEquals(List.of("1 " + block.getId()), drops(player, block.get(), rainbow));
        }

        // The violet sapphire pickaxe, a diamond-level tool, mines the rainbow ore (needs a diamond
        // tool) as well as its own; a bare hand gets only the decorative stone.
        ItemStack violet = new ItemStack(ModItems.VIOLET_SAPPHIRE_PICKAXE.get());
        assertEquals(List.of("1 garterex:violet_sapphire"), drops(player, ModBlocks.VIOLET_SAPPHIRE_ORE.get(), violet));
        assertEquals(List.of("1 garterex:rainbow_gem"), drops(player, ModBlocks.RAINBOW_ORE.get(), violet));
        assertEquals(List.of(), drops(player, ModBlocks.VIOLET_SAPPHIRE_BLOCK.get(), ItemStack.EMPTY));
        assertEquals(List.of("1 garterex:cylone_stone_tiles"), drops(player, ModBlocks.CYLONE_STONE_TILES.get(), ItemStack.EMPTY));

        // ore.drop_min..drop_max at its default 1..1 leaves the table's drop, Fortune bonus and all.
        ItemStack fortune = enchant(rainbow.copy(), Enchantments.FORTUNE, 3);
        Set<List<String>> seen = new HashSet<>();
        for (int i = 0; i < 30; i++) seen.add(drops(player, ModBlocks.VIOLET_SAPPHIRE_ORE.get(), fortune));
        // Over 30 breaks Fortune must yield more than one distinct drop list, which shows that the
        // table's bonus still varies the count.
        assertTrue(seen.size() > 1, seen.toString());
    }
}
