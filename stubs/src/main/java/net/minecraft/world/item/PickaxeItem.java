// Stand-in of Minecraft's PickaxeItem (plain).
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

/**
 * A tiered digger for the pickaxe-mineable block tag.
 */
public class PickaxeItem extends DiggerItem {
    public PickaxeItem(Tier tier, Item.Properties properties) {
        super(tier, BlockTags.MINEABLE_WITH_PICKAXE, properties);
    }
}
