// Stand-in of Minecraft's BlockPos (plain immutable integer position).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.Vec3;

public record BlockPos(int x, int y, int z) {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    // Every position of the box, x fastest, then y, then z.
    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        List<BlockPos> list = new ArrayList<>();
        for (int z = Math.min(a.z, b.z); z <= Math.max(a.z, b.z); z++)
            for (int y = Math.min(a.y, b.y); y <= Math.max(a.y, b.y); y++)
                for (int x = Math.min(a.x, b.x); x <= Math.max(a.x, b.x); x++) list.add(new BlockPos(x, y, z));
        return list;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos relative(Direction d) {
        return offset(d.getStepX(), d.getStepY(), d.getStepZ());
    }

    public BlockPos above() { return relative(Direction.UP); }
    public BlockPos below() { return relative(Direction.DOWN); }
    public BlockPos north() { return relative(Direction.NORTH); }
    public BlockPos south() { return relative(Direction.SOUTH); }
    public BlockPos west() { return relative(Direction.WEST); }
    public BlockPos east() { return relative(Direction.EAST); }

    public BlockPos immutable() {
        return this;
    }

    public Vec3 getCenter() {
        return new Vec3(x + 0.5, y + 0.5, z + 0.5);
    }

    public double distSqr(BlockPos o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
