// Stand-in of Minecraft's BlockHitResult (plain: a HitResult with the block position).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos blockPos;

    public BlockHitResult(Type type, Vec3 location, BlockPos blockPos) {
        super(type, location);
        this.blockPos = blockPos;
    }

    public BlockPos getBlockPos() { return blockPos; }
}
