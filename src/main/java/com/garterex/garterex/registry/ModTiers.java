/*
 * Builds the mod's tool tiers on demand. Each call returns a new SimpleTier whose durability,
 * mining speed and damage bonus are base values scaled by the ModConfig multipliers read at that
 * moment, so items get whatever the config held when their registration supplier ran.
 */
package com.garterex.garterex.registry;

import com.garterex.garterex.config.ModConfig;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.SimpleTier;

public class ModTiers {

    /**
     * The Violet Sapphire tier.
     * All numbers honor the multiplier options in {@link ModConfig}.
     */
    public static Tier violetSapphire() {
        // Durability is truncated to int after scaling, so 3000 at a 0.3333 multiplier becomes
        // 999. The repair ingredient is a supplier, so ModItems.VIOLET_SAPPHIRE is only resolved
        // when a repair is checked, which is after registration.
        return new SimpleTier(
                BlockTags.INCORRECT_FOR_DIAMOND_TOOL,
                (int) (3000 * ModConfig.getToolDurabilityMultiplier()),
                (float) (12.0f * ModConfig.getToolSpeedMultiplier()),
                (float) (6.0f * ModConfig.getToolDamageMultiplier()),
                22,
                () -> Ingredient.of(ModItems.VIOLET_SAPPHIRE.get()));
    }

    /** Lapis tier, repaired with lapis blocks. */
    public static Tier lapis() {
        return new SimpleTier(
                BlockTags.INCORRECT_FOR_DIAMOND_TOOL,
                (int) (1850 * ModConfig.getToolDurabilityMultiplier()),
                (float) (8.0f * ModConfig.getToolSpeedMultiplier()),
                (float) (4.0f * ModConfig.getToolDamageMultiplier()),
                14,
                () -> Ingredient.of(Items.LAPIS_BLOCK));
    }

    /**
     * The incorrect-for-netherite tag gives netherite mining level. Its enchantability of 30 is
     * the highest of the four tiers.
     */
    public static Tier rainbow() {
        return new SimpleTier(
                BlockTags.INCORRECT_FOR_NETHERITE_TOOL,
                (int) (5000 * ModConfig.getToolDurabilityMultiplier()),
                (float) (20.0f * ModConfig.getToolSpeedMultiplier()),
                (float) (8.0f * ModConfig.getToolDamageMultiplier()),
                30,
                () -> Ingredient.of(ModItems.RAINBOW_GEM.get()));
    }

    public static Tier emeraldGreatsword() {
        return new SimpleTier(
                BlockTags.INCORRECT_FOR_NETHERITE_TOOL,
                (int) (2700 * ModConfig.getToolDurabilityMultiplier()),
                (float) (9.0f * ModConfig.getToolSpeedMultiplier()),
                (float) (6.0f * ModConfig.getToolDamageMultiplier()),
                20,
                () -> Ingredient.of(Items.EMERALD));
    }
}
