// Stand-in of Minecraft's ZombifiedPiglin (plain: a neutral undead mob, angry at the entity it targets).
package net.minecraft.world.entity.monster;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class ZombifiedPiglin extends Monster implements NeutralMob {
    public ZombifiedPiglin(EntityType<? extends ZombifiedPiglin> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean isAngryAt(LivingEntity target) {
        // Here anger only means being the current target, while Minecraft's neutral mobs track an
        // anger target by UUID.
        return target != null && getTarget() == target;
    }

    @Override
    public double getAttributeBaseValue(Holder<Attribute> attribute) {
        return attribute == Attributes.ATTACK_DAMAGE ? 5 : super.getAttributeBaseValue(attribute);
    }

    @Override
    public boolean isInvertedHealAndHarm() {
        return true;
    }
}
