// Stand-in of Minecraft's SwordItem (plain).
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class SwordItem extends TieredItem {
    /**
     * Unlike the game's sword, no tool component is set here, so cobwebs get no faster mining.
     */
    public SwordItem(Tier tier, Item.Properties properties) {
        super(tier, properties);
    }

    public static ItemAttributeModifiers createAttributes(Tier tier, int attackDamage, float attackSpeed) {
        return DiggerItem.createAttributes(tier, (float) attackDamage, attackSpeed);
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return true;
    }
}
