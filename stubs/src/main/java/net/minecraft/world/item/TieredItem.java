// Stand-in of Minecraft's TieredItem (plain: the tier gives the durability).
package net.minecraft.world.item;

public class TieredItem extends Item {
    public TieredItem(Tier tier, Item.Properties properties) {
        super(properties.durability(tier.getUses()));
    }
}
