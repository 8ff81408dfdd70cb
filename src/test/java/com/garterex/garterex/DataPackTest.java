/*
 * Checks the mod's data-driven content on one server shared by the whole class: extra structure
 * chest loot from global loot modifiers, the light block recipe, and ore placed features that
 * biome modifiers add to biomes. The static chest and ores helpers reduce a loot table or biome to
 * plain values, and DataPackSwitchesTest reuses them with its own server.
 */
package com.garterex.garterex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootDataLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DataPackTest {
    private static MinecraftServer server;

    @BeforeAll
    static void start() {
        // An ancient city chance of 1.0 makes that chest's extra item certain, so the test can
        // assert it on every roll.
        server = TestServer.start("[loot]\nancient_city_chance = 1.0\n");
    }

    /** The chest's loot as the game generates it: its table rolled, then the global loot modifiers. */
    static List<ItemStack> chest(MinecraftServer server, String table) {
        return LootDataLoader.get(server.registryAccess(), ResourceLocation.parse("minecraft:chests/" + table))
                .getRandomItems(new LootContext(server.overworld(), null));
    }

    /** The placed features the biome modifiers give the biome's underground ores. */
    static Set<String> ores(MinecraftServer server, String biome) {
        // orElseThrow fails if the biome id isn't registered or a feature has no registry key; the
        // keys are gathered into a set, so order and duplicates don't matter.
        return server.getBiomeModifiers().applyAll(server.registryAccess().registryOrThrow(Registries.BIOME)
                        .getHolder(ResourceLocation.parse(biome)).orElseThrow())
                .getFeatures(GenerationStep.Decoration.UNDERGROUND_ORES).stream()
                .map(feature -> feature.unwrapKey().orElseThrow().location().toString()).collect(Collectors.toSet());
    }

    @Test
    void structureChestsGetTheExtraLootAtTheConfiguredChance() {
        int hits = 0;
        // A non-empty chest must hold exactly one avocado; the empty rolls are the misses of the
        // modifier's chance.
        for (int i = 0; i < 200; i++) {
            List<ItemStack> loot = chest(server, "village/village_plains_house");
            if (!loot.isEmpty()) {
                assertEquals("[1 garterex:avocado]", loot.toString());
                hits++;
            }
        }
        // At 0.4 the expected count is 80 of 200; the 51 to 109 window leaves room for random
        // spread.
        assertTrue(hits > 50 && hits < 110, hits + " of 200 at chance 0.4");
        for (int i = 0; i < 20; i++) {
            assertEquals("[1 garterex:shard_pale]", chest(server, "ancient_city").toString());
            // The dungeon chest gets no extra item, while the ancient city one gets its shard on
            // each of the 20 rolls.
            assertTrue(chest(server, "simple_dungeon").isEmpty());
        }
    }

    @Test
    void lightBlockRecipeLoadsWhileItsSwitchIsOn() {
        ServerPlayer player = server.addPlayer("Alex");
        player.getInventory().add(new ItemStack(Items.GLOWSTONE_DUST, 8));
        player.getInventory().add(new ItemStack(Items.TORCH));
        assertTrue(server.getRecipeManager().craft(ResourceLocation.fromNamespaceAndPath("garterex", "light_block"), player));
        assertEquals(4, player.getInventory().countItem(Items.LIGHT));
        // Eight glowstone dust and one torch become four light items with nothing left over.
        assertEquals(0, player.getInventory().countItem(Items.GLOWSTONE_DUST) + player.getInventory().countItem(Items.TORCH));
    }

    @Test
    void oreFeaturesGoToTheListedBiomesOnly() {
        assertEquals(Set.of("garterex:violet_sapphire_ore"), ores(server, "minecraft:plains"));
        assertEquals(Set.of("garterex:violet_sapphire_ore", "garterex:rainbow_ore"), ores(server, "minecraft:badlands"));
        assertEquals(Set.of(), ores(server, "minecraft:nether_wastes"));
    }
}
