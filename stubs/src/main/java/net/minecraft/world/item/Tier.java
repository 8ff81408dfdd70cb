// Stand-in of Minecraft's Tier (plain).
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.level.block.Block;

public interface Tier {
    int getUses();

    float getSpeed();

    float getAttackDamageBonus();

    TagKey<Block> getIncorrectBlocksForDrops();

    /** Blocks of the incorrect tag never drop; the mineable ones mine at the tier's speed and drop. */
    default Tool createToolProperties(TagKey<Block> mineable) {
        return new Tool(List.of(new Tool.Rule(getIncorrectBlocksForDrops(), null, false),
                new Tool.Rule(mineable, getSpeed(), true)), 1.0F, 1);
    }
}
