// Stand-in of Minecraft's Block (plain: properties, one state, its item, drops from its loot table).
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;

public class Block extends BlockBehaviour implements ItemLike {
    private final BlockState defaultState = new BlockState(this);

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    @Override
    public Item asItem() {
        return Item.byBlock(this);
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return id == null ? "block.unregistered" : "block." + id.getNamespace() + "." + id.getPath();
    }

    /** What the loot table "<ns>:blocks/<path>" gives for this state broken with the tool (global loot modifiers applied); none without a table. */
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, ItemStack tool) {
        // The game's getDrops also takes a block entity and the breaking entity for its loot
        // context; here the context holds only the level and the tool, and pos is ignored.
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        LootTable table = level.registryAccess().registryOrThrow(Registries.LOOT_TABLE)
                .get(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "blocks/" + id.getPath()));
        List<ItemStack> drops = new ArrayList<>();
        if (table != null) {
            drops.addAll(table.getRandomItems(new LootContext(level, tool)));
        }
        return drops;
    }
}
