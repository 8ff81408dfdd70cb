/*
 * Declares the mod's items as deferred entries on one DeferredRegister.Items under the garterex
 * namespace. Nothing becomes a real registry entry until register(eventBus) attaches the register
 * to the mod event bus and the item registry event fires. Plain items get their Properties built
 * while this class initializes. Tools, weapons, discs and block items are built inside suppliers
 * at registration time, which is when the ModTiers factories read the config multipliers and the
 * ModBlocks holders are resolved. Other code reaches each item through its DeferredItem holder,
 * whose get() is only usable after registration.
 */
package com.garterex.garterex.registry;

import com.garterex.garterex.item.DiamondReinforcedImpactHammerItem;
import com.garterex.garterex.item.EmeraldGreatswordItem;
import com.garterex.garterex.item.HolyMoonlightGreatswordItem;
import com.garterex.garterex.item.LapisSwordItem;
import com.garterex.garterex.item.RainbowPickaxeItem;
import com.garterex.garterex.item.RainbowPotionItem;
import com.garterex.garterex.item.ShadowAssassinScytheItem;
import com.garterex.garterex.item.SongkranWaterGunItem;
import com.garterex.garterex.item.SpeziItem;
import com.garterex.garterex.item.UltimateMaceItem;
import com.garterex.garterex.item.VioletSapphireSwordItem;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    /**
     * This must stay the first static field. Static initializers run top to bottom and every field
     * below calls ITEMS while the class loads, so any field placed above this one would find the
     * register still null.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("garterex");

    /** Repair material of the Violet Sapphire tier. */
    public static final DeferredItem<Item> VIOLET_SAPPHIRE =
            ITEMS.registerSimpleItem("violet_sapphire", new Item.Properties());
    public static final DeferredItem<Item> VIOLET_SAPPHIRE_INGOT =
            ITEMS.registerSimpleItem("violet_sapphire_ingot", new Item.Properties());
    public static final DeferredItem<Item> VIOLET_SAPPHIRE_NUGGET =
            ITEMS.registerSimpleItem("violet_sapphire_nugget", new Item.Properties());

    public static final DeferredItem<Item> VIOLET_SAPPHIRE_ESSENCE =
            ITEMS.registerSimpleItem("violet_sapphire_essence", new Item.Properties());

    /**
     * Fire-resistant; also the repair material of the Rainbow tier.
     */
    public static final DeferredItem<Item> RAINBOW_GEM =
            ITEMS.registerSimpleItem("rainbow_gem", new Item.Properties().fireResistant());

    /**
     * The tier is built twice, once for the item and once for its attributes, and both reads
     * happen inside the same supplier call. The attack modifier is 2 plus the tier bonus: at
     * multiplier 1.0 that is 2 + 8 = 10 on top of the player's base 1, and -2.6 leaves 4.0 - 2.6 =
     * 1.4 swings per second.
     */
    public static final DeferredItem<RainbowPickaxeItem> RAINBOW_PICKAXE = ITEMS.register("rainbow_pickaxe",
            () -> new RainbowPickaxeItem(ModTiers.rainbow(),
                    new Item.Properties().stacksTo(1).fireResistant()
                            .attributes(PickaxeItem.createAttributes(ModTiers.rainbow(), 2f, -2.6f))));

    /**
     * Stacks to 16 instead of the default 64.
     */
    public static final DeferredItem<RainbowPotionItem> RAINBOW_POTION = ITEMS.register("rainbow_potion",
            () -> new RainbowPotionItem(new Item.Properties().stacksTo(16)));

    /**
     * Saturation is nutrition times modifier times two, so the avocado restores 4 hunger and 4 *
     * 0.7 * 2 = 5.6 saturation. The schnitzel below restores 10 * 0.8 * 2 = 16.
     */
    public static final DeferredItem<Item> AVOCADO = ITEMS.registerSimpleItem("avocado",
            new Item.Properties().food(new FoodProperties.Builder()
                    .nutrition(4).saturationModifier(0.7f).build()));

    public static final DeferredItem<Item> SCHNITZEL = ITEMS.registerSimpleItem("schnitzel",
            new Item.Properties().food(new FoodProperties.Builder()
                    .nutrition(10).saturationModifier(0.8f).build()));

    /**
     * Restores 9 hunger and 9 * 0.85 * 2 = 15.3 saturation, the highest modifier of these foods
     * but a lower total than the schnitzel's 16.
     */
    public static final DeferredItem<Item> DOENER = ITEMS.registerSimpleItem("doener",
            new Item.Properties().food(new FoodProperties.Builder()
                    .nutrition(9).saturationModifier(0.85f).build()));

    /**
     * The low modifier gives only 5 * 0.35 * 2 = 3.5 saturation for 5 hunger.
     */
    public static final DeferredItem<Item> GOLD_BEARS = ITEMS.registerSimpleItem("gold_bears",
            new Item.Properties().food(new FoodProperties.Builder()
                    .nutrition(5).saturationModifier(0.35f).build()));

    /**
     * Both Spezi entries use SpeziItem with identical properties and differ only in registry id.
     */
    public static final DeferredItem<SpeziItem> SPEZI = ITEMS.register("spezi", () -> new SpeziItem(new Item.Properties().stacksTo(16)));

    public static final DeferredItem<SpeziItem> SPEZI_BOTTLE = ITEMS.register("spezi_bottle",
            () -> new SpeziItem(new Item.Properties().stacksTo(16)));

    public static final DeferredItem<Item> BARRYS_FOOD = ITEMS.registerSimpleItem("barrys_food",
            new Item.Properties().food(new FoodProperties.Builder()
                    .nutrition(6).saturationModifier(0.6f).build()));

    /**
     * Restores 7 hunger and 7 * 0.65 * 2 = 9.1 saturation; the entry above gives 6 * 0.6 * 2 =
     * 7.2.
     */
    public static final DeferredItem<Item> DINO_NUGGET = ITEMS.registerSimpleItem("dino_nugget",
            new Item.Properties().food(new FoodProperties.Builder()
                    .nutrition(7).saturationModifier(0.65f).build()));

    /**
     * Registered as a bare Item limited to one per stack, with no behavior set here.
     */
    public static final DeferredItem<Item> AVOCADO_PLUSH_ON_STICK =
            ITEMS.registerSimpleItem("avocado_plush_on_stick", new Item.Properties().stacksTo(1));

    public static final DeferredItem<Item> AVOCADO_PLUSH_TOTEM =
            ITEMS.registerSimpleItem("avocado_plush_totem", new Item.Properties().stacksTo(1));

    /**
     * For these model items the field names and the registry id strings differ, so assets, data
     * and lookups must use the id string rather than the field name.
     */
    public static final DeferredItem<Item> FAKE_TIM_MODEL =
            ITEMS.registerSimpleItem("creator_model", new Item.Properties().stacksTo(1));

    public static final DeferredItem<Item> FAKE_TIM_2_MODEL =
            ITEMS.registerSimpleItem("creator_2_model", new Item.Properties().stacksTo(1));

    public static final DeferredItem<Item> HUNDI_XD_MODEL =
            ITEMS.registerSimpleItem("player_a_model", new Item.Properties().stacksTo(1));

    public static final DeferredItem<Item> ICEWOLFE76_MODEL =
            ITEMS.registerSimpleItem("player_b_model", new Item.Properties().stacksTo(1));

    public static final DeferredItem<Item> LSPT_MODEL =
            ITEMS.registerSimpleItem("player_c_model", new Item.Properties().stacksTo(1));

    public static final DeferredItem<Item> R4PTXR_MODEL =
            ITEMS.registerSimpleItem("player_d_model", new Item.Properties().stacksTo(1));

    public static final DeferredItem<Item> THEMFCRAFT_MODEL =
            ITEMS.registerSimpleItem("player_e_model", new Item.Properties().stacksTo(1));

    /**
     * The attack modifier is 3 plus the tier bonus 6, giving 9 at multiplier 1.0, and -2.4 leaves
     * a speed of 4.0 - 2.4 = 1.6.
     */
    public static final DeferredItem<VioletSapphireSwordItem> VIOLET_SAPPHIRE_SWORD = ITEMS.register("violet_sapphire_sword",
            () -> new VioletSapphireSwordItem(ModTiers.violetSapphire(),
                    new Item.Properties().stacksTo(1)
                            .attributes(SwordItem.createAttributes(ModTiers.violetSapphire(), 3, -2.4f))));

    /**
     * 3 + 4 = 7 attack modifier at multiplier 1.0, and 4.0 - 2.5 = 1.5 swings per second.
     */
    public static final DeferredItem<LapisSwordItem> LAPIS_SWORD = ITEMS.register("lapis_sword",
            () -> new LapisSwordItem(ModTiers.lapis(),
                    new Item.Properties().stacksTo(1)
                            .attributes(SwordItem.createAttributes(ModTiers.lapis(), 3, -2.5f))));

    /** Music disc playing the Block Bell Drift jukebox song. */
    public static final DeferredItem<Item> MUSIC_DISC_BLOCK_BELL_DRIFT = ITEMS.register(
            "music_disc_block_bell_drift",
            () -> new Item(new Item.Properties()
                    .stacksTo(1)
                    .jukeboxPlayable(ModJukeboxSongs.BLOCK_BELL_DRIFT)));

    /**
     * 5 + 6 = 11 attack modifier at multiplier 1.0 with 4.0 - 3.0 = 1.0 swing per second, trading
     * speed for damage. Fire resistance keeps the dropped item from burning in fire or lava.
     */
    public static final DeferredItem<EmeraldGreatswordItem> EMERALD_GREAT_SWORD = ITEMS.register("emerald_great_sword",
            () -> new EmeraldGreatswordItem(ModTiers.emeraldGreatsword(),
                    new Item.Properties().stacksTo(1).fireResistant()
                            .attributes(SwordItem.createAttributes(ModTiers.emeraldGreatsword(), 5, -3.0f))));

    /**
     * This item is not tier based: durability 900 is set directly, so the config durability
     * multiplier does not touch it. The vanilla mace tool component supplies its mining rules. A
     * false glint override hides the enchantment shimmer even when the item is enchanted. Epic
     * rarity colors its name.
     */
    public static final DeferredItem<UltimateMaceItem> ULTIMATE_MACE = ITEMS.register("ultimate_mace",
            () -> new UltimateMaceItem(new Item.Properties().stacksTo(1).fireResistant()
                    .rarity(Rarity.EPIC)
                    .durability(900)
                    .component(DataComponents.TOOL, MaceItem.createToolProperties())
                    .component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, false)
                    .attributes(UltimateMaceItem.createAttributes())));

    /**
     * Built like a vanilla mace, sharing its tool component and attribute modifiers, but with its
     * own durability of 700 set directly and rare rarity.
     */
    public static final DeferredItem<DiamondReinforcedImpactHammerItem> DIAMOND_REINFORCED_IMPACT_HAMMER =
            ITEMS.register("diamond_reinforced_impact_hammer",
                    () -> new DiamondReinforcedImpactHammerItem(
                            new Item.Properties().stacksTo(1).fireResistant()
                                    .rarity(Rarity.RARE)
                                    .durability(700)
                                    .component(DataComponents.TOOL, MaceItem.createToolProperties())
                                    .attributes(MaceItem.createAttributes())));

    /**
     * Shares the emerald greatsword tier, so it has the same durability, tier bonus and emerald
     * repair. That gives 7 + 6 = 13 attack modifier at multiplier 1.0 and 4.0 - 2.8 = 1.2 speed.
     */
    public static final DeferredItem<HolyMoonlightGreatswordItem> HOLY_MOONLIGHT_GREATSWORD = ITEMS.register(
            "holy_moonlight_greatsword",
            () -> new HolyMoonlightGreatswordItem(ModTiers.emeraldGreatsword(),
                    new Item.Properties().stacksTo(1).fireResistant()
                            .attributes(SwordItem.createAttributes(ModTiers.emeraldGreatsword(), 7, -2.8f))));

    /**
     * Uses the Violet Sapphire tier: 5 + 6 = 11 attack modifier at multiplier 1.0 and the usual
     * sword speed of 1.6.
     */
    public static final DeferredItem<ShadowAssassinScytheItem> SHADOW_ASSASSIN_SCYTHE = ITEMS.register(
            "shadow_assassin_scythe",
            () -> new ShadowAssassinScytheItem(ModTiers.violetSapphire(),
                    new Item.Properties().stacksTo(1)
                            .attributes(SwordItem.createAttributes(ModTiers.violetSapphire(), 5, -2.4f))));

    /**
     * Songkran water guns, ranks 1 to 3.
     */
    public static final DeferredItem<SongkranWaterGunItem> SONGKRAN_WATER_GUN_1 = ITEMS.register("songkran_water_gun_1",
            () -> new SongkranWaterGunItem(1, new Item.Properties().stacksTo(1)));
    public static final DeferredItem<SongkranWaterGunItem> SONGKRAN_WATER_GUN_2 = ITEMS.register("songkran_water_gun_2",
            () -> new SongkranWaterGunItem(2, new Item.Properties().stacksTo(1)));
    /**
     * Only rank 3 gets uncommon rarity, which changes its name color. The rank number passed to
     * SongkranWaterGunItem is the only other difference between the three entries.
     */
    public static final DeferredItem<SongkranWaterGunItem> SONGKRAN_WATER_GUN_3 = ITEMS.register("songkran_water_gun_3",
            () -> new SongkranWaterGunItem(3, new Item.Properties().stacksTo(1)
                    .rarity(Rarity.UNCOMMON)));

    /**
     * Rare rarity changes only the displayed name color; otherwise this is a plain stackable item.
     */
    public static final DeferredItem<Item> ENHANCED_HEAVY_CORE = ITEMS.registerSimpleItem("enhanced_heavy_core",
            new Item.Properties().rarity(Rarity.RARE));

    public static final DeferredItem<Item> SHARD_HYPERION = ITEMS.registerSimpleItem("shard_hyperion",
            new Item.Properties().rarity(Rarity.RARE));

    public static final DeferredItem<Item> SHARD_PALE = ITEMS.registerSimpleItem("shard_pale",
            new Item.Properties());

    /**
     * These are vanilla tool classes on the Violet Sapphire tier, whose incorrect-for-diamond tag
     * gives them diamond mining level. The pickaxe's attack modifier is 1 + 6 = 7 at multiplier
     * 1.0, with 4.0 - 2.8 = 1.2 speed.
     */
    public static final DeferredItem<PickaxeItem> VIOLET_SAPPHIRE_PICKAXE = ITEMS.register("violet_sapphire_pickaxe",
            () -> new PickaxeItem(ModTiers.violetSapphire(),
                    new Item.Properties().stacksTo(1)
                            .attributes(PickaxeItem.createAttributes(ModTiers.violetSapphire(), 1f, -2.8f))));

    /**
     * 5 + 6 = 11 attack modifier at multiplier 1.0 and 1.0 swing per second.
     */
    public static final DeferredItem<AxeItem> VIOLET_SAPPHIRE_AXE = ITEMS.register("violet_sapphire_axe",
            () -> new AxeItem(ModTiers.violetSapphire(),
                    new Item.Properties().stacksTo(1)
                            .attributes(AxeItem.createAttributes(ModTiers.violetSapphire(), 5f, -3.0f))));

    /**
     * 1.5 + 6 = 7.5 attack modifier at multiplier 1.0 and 1.0 swing per second.
     */
    public static final DeferredItem<ShovelItem> VIOLET_SAPPHIRE_SHOVEL = ITEMS.register("violet_sapphire_shovel",
            () -> new ShovelItem(ModTiers.violetSapphire(),
                    new Item.Properties().stacksTo(1)
                            .attributes(ShovelItem.createAttributes(ModTiers.violetSapphire(), 1.5f, -3.0f))));

    /**
     * The -3.0 offsets half the tier bonus, giving -3 + 6 = 3 attack modifier at multiplier 1.0.
     * The speed modifier of 0 leaves the full base of 4.0.
     */
    public static final DeferredItem<HoeItem> VIOLET_SAPPHIRE_HOE = ITEMS.register("violet_sapphire_hoe",
            () -> new HoeItem(ModTiers.violetSapphire(),
                    new Item.Properties().stacksTo(1)
                            .attributes(HoeItem.createAttributes(ModTiers.violetSapphire(), -3.0f, 0f))));

    /**
     * ArmorItem takes durability from the Properties and not from the material. Each piece
     * therefore sets it from ModArmorMaterials.durability for its own slot; without this call the
     * piece would have no max damage and would never wear.
     */
    public static final DeferredItem<ArmorItem> VIOLET_SAPPHIRE_HELMET = ITEMS.register("violet_sapphire_helmet",
            () -> new ArmorItem(ModArmorMaterials.VIOLET_SAPPHIRE, ArmorItem.Type.HELMET,
                    new Item.Properties().stacksTo(1).durability(ModArmorMaterials.durability(ArmorItem.Type.HELMET))));

    public static final DeferredItem<ArmorItem> VIOLET_SAPPHIRE_CHESTPLATE = ITEMS.register(
            "violet_sapphire_chestplate",
            () -> new ArmorItem(ModArmorMaterials.VIOLET_SAPPHIRE, ArmorItem.Type.CHESTPLATE,
                    new Item.Properties().stacksTo(1).durability(ModArmorMaterials.durability(ArmorItem.Type.CHESTPLATE))));

    public static final DeferredItem<ArmorItem> VIOLET_SAPPHIRE_LEGGINGS = ITEMS.register(
            "violet_sapphire_leggings",
            () -> new ArmorItem(ModArmorMaterials.VIOLET_SAPPHIRE, ArmorItem.Type.LEGGINGS,
                    new Item.Properties().stacksTo(1).durability(ModArmorMaterials.durability(ArmorItem.Type.LEGGINGS))));

    public static final DeferredItem<ArmorItem> VIOLET_SAPPHIRE_BOOTS = ITEMS.register("violet_sapphire_boots",
            () -> new ArmorItem(ModArmorMaterials.VIOLET_SAPPHIRE, ArmorItem.Type.BOOTS,
                    new Item.Properties().stacksTo(1).durability(ModArmorMaterials.durability(ArmorItem.Type.BOOTS))));

    /**
     * get() runs inside the supplier because blocks are registered before items. Calling it while
     * this class initializes would fail, since the block holder is not yet bound. The item id
     * matches the block id.
     */
    public static final DeferredItem<BlockItem> RAINBOW_ORE_ITEM = ITEMS.register("rainbow_ore",
            () -> new BlockItem(ModBlocks.RAINBOW_ORE.get(), new Item.Properties()));

    /**
     * Unlike the ore item, the block item is fire resistant.
     */
    public static final DeferredItem<BlockItem> RAINBOW_BLOCK_ITEM = ITEMS.register("rainbow_block",
            () -> new BlockItem(ModBlocks.RAINBOW_BLOCK.get(), new Item.Properties().fireResistant()));

    public static final DeferredItem<BlockItem> VIOLET_SAPPHIRE_ORE_ITEM = ITEMS.register("violet_sapphire_ore",
            () -> new BlockItem(ModBlocks.VIOLET_SAPPHIRE_ORE.get(), new Item.Properties()));

    public static final DeferredItem<BlockItem> VIOLET_SAPPHIRE_BLOCK_ITEM = ITEMS.register("violet_sapphire_block",
            () -> new BlockItem(ModBlocks.VIOLET_SAPPHIRE_BLOCK.get(), new Item.Properties()));

    public static final DeferredItem<BlockItem> CYLONE_STONE_BRICKS_ITEM = ITEMS.register("cylone_stone_bricks",
            () -> new BlockItem(ModBlocks.CYLONE_STONE_BRICKS.get(), new Item.Properties()));

    public static final DeferredItem<BlockItem> CYLONE_STONE_TILES_ITEM = ITEMS.register("cylone_stone_tiles",
            () -> new BlockItem(ModBlocks.CYLONE_STONE_TILES.get(), new Item.Properties()));

    public static final DeferredItem<BlockItem> CYLONE_POLISHED_STONE_ITEM = ITEMS.register("cylone_polished_stone",
            () -> new BlockItem(ModBlocks.CYLONE_POLISHED_STONE.get(), new Item.Properties()));

    public static final DeferredItem<BlockItem> CYLONE_ORNAMENTAL_STONE_ITEM = ITEMS.register("cylone_ornamental_stone",
            () -> new BlockItem(ModBlocks.CYLONE_ORNAMENTAL_STONE.get(), new Item.Properties()));

    /**
     * Call this once with the mod event bus during mod construction. Calling it first loads this
     * class, which queues every field above on ITEMS before the register is attached.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
