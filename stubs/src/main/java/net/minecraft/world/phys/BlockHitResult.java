// Stand-in of Minecraft's BlockHitResult (plain: a HitResult of a block clip).
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
    public BlockHitResult(Type type, Vec3 location) {
        super(type, location);
    }
}
