// Stand-in of Minecraft's Direction (plain: the four horizontal directions).
package net.minecraft.core;

public enum Direction {
    NORTH(0, -1), SOUTH(0, 1), WEST(-1, 0), EAST(1, 0);

    private final int stepX, stepZ;

    Direction(int stepX, int stepZ) {
        this.stepX = stepX;
        this.stepZ = stepZ;
    }

    public int getStepX() { return stepX; }
    public int getStepZ() { return stepZ; }

    // Yaw 0 faces south, 90 west, 180 north, 270 east.
    public static Direction fromYRot(double yRot) {
        return new Direction[]{SOUTH, WEST, NORTH, EAST}[(int) Math.floor(yRot / 90.0 + 0.5) & 3];
    }
}
