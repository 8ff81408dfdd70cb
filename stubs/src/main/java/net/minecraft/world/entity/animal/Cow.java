// Stand-in of Minecraft's Cow (plain: a passive mob with 10 health).
package net.minecraft.world.entity.animal;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Cow extends PathfinderMob {
    public Cow(EntityType<? extends Cow> type, Level level) {
        super(type, level);
    }

    @Override
    public double getAttributeBaseValue(Holder<Attribute> attribute) {
        // A cow here reads an attack damage of 2, but Minecraft's cow has no such attribute.
        return attribute == Attributes.MAX_HEALTH ? 10 : super.getAttributeBaseValue(attribute);
    }
}
