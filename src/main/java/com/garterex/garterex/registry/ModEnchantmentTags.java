package com.garterex.garterex.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * A key only. Its members come from the garterex:librarian_trades tag file, and it is empty if that
 * file is absent.
 */
public final class ModEnchantmentTags {
    public static final TagKey<Enchantment> LIBRARIAN_TRADES =
        TagKey.create(Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("garterex", "librarian_trades"));

    private ModEnchantmentTags() {
    }
}
