// Stand-in of Minecraft's MobEffect (plain: effects only count down here).
package net.minecraft.world.effect;

public class MobEffect {
}
