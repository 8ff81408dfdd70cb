// Stand-in of Minecraft's HitResult (plain: a type and the point hit).
package net.minecraft.world.phys;

public class HitResult {
    protected final Vec3 location;
    private final Type type;

    protected HitResult(Type type, Vec3 location) {
        this.type = type;
        this.location = location;
    }

    public Type getType() { return type; }
    public Vec3 getLocation() { return location; }

    public enum Type { MISS, BLOCK, ENTITY }
}
