// Stand-in of Minecraft's DamageSources (factory of the damage sources the game uses).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player, player); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", mob, mob); }
    public DamageSource generic() { return new DamageSource("generic", null, null); }
    public DamageSource fall() { return new DamageSource("fall", null, null); }
    public DamageSource magic() { return new DamageSource("magic", null, null); }
}
