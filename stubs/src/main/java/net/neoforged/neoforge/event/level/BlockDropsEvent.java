// Stand-in of NeoForge's BlockDropsEvent (the item entities a broken block drops; handlers may change the list).
package net.neoforged.neoforge.event.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.ICancellableEvent;

public class BlockDropsEvent extends BlockEvent implements ICancellableEvent {
    /**
     * This event carries no breaker, block entity or dropped experience, all of which NeoForge's
     * event also gives.
     */
    private final List<ItemEntity> drops;
    private final ItemStack tool;

    public BlockDropsEvent(ServerLevel level, BlockPos pos, BlockState state, List<ItemEntity> drops, ItemStack tool) {
        super(level, pos, state);
        this.drops = drops;
        this.tool = tool;
    }

    @Override
    public ServerLevel getLevel() { return (ServerLevel) super.getLevel(); }
    public List<ItemEntity> getDrops() { return drops; }
    public ItemStack getTool() { return tool; }
}
