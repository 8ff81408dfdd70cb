// Stand-in of Minecraft's Blocks (plain: a few vanilla blocks, registered when this class loads).
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block AIR = register("air", Properties.of());
    public static final Block STONE = register("stone", Properties.of().strength(1.5F, 6.0F).requiresCorrectToolForDrops());
    public static final Block COBBLESTONE = register("cobblestone", Properties.of().strength(2.0F, 6.0F).requiresCorrectToolForDrops());
    public static final Block DEEPSLATE = register("deepslate", Properties.of().strength(3.0F, 6.0F).requiresCorrectToolForDrops());
    public static final Block DIRT = register("dirt", Properties.of().strength(0.5F));
    public static final Block GRASS_BLOCK = register("grass_block", Properties.of().strength(0.6F));
    public static final Block SAND = register("sand", Properties.of().strength(0.5F));
    public static final Block GRAVEL = register("gravel", Properties.of().strength(0.6F));
    public static final Block OAK_LOG = register("oak_log", Properties.of().strength(2.0F));
    public static final Block OAK_PLANKS = register("oak_planks", Properties.of().strength(2.0F, 3.0F));
    public static final Block BEDROCK = register("bedrock", Properties.of().strength(-1.0F, 3600000.0F));
    public static final Block COAL_ORE = register("coal_ore", Properties.of().strength(3.0F, 3.0F).requiresCorrectToolForDrops());
    public static final Block IRON_ORE = register("iron_ore", Properties.of().strength(3.0F, 3.0F).requiresCorrectToolForDrops());
    public static final Block GOLD_ORE = register("gold_ore", Properties.of().strength(3.0F, 3.0F).requiresCorrectToolForDrops());
    public static final Block DIAMOND_ORE = register("diamond_ore", Properties.of().strength(3.0F, 3.0F).requiresCorrectToolForDrops());
    public static final Block OBSIDIAN = register("obsidian", Properties.of().strength(50.0F, 1200.0F).requiresCorrectToolForDrops());
    public static final Block LAPIS_BLOCK = register("lapis_block", Properties.of().strength(3.0F, 3.0F).requiresCorrectToolForDrops());
    public static final Block NETHERITE_BLOCK = register("netherite_block", Properties.of().strength(50.0F, 1200.0F).requiresCorrectToolForDrops());
    public static final Block TORCH = register("torch", Properties.of());
    public static final Block LIGHT = register("light", Properties.of().strength(-1.0F, 3600000.8F));

    private Blocks() {
    }

    /**
     * Each block is a plain Block with one state, whereas in the game air, logs, sand, gravel,
     * grass and torches are subclasses with their own states or behaviour; only strength and the
     * tool flag are copied.
     */
    private static Block register(String name, Properties properties) {
        Block block = new Block(properties);
        BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block);
        return block;
    }
}
