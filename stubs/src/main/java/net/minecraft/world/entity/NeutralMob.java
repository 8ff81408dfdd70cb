// Stand-in of Minecraft's NeutralMob (a mob that attacks only when angered).
package net.minecraft.world.entity;

public interface NeutralMob {
    boolean isAngryAt(LivingEntity target);
}
