/*
 * Builds and registers one creative tab in the garterex namespace, placed after the spawn egg tab
 * and shown with the violet sapphire as its icon. When the tab's contents are built, its display
 * lambda hands items, blocks and enchanted books to the output in a fixed order, and that order is
 * the order players see. The enchanted books are looked up through the holder provider passed in
 * with the parameters, because enchantments come from data packs rather than from a static
 * registry. Nothing is registered until register attaches the deferred register to the mod event
 * bus.
 */
package com.garterex.garterex.registry;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {
    /**
     * Holds the tab entry until register is called, and it only reaches the game registry when the
     * bus fires the registry event.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "garterex");

    /**
     * The builder supplier runs during registration. The icon and the display items are lambdas,
     * so ModItems and ModBlocks are read through get() only when the icon or the tab contents are
     * needed, not while this tab is being built.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN_TAB =
            CREATIVE_MODE_TABS.register("main_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.garterex"))
                    .withTabsBefore(CreativeModeTabs.SPAWN_EGGS)
                    .icon(() -> new ItemStack(ModItems.VIOLET_SAPPHIRE.get()))
                    .displayItems((parameters, output) -> {
                        // Violet Sapphire - Items
                        output.accept(ModItems.VIOLET_SAPPHIRE.get());
                        // Each accept call appends one entry. Moving a line moves its item in the
                        // tab, and removing one hides the item from this tab only.
                        output.accept(ModItems.VIOLET_SAPPHIRE_INGOT.get());
                        output.accept(ModItems.VIOLET_SAPPHIRE_NUGGET.get());
                        output.accept(ModItems.VIOLET_SAPPHIRE_ESSENCE.get());

                        // Violet Sapphire - Blocks
                        output.accept(ModBlocks.VIOLET_SAPPHIRE_ORE.get());
                        output.accept(ModBlocks.VIOLET_SAPPHIRE_BLOCK.get());

                        // Violet Sapphire - Tools
                        output.accept(ModItems.VIOLET_SAPPHIRE_SWORD.get());
                        output.accept(ModItems.VIOLET_SAPPHIRE_PICKAXE.get());
                        output.accept(ModItems.VIOLET_SAPPHIRE_AXE.get());
                        output.accept(ModItems.VIOLET_SAPPHIRE_SHOVEL.get());
                        output.accept(ModItems.VIOLET_SAPPHIRE_HOE.get());

                        // Violet Sapphire - Armor
                        output.accept(ModItems.VIOLET_SAPPHIRE_HELMET.get());
                        output.accept(ModItems.VIOLET_SAPPHIRE_CHESTPLATE.get());
                        output.accept(ModItems.VIOLET_SAPPHIRE_LEGGINGS.get());
                        output.accept(ModItems.VIOLET_SAPPHIRE_BOOTS.get());

                        // Rainbow
                        output.accept(ModBlocks.RAINBOW_ORE.get());
                        // The Rainbow group mixes blocks and items, and the tab shows them in
                        // exactly this order: ore, gem, block, pickaxe, then potion.
                        output.accept(ModItems.RAINBOW_GEM.get());
                        output.accept(ModBlocks.RAINBOW_BLOCK.get());
                        output.accept(ModItems.RAINBOW_PICKAXE.get());
                        output.accept(ModItems.RAINBOW_POTION.get());

                        // Food
                        output.accept(ModItems.AVOCADO.get());
                        output.accept(ModItems.SCHNITZEL.get());
                        output.accept(ModItems.DOENER.get());
                        output.accept(ModItems.GOLD_BEARS.get());
                        output.accept(ModItems.SPEZI.get());
                        output.accept(ModItems.SPEZI_BOTTLE.get());
                        output.accept(ModItems.BARRYS_FOOD.get());
                        output.accept(ModItems.DINO_NUGGET.get());

                        // Avocado Items
                        output.accept(ModItems.AVOCADO_PLUSH_ON_STICK.get());
                        output.accept(ModItems.AVOCADO_PLUSH_TOTEM.get());

                        // Swords
                        output.accept(ModItems.LAPIS_SWORD.get());
                        output.accept(ModItems.EMERALD_GREAT_SWORD.get());

                        // Melee Weapons
                        output.accept(ModItems.ULTIMATE_MACE.get());
                        output.accept(ModItems.DIAMOND_REINFORCED_IMPACT_HAMMER.get());
                        output.accept(ModItems.HOLY_MOONLIGHT_GREATSWORD.get());
                        output.accept(ModItems.SHADOW_ASSASSIN_SCYTHE.get());

                        // Water Guns
                        output.accept(ModItems.SONGKRAN_WATER_GUN_1.get());
                        output.accept(ModItems.SONGKRAN_WATER_GUN_2.get());
                        output.accept(ModItems.SONGKRAN_WATER_GUN_3.get());

                        // Music Discs
                        output.accept(ModItems.MUSIC_DISC_BLOCK_BELL_DRIFT.get());

                        // Models
                        output.accept(ModItems.FAKE_TIM_MODEL.get());
                        output.accept(ModItems.FAKE_TIM_2_MODEL.get());
                        output.accept(ModItems.HUNDI_XD_MODEL.get());
                        output.accept(ModItems.ICEWOLFE76_MODEL.get());
                        output.accept(ModItems.LSPT_MODEL.get());
                        output.accept(ModItems.R4PTXR_MODEL.get());
                        output.accept(ModItems.THEMFCRAFT_MODEL.get());

                        // Materials
                        output.accept(ModItems.ENHANCED_HEAVY_CORE.get());
                        output.accept(ModItems.SHARD_HYPERION.get());
                        output.accept(ModItems.SHARD_PALE.get());

                        // Cylone Stone
                        output.accept(ModBlocks.CYLONE_STONE_BRICKS.get());
                        output.accept(ModBlocks.CYLONE_STONE_TILES.get());
                        output.accept(ModBlocks.CYLONE_POLISHED_STONE.get());
                        output.accept(ModBlocks.CYLONE_ORNAMENTAL_STONE.get());

                        // Enchanted Books
                        HolderLookup.RegistryLookup<Enchantment> enchantments = parameters.holders().lookupOrThrow(Registries.ENCHANTMENT);

                        // Each book resolves its enchantment key against the data-pack registry.
                        // getOrThrow throws if no enchantment JSON exists for that key, which
                        // fails building the tab contents. The second argument fixes the level on
                        // the book, so MINER with 3 gives a Miner III book.
                        output.accept(createBook(enchantments.getOrThrow(ModEnchantments.MINER), 3));
                        output.accept(createBook(enchantments.getOrThrow(ModEnchantments.VEIN_MINER), 2));
                        output.accept(createBook(enchantments.getOrThrow(ModEnchantments.WITHER), 2));
                        output.accept(createBook(enchantments.getOrThrow(ModEnchantments.POISON), 2));
                        // Phantom Veil and Nightfall Overdrive are offered only at level 1.
                        output.accept(createBook(enchantments.getOrThrow(ModEnchantments.PHANTOM_VEIL), 1));
                        output.accept(createBook(enchantments.getOrThrow(ModEnchantments.NIGHTFALL_OVERDRIVE), 1));
                        output.accept(createBook(enchantments.getOrThrow(ModEnchantments.LIGHT_OF_SLASH), 3));
                    })
                    .build()
            );

    /**
     * Wraps one enchantment at the given level in an enchanted book stack. The level is passed
     * through unchanged, and nothing here compares it with the enchantment's maximum level.
     */
    private static ItemStack createBook(Holder.Reference<Enchantment> enchantment, int level) {
        return EnchantedBookItem.createForEnchantment(new EnchantmentInstance(enchantment, level));
    }

    /**
     * Must run with the mod event bus before the registry event fires. If it runs too late or not
     * at all, MAIN_TAB never binds and the tab does not appear.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
