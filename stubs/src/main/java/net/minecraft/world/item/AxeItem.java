// Stand-in of Minecraft's AxeItem (plain).
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

/**
 * Nothing happens on use here, unlike the game's axe, which strips and scrapes blocks.
 */
public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, Item.Properties properties) {
        super(tier, BlockTags.MINEABLE_WITH_AXE, properties);
    }
}
