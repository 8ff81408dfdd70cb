package com.garterex.garterex.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Holds keys only, because enchantments are loaded from data packs. Each path must match an
 * enchantment JSON file name in the garterex namespace. If one does not, lookups such as getOrThrow
 * in ModCreativeTabs throw at runtime.
 */
public class ModEnchantments {
    public static final ResourceKey<Enchantment> MINER = ResourceKey.create(
            Registries.ENCHANTMENT,
            ResourceLocation.fromNamespaceAndPath("garterex", "miner")
    );
    public static final ResourceKey<Enchantment> VEIN_MINER = ResourceKey.create(
            Registries.ENCHANTMENT,
            ResourceLocation.fromNamespaceAndPath("garterex", "vein_miner")
    );
    public static final ResourceKey<Enchantment> WITHER = ResourceKey.create(
            Registries.ENCHANTMENT,
            ResourceLocation.fromNamespaceAndPath("garterex", "wither")
    );
    public static final ResourceKey<Enchantment> POISON = ResourceKey.create(
            Registries.ENCHANTMENT,
            ResourceLocation.fromNamespaceAndPath("garterex", "poison")
    );
    public static final ResourceKey<Enchantment> PHANTOM_VEIL = ResourceKey.create(
            Registries.ENCHANTMENT,
            ResourceLocation.fromNamespaceAndPath("garterex", "phantom_veil")
    );
    public static final ResourceKey<Enchantment> NIGHTFALL_OVERDRIVE = ResourceKey.create(
            Registries.ENCHANTMENT,
            ResourceLocation.fromNamespaceAndPath("garterex", "nightfall_overdrive")
    );
    public static final ResourceKey<Enchantment> LIGHT_OF_SLASH = ResourceKey.create(
            Registries.ENCHANTMENT,
            ResourceLocation.fromNamespaceAndPath("garterex", "light_of_slash")
    );
}
