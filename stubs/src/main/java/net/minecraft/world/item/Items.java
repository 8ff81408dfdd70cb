// Stand-in of Minecraft's Items (plain: the vanilla items the mod and its data name, registered when this class loads).
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = block(Blocks.AIR);
    public static final Item STONE = block(Blocks.STONE);
    public static final Item COBBLESTONE = block(Blocks.COBBLESTONE);
    public static final Item DEEPSLATE = block(Blocks.DEEPSLATE);
    public static final Item DIRT = block(Blocks.DIRT);
    public static final Item GRASS_BLOCK = block(Blocks.GRASS_BLOCK);
    public static final Item SAND = block(Blocks.SAND);
    public static final Item GRAVEL = block(Blocks.GRAVEL);
    public static final Item OAK_LOG = block(Blocks.OAK_LOG);
    public static final Item OAK_PLANKS = block(Blocks.OAK_PLANKS);
    public static final Item BEDROCK = block(Blocks.BEDROCK);
    public static final Item COAL_ORE = block(Blocks.COAL_ORE);
    public static final Item IRON_ORE = block(Blocks.IRON_ORE);
    public static final Item GOLD_ORE = block(Blocks.GOLD_ORE);
    public static final Item DIAMOND_ORE = block(Blocks.DIAMOND_ORE);
    public static final Item OBSIDIAN = block(Blocks.OBSIDIAN);
    public static final Item LAPIS_BLOCK = block(Blocks.LAPIS_BLOCK);
    public static final Item NETHERITE_BLOCK = block(Blocks.NETHERITE_BLOCK);
    public static final Item TORCH = block(Blocks.TORCH);
    public static final Item LIGHT = block(Blocks.LIGHT);
    public static final Item COAL = register("coal");
    public static final Item DIAMOND = register("diamond");
    public static final Item EMERALD = register("emerald");
    public static final Item LAPIS_LAZULI = register("lapis_lazuli");
    public static final Item REDSTONE = register("redstone");
    public static final Item GLOWSTONE_DUST = register("glowstone_dust");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item GOLD_INGOT = register("gold_ingot");
    public static final Item NETHERITE_INGOT = register("netherite_ingot");
    public static final Item RAW_IRON = register("raw_iron");
    public static final Item RAW_GOLD = register("raw_gold");
    public static final Item STICK = register("stick");
    public static final Item STRING = register("string");
    public static final Item FEATHER = register("feather");
    public static final Item GUNPOWDER = register("gunpowder");
    public static final Item LEATHER = register("leather");
    public static final Item PAPER = register("paper");
    public static final Item BOOK = register("book");
    public static final Item BONE = register("bone");
    public static final Item ROTTEN_FLESH = register("rotten_flesh");
    public static final Item ARROW = register("arrow");
    public static final Item FLINT = register("flint");
    /**
     * A plain item here, so using it throws no pearl and sets no cooldown, unlike the game's ender
     * pearl.
     */
    public static final Item ENDER_PEARL = register("ender_pearl", new Item(new Item.Properties().stacksTo(16)));
    public static final Item BLAZE_ROD = register("blaze_rod");
    public static final Item BREEZE_ROD = register("breeze_rod");
    public static final Item WHEAT = register("wheat");
    public static final Item SUGAR_CANE = register("sugar_cane");
    public static final Item GLASS_BOTTLE = register("glass_bottle");
    public static final Item APPLE = food("apple", 4, 0.3F);
    public static final Item BREAD = food("bread", 5, 0.6F);
    public static final Item CARROT = food("carrot", 3, 0.6F);
    public static final Item COOKED_BEEF = food("cooked_beef", 8, 0.8F);
    public static final Item NETHER_STAR = register("nether_star", new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
    /**
     * A plain item here, whereas in the game the heavy core is the block item of its block.
     */
    public static final Item HEAVY_CORE = register("heavy_core", new Item(new Item.Properties().rarity(Rarity.EPIC)));
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying",
            new Item(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));
    public static final Item MACE = register("mace", new MaceItem(new Item.Properties().rarity(Rarity.EPIC).durability(500)
            .component(DataComponents.TOOL, MaceItem.createToolProperties()).attributes(MaceItem.createAttributes())));
    /**
     * The game also sets an enchantment glint override on the book.
     */
    public static final Item ENCHANTED_BOOK = register("enchanted_book",
            new EnchantedBookItem(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));

    private Items() {
    }

    private static Item register(String name, Item item) {
        BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), item);
        return item;
    }

    private static Item register(String name) {
        return register(name, new Item(new Item.Properties()));
    }

    private static Item block(Block block) {
        return register(BuiltInRegistries.BLOCK.getKey(block).getPath(), new BlockItem(block, new Item.Properties()));
    }

    private static Item food(String name, int nutrition, float saturationModifier) {
        return register(name, new Item(new Item.Properties()
                .food(new FoodProperties.Builder().nutrition(nutrition).saturationModifier(saturationModifier).build())));
    }
}
