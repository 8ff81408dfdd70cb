// Stand-in of Minecraft's Zombie (plain: a hostile, undead monster with attack damage 3).
package net.minecraft.world.entity.monster;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Attack damage base is a fixed 3 in this stub, whereas Minecraft reads it from the zombie's
 * attribute map.
 */
public class Zombie extends Monster {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    @Override
    public double getAttributeBaseValue(Holder<Attribute> attribute) {
        return attribute == Attributes.ATTACK_DAMAGE ? 3 : super.getAttributeBaseValue(attribute);
    }

    @Override
    public boolean isInvertedHealAndHarm() {
        return true;
    }
}
