/*
 * Boots the server and checks that items, sound events, armor materials and creative tabs were
 * registered under the garterex namespace.
 */
package com.garterex.garterex;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import org.junit.jupiter.api.Test;

class ModLoadingTest {
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("garterex", path);
    }

    @Test
    void loaderRegistersEverythingUnderTheModId() {
        // The returned server is not needed; starting it is what loads the mod and fills the
        // global registries read below.
        TestServer.start();

        assertInstanceOf(BlockItem.class, BuiltInRegistries.ITEM.get(id("rainbow_ore")));
        assertNotNull(BuiltInRegistries.SOUND_EVENT.get(id("slash_sword")));
        assertNotNull(BuiltInRegistries.lookup(Registries.ARMOR_MATERIAL).get(id("violet_sapphire")));
        assertNotNull(BuiltInRegistries.lookup(Registries.CREATIVE_MODE_TAB).get(id("main_tab")));
    }
}
