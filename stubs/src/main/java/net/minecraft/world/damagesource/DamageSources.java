// Stand-in of Minecraft's DamageSources (factory of the damage sources the game uses).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource playerAttack(Player player) { return new DamageSource(player, player); }
    public DamageSource generic() { return new DamageSource(null, null); }
}
