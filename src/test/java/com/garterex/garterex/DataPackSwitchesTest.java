/*
 * Boots a server whose config turns off the ore, village-loot and light-block-recipe switches and
 * multiplies loot chances by ten, then checks that each switched-off piece of data is absent and
 * that the multiplied chance takes effect.
 */
package com.garterex.garterex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class DataPackSwitchesTest {
    @Test
    void switchedOffDataAddsNothingAndTheChanceMultiplierApplies() {
        MinecraftServer server = TestServer.start("[worldgen]\nore_enabled = false\n"
                + "[loot]\nvillage_enabled = false\nchance_multiplier = 10.0\n"
                + "[items]\nlight_block_recipe_enabled = false\n");

        assertTrue(server.getRecipeManager().byKey(ResourceLocation.fromNamespaceAndPath("garterex", "light_block")).isEmpty());
        assertEquals(0, DataPackTest.ores(server, "minecraft:plains").size());
        // With 200 rolls, a village chest that still got extra loot would be very unlikely to go
        // unnoticed.
        for (int i = 0; i < 200; i++) {
            assertTrue(DataPackTest.chest(server, "village/village_plains_house").isEmpty());
            // shipwreck 0.5 * 10: always added
            assertEquals("[1 garterex:violet_sapphire]", DataPackTest.chest(server, "shipwreck_treasure").toString());
        }
    }
}
