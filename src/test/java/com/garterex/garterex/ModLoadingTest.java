package com.garterex.garterex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.stream.Collectors;

import com.garterex.garterex.registry.ModBlocks;
import com.garterex.garterex.registry.ModItems;
import com.mojang.brigadier.tree.CommandNode;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.BlockItem;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.Test;

class ModLoadingTest {
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("garterex", path);
    }

    @Test
    void loaderRegistersEverythingUnderTheModId() {
        MinecraftServer server = TestServer.start();

        assertEquals(ModItems.SPEZI.get(), BuiltInRegistries.ITEM.get(id("spezi")));
        assertEquals(ModBlocks.VIOLET_SAPPHIRE_ORE.get(), BuiltInRegistries.BLOCK.get(id("violet_sapphire_ore")));
        assertInstanceOf(BlockItem.class, BuiltInRegistries.ITEM.get(id("rainbow_ore")));
        assertNotNull(BuiltInRegistries.SOUND_EVENT.get(id("slash_sword")));
        assertNotNull(BuiltInRegistries.lookup(Registries.ARMOR_MATERIAL).get(id("violet_sapphire")));
        assertNotNull(BuiltInRegistries.lookup(Registries.CREATIVE_MODE_TAB).get(id("main_tab")));
        assertNotNull(NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(id("add_item")));
        assertNotNull(NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(id("add_table")));
        assertNotNull(NeoForgeRegistries.CONDITION_SERIALIZERS.get(id("config_enabled")));
        assertNotNull(NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS.get(id("violet_sapphire_ore")));
        assertNotNull(NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS.get(id("rainbow_ore")));
        assertTrue(server.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolder(id("miner")).isPresent());

        Set<String> roots = server.getCommands().getRoot().getChildren().stream()
                .map(CommandNode::getName).collect(Collectors.toSet());
        assertTrue(roots.containsAll(Set.of("hat", "color", "afk", "bank", "gamble", "daily")), roots.toString());
    }
}
