// Stand-in of Minecraft's Tool component (plain: ordered block-tag rules for speed and drops).
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public record Tool(List<Rule> rules, float defaultMiningSpeed, int damagePerBlock) {
    /** speed and correctForDrops are null where the rule says nothing about them. */
    public record Rule(TagKey<Block> blocks, Float speed, Boolean correctForDrops) {
    }

    public boolean isCorrectForDrops(BlockState state) {
        for (Rule rule : rules) {
            if (rule.correctForDrops() != null && state.is(rule.blocks())) {
                return rule.correctForDrops();
            }
        }
        return false;
    }
}
