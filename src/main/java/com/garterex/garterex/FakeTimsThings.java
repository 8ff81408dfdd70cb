package com.garterex.garterex;

import com.garterex.garterex.loot.ModLootModifiers;
import com.garterex.garterex.recipe.ModRecipeConditions;
import com.garterex.garterex.registry.ModArmorMaterials;
import com.garterex.garterex.registry.ModBlocks;
import com.garterex.garterex.registry.ModCreativeTabs;
import com.garterex.garterex.registry.ModItems;
import com.garterex.garterex.registry.ModSounds;
import com.garterex.garterex.worldgen.ModBiomeModifiers;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

/**
 * Mod entry point. The loader builds this once and passes in the mod event bus and this mod's
 * container.
 */
@Mod(FakeTimsThings.MOD_ID)
public class FakeTimsThings {
    public static final String MOD_ID = "garterex";
    private static final Logger LOGGER = LogUtils.getLogger();

    public FakeTimsThings(IEventBus modEventBus, ModContainer modContainer) {
        // The fully qualified name keeps the mod's own config class apart from NeoForge's imported
        // ModConfig. The spec is registered before anything else, as a STARTUP config: that one is
        // loaded at once, so the tiers and armor material built in the registry events read it.
        modContainer.registerConfig(ModConfig.Type.STARTUP, com.garterex.garterex.config.ModConfig.SPEC);
        LOGGER.info("Initializing Fake_Tim's Things...");

        // Registries must be attached to the mod bus in this constructor, before the bus fires its
        // registration events.
        ModArmorMaterials.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        ModLootModifiers.register(modEventBus);
        ModRecipeConditions.register(modEventBus);
        ModBiomeModifiers.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModSounds.register(modEventBus);
    }
}
