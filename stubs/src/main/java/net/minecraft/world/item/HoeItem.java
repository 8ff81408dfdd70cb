// Stand-in of Minecraft's HoeItem (plain).
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

/**
 * Nothing happens on use here, unlike the game's hoe, which tills soil.
 */
public class HoeItem extends DiggerItem {
    public HoeItem(Tier tier, Item.Properties properties) {
        super(tier, BlockTags.MINEABLE_WITH_HOE, properties);
    }
}
