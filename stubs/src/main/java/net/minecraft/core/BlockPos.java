// Stand-in of Minecraft's BlockPos (plain immutable integer position).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

public record BlockPos(int x, int y, int z) {
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    // Every position of the box, x fastest, then y, then z.
    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        // Builds fresh positions in a list here; Minecraft's version lazily reuses one mutable
        // position, so callers there copy it with immutable().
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

    public BlockPos immutable() {
        return this;
    }
}
