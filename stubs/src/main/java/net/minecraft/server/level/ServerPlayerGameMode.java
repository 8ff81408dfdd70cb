// Stand-in of Minecraft's ServerPlayerGameMode (plain: survival/creative and breaking a block with its events and drops).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    /**
     * Only creative or not, where the game keeps a GameType of four modes.
     */
    private boolean creative;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public boolean isCreative() { return creative; }
    public void setCreative(boolean creative) { this.creative = creative; }

    // BreakEvent (cancellable); then the block goes, drops (with the right tool) pass BlockDropsEvent, the tool wears by 1.
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || state.getDestroySpeed(level, pos) < 0
                || NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) return false;
        ItemStack tool = player.getMainHandItem();
        level.removeBlock(pos, false);
        if (!creative && player.hasCorrectToolForDrops(state)) {
            List<ItemEntity> drops = new ArrayList<>();
            for (ItemStack drop : Block.getDrops(state, level, pos, tool))
                drops.add(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, drop));
            if (!NeoForge.EVENT_BUS.post(new BlockDropsEvent(level, pos, state, drops, tool)).isCanceled())
                drops.forEach(level::addFreshEntity);
        }
        // Any held stack wears by 1 per block; the game leaves wear to the item's mineBlock.
        if (!creative && !tool.isEmpty()) tool.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
        return true;
    }
}
