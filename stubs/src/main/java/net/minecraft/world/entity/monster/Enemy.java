// Stand-in of Minecraft's Enemy (marker for hostile mobs).
package net.minecraft.world.entity.monster;

public interface Enemy {
}
