// Stand-in of Minecraft's BlockItem (plain: names itself after its block and is that block's item).
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    @Override
    public String getDescriptionId() {
        return block.getDescriptionId();
    }
}
