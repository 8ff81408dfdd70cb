// Stand-in of Minecraft's BlockState (plain: one state per block, tags from the block registry).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean is(TagKey<Block> tag) {
        return BuiltInRegistries.BLOCK.wrapAsHolder(block).is(tag);
    }

    public boolean isAir() {
        // Only Blocks.AIR counts as air here; in the game cave_air and void_air do too.
        return block == Blocks.AIR;
    }

    /** -1 means unbreakable. */
    public float getDestroySpeed(Level level, BlockPos pos) {
        return block.properties.destroyTime;
    }

    public boolean requiresCorrectToolForDrops() {
        return block.properties.requiresCorrectToolForDrops;
    }
}
