/*
 * Checks item content on a server whose config scales tool durability by 0.75 and armor durability
 * by 1.5: the creative tab's contents and order, drink and food use, durability and armor numbers,
 * and the music disc's sound. drink puts a stack in the player's main hand, uses it and returns
 * what is left in that hand, so it serves for food as well as drinks. Each test adds its own
 * player to the shared server, keeping effects and game mode apart.
 */
package com.garterex.garterex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import com.garterex.garterex.registry.ModItems;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class ItemContentTest {
    private static final MinecraftServer server = TestServer.start(
            "[items]\ntool_durability_multiplier = 0.75\narmor_durability_multiplier = 1.5\n");

    private static ItemStack drink(ServerPlayer player, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.useItem(InteractionHand.MAIN_HAND);
        // After use the hand holds the shrunken stack, or an empty one once the last item is
        // consumed.
        return player.getMainHandItem();
    }

    @Test
    void creativeTabListsTheItemsInOrderThenTheSevenBooks() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB
                .get(ResourceLocation.fromNamespaceAndPath("garterex", "main_tab"));
        List<ItemStack> stacks = List.copyOf(tab.buildContents(server.registryAccess()));
        // The tab ends with seven enchanted books, so everything before them is taken as the item
        // list.
        List<String> items = stacks.subList(0, stacks.size() - 7).stream()
                .map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath()).toList();

        assertEquals("Fake_Tim's Things", tab.getDisplayName().getString());
        assertEquals("violet_sapphire violet_sapphire_ingot violet_sapphire_nugget violet_sapphire_essence"
                + " violet_sapphire_ore violet_sapphire_block violet_sapphire_sword violet_sapphire_pickaxe violet_sapphire_axe"
                + " violet_sapphire_shovel violet_sapphire_hoe violet_sapphire_helmet violet_sapphire_chestplate"
                + " violet_sapphire_leggings violet_sapphire_boots rainbow_ore rainbow_gem rainbow_block rainbow_pickaxe"
                + " rainbow_potion avocado schnitzel doener gold_bears spezi spezi_bottle barrys_food dino_nugget"
                + " avocado_plush_on_stick avocado_plush_totem lapis_sword emerald_great_sword ultimate_mace"
                + " diamond_reinforced_impact_hammer holy_moonlight_greatsword shadow_assassin_scythe songkran_water_gun_1"
                + " songkran_water_gun_2 songkran_water_gun_3 music_disc_block_bell_drift creator_model creator_2_model"
                + " player_a_model player_b_model player_c_model player_d_model player_e_model enhanced_heavy_core"
                + " shard_hyperion shard_pale cylone_stone_bricks cylone_stone_tiles cylone_polished_stone"
                + " cylone_ornamental_stone", String.join(" ", items));
        // Every registered garterex item must appear in the tab and nothing else may; Set.copyOf
        // lets duplicates through, so the ordered string above is what catches them.
        assertEquals(BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals("garterex"))
                .map(ResourceLocation::getPath).collect(Collectors.toSet()), Set.copyOf(items));

        String books = stacks.subList(stacks.size() - 7, stacks.size()).stream().map(book -> {
            // Each book carries one stored enchantment; the component's first entry gives its id
            // and level, printed as the id followed by the level.
            var enchantment = book.get(DataComponents.STORED_ENCHANTMENTS).entrySet().iterator().next();
            return enchantment.getKey().unwrapKey().orElseThrow().location() + " " + enchantment.getValue();
        }).collect(Collectors.joining(", "));
        assertEquals("garterex:miner 3, garterex:vein_miner 2, garterex:wither 2, garterex:poison 2,"
                + " garterex:phantom_veil 1, garterex:nightfall_overdrive 1, garterex:light_of_slash 3", books);
    }

    @Test
    void drinksAreUsedUpAndGiveTheirEffects() {
        ServerPlayer player = server.addPlayer("Drinker");
        Item spezi = ModItems.SPEZI_BOTTLE.get();
        // The two-bottle stack drops to one, and Speed runs for 600 ticks.
        assertEquals("1 " + spezi, drink(player, new ItemStack(spezi, 2)).toString());
        assertEquals(600, player.getEffect(MobEffects.MOVEMENT_SPEED).getDuration());

        assertTrue(drink(player, new ItemStack(ModItems.RAINBOW_POTION.get())).isEmpty());
        // The same player still had the spezi's 600-tick Speed, yet each of the three effects must
        // read 1200 here, the potion's duration.
        for (var effect : List.of(MobEffects.REGENERATION, MobEffects.MOVEMENT_SPEED, MobEffects.DAMAGE_BOOST)) {
            assertEquals(1200, player.getEffect(effect).getDuration());
        }
    }

    @Test
    void creativeDrinkersKeepTheDrink() {
        ServerPlayer player = server.addPlayer("Creative");
        player.gameMode.setCreative(true);
        // In creative mode the single potion stays in hand at count 1, while its effects are still
        // applied.
        assertEquals(1, drink(player, new ItemStack(ModItems.RAINBOW_POTION.get())).getCount());
        assertTrue(player.hasEffect(MobEffects.DAMAGE_BOOST));
    }

    @Test
    void foodToolsArmorAndDiscTakeTheirNumbers() throws Exception {
        ServerPlayer player = server.addPlayer("Eater");
        player.getFoodData().setFoodLevel(5);
        assertTrue(drink(player, new ItemStack(ModItems.SCHNITZEL.get())).isEmpty());
        // From 5 to 15: one schnitzel restores 10 hunger points.
        assertEquals(15, player.getFoodData().getFoodLevel());

        // 3000 * 0.75; lapis 1850 * 0.75 = 1387.5 is cut to 1387; armor keeps its defense 10, and its
        // durability factor 25 * 1.5 = 37.5 is cut to 37, times the chestplate's 16
        assertEquals(2250, new ItemStack(ModItems.VIOLET_SAPPHIRE_PICKAXE.get()).getMaxDamage());
        assertEquals(1387, new ItemStack(ModItems.LAPIS_SWORD.get()).getMaxDamage());
        assertEquals(10, ModItems.VIOLET_SAPPHIRE_CHESTPLATE.get().getDefense());
        // The chestplate's 16 times the cut factor of 37 gives 592.
        assertEquals(16 * 37, new ItemStack(ModItems.VIOLET_SAPPHIRE_CHESTPLATE.get()).getMaxDamage());

        var song = server.registryAccess().registryOrThrow(Registries.JUKEBOX_SONG)
                .get(new ItemStack(ModItems.MUSIC_DISC_BLOCK_BELL_DRIFT.get()).get(DataComponents.JUKEBOX_PLAYABLE).location());
        JsonObject sounds = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/assets/garterex/sounds.json"))).getAsJsonObject();
        ResourceLocation sound = song.soundEvent().value().getLocation();
        assertEquals(ResourceLocation.fromNamespaceAndPath("garterex", "block_bell_drift"), sound);
        // Each sound event registered under garterex needs a top-level key in sounds.json equal to
        // its path; the id serves as the failure message.
        BuiltInRegistries.SOUND_EVENT.keySet().stream().filter(id -> id.getNamespace().equals("garterex"))
                .forEach(id -> assertTrue(sounds.has(id.getPath()), id.toString()));
    }
}
