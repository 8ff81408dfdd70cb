// Stand-in of Minecraft's Heightmap: only the type names levels are asked for.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types { WORLD_SURFACE, MOTION_BLOCKING }
}
