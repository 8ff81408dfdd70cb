// Stand-in of Minecraft's Vec3 (plain immutable double vector).
package net.minecraft.world.phys;

/**
 * Minecraft's Vec3 also has cross, lerp, reverse and more; this stub keeps only these few
 * operations.
 */
public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x, y, z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public Vec3 add(Vec3 v) { return add(v.x, v.y, v.z); }
    public Vec3 subtract(double dx, double dy, double dz) { return add(-dx, -dy, -dz); }
    public Vec3 subtract(Vec3 v) { return add(-v.x, -v.y, -v.z); }
    public Vec3 multiply(double fx, double fy, double fz) { return new Vec3(x * fx, y * fy, z * fz); }
    public Vec3 scale(double f) { return multiply(f, f, f); }
    public double dot(Vec3 v) { return x * v.x + y * v.y + z * v.z; }
    public double lengthSqr() { return dot(this); }
    public double length() { return Math.sqrt(lengthSqr()); }
    public double distanceToSqr(Vec3 v) { return subtract(v).lengthSqr(); }
    public double distanceTo(Vec3 v) { return Math.sqrt(distanceToSqr(v)); }

    public Vec3 normalize() {
        double len = length();
        return len < 1.0E-5 ? ZERO : scale(1 / len);
    }
}
