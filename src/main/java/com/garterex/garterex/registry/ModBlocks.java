package com.garterex.garterex.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * All blocks of the mod. Each registry name matches its block item in ModItems, and the loot
 * tables and models follow it. Blocks register before items.
 */
public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "garterex");

    /** Ores and gem blocks drop nothing unless mined with a tool of the right tier. */
    public static final DeferredHolder<Block, Block> VIOLET_SAPPHIRE_ORE = BLOCKS.register("violet_sapphire_ore",
            () -> new Block(BlockBehaviour.Properties.of().strength(3.0f, 3.0f).requiresCorrectToolForDrops()));
    public static final DeferredHolder<Block, Block> VIOLET_SAPPHIRE_BLOCK = BLOCKS.register("violet_sapphire_block",
            () -> new Block(BlockBehaviour.Properties.of().strength(5.0f, 6.0f).requiresCorrectToolForDrops()));
    public static final DeferredHolder<Block, Block> RAINBOW_ORE = BLOCKS.register("rainbow_ore",
            () -> new Block(BlockBehaviour.Properties.of().strength(4.5f, 3.0f).requiresCorrectToolForDrops()));
    public static final DeferredHolder<Block, Block> RAINBOW_BLOCK = BLOCKS.register("rainbow_block",
            () -> new Block(BlockBehaviour.Properties.of().strength(5.0f, 6.0f).requiresCorrectToolForDrops()));

    /** Decorative stone; it drops itself whatever breaks it. */
    public static final DeferredHolder<Block, Block> CYLONE_STONE_BRICKS = BLOCKS.register("cylone_stone_bricks",
            () -> new Block(BlockBehaviour.Properties.of().strength(1.5f, 6.0f)));
    public static final DeferredHolder<Block, Block> CYLONE_STONE_TILES = BLOCKS.register("cylone_stone_tiles",
            () -> new Block(BlockBehaviour.Properties.of().strength(1.5f, 6.0f)));
    public static final DeferredHolder<Block, Block> CYLONE_POLISHED_STONE = BLOCKS.register("cylone_polished_stone",
            () -> new Block(BlockBehaviour.Properties.of().strength(1.5f, 6.0f)));
    public static final DeferredHolder<Block, Block> CYLONE_ORNAMENTAL_STONE = BLOCKS.register("cylone_ornamental_stone",
            () -> new Block(BlockBehaviour.Properties.of().strength(1.5f, 6.0f)));

    private ModBlocks() {
    }

    /**
     * Pass the mod event bus here during mod construction, alongside ModItems.register.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
