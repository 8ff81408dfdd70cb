/*
 * Declares a NeoForge config spec and exposes its values through static getters. The static block
 * walks one builder through nested sections with push and pop: death sound, enchantments (miner,
 * vein_miner, wither, poison, phantom_veil, nightfall), worldgen, loot, items, bank and
 * ability_damage (one subsection per weapon). It then builds SPEC once every value is defined.
 * Getters read the live values. Each enchantment feature is gated by the shared enchantments
 * switch. Some getters fall back to hard-coded copies of the defaults while SPEC is not loaded,
 * and others read the value directly. The bank getters turn minutes into game ticks, and the loot
 * helpers map a source name to its switch and to a scaled chance capped at 1.0.
 */
package com.garterex.garterex.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Holds only static state and static methods; every value field is assigned exactly once inside
 * the static block below.
 */
public class ModConfig {

    /**
     * Used only while the static block runs. Its current push path becomes the prefix of each key
     * defined, so "radius_level_1" ends up under enchantments.miner.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec.BooleanValue DEATH_SOUND_ENABLED;
    public static final ModConfigSpec.IntValue DEATH_SOUND_RADIUS;
    public static final ModConfigSpec.DoubleValue DEATH_SOUND_VOLUME;
    public static final ModConfigSpec.DoubleValue DEATH_SOUND_PITCH;
    public static final ModConfigSpec.BooleanValue ENCHANTMENTS_ENABLED;
    public static final ModConfigSpec.BooleanValue MINER_ENABLED;
    public static final ModConfigSpec.IntValue MINER_RADIUS_LEVEL1;
    public static final ModConfigSpec.IntValue MINER_RADIUS_LEVEL2;
    public static final ModConfigSpec.IntValue MINER_RADIUS_LEVEL3;
    public static final ModConfigSpec.BooleanValue VEIN_MINER_ENABLED;
    public static final ModConfigSpec.IntValue VEIN_MINER_BLOCKS_PER_LEVEL;
    public static final ModConfigSpec.IntValue VEIN_MINER_MAX_TOTAL_BLOCKS;
    public static final ModConfigSpec.BooleanValue WITHER_ENABLED;
    public static final ModConfigSpec.IntValue WITHER_DURATION_PER_LEVEL;
    public static final ModConfigSpec.BooleanValue POISON_ENABLED;
    public static final ModConfigSpec.IntValue POISON_DURATION_PER_LEVEL;
    public static final ModConfigSpec.BooleanValue PHANTOM_VEIL_ENABLED;
    public static final ModConfigSpec.DoubleValue PHANTOM_VEIL_HEALTH_THRESHOLD;
    public static final ModConfigSpec.IntValue PHANTOM_VEIL_INVISIBILITY_DURATION;
    public static final ModConfigSpec.BooleanValue NIGHTFALL_ENABLED;
    public static final ModConfigSpec.DoubleValue NIGHTFALL_NIGHT_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue NIGHTFALL_DAY_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.BooleanValue NIGHTFALL_PARTICLES_ENABLED;
    public static final ModConfigSpec.BooleanValue ORE_GENERATION_ENABLED;
    public static final ModConfigSpec.IntValue ORE_VEINS_PER_CHUNK;
    public static final ModConfigSpec.IntValue ORE_MIN_HEIGHT;
    public static final ModConfigSpec.IntValue ORE_MAX_HEIGHT;
    public static final ModConfigSpec.IntValue ORE_DROP_MIN;
    public static final ModConfigSpec.IntValue ORE_DROP_MAX;
    public static final ModConfigSpec.BooleanValue LOOT_VILLAGE_ENABLED;
    public static final ModConfigSpec.DoubleValue LOOT_VILLAGE_CHANCE;
    public static final ModConfigSpec.BooleanValue LOOT_SHIPWRECK_ENABLED;
    public static final ModConfigSpec.DoubleValue LOOT_SHIPWRECK_CHANCE;
    public static final ModConfigSpec.BooleanValue LOOT_ANCIENT_CITY_ENABLED;
    public static final ModConfigSpec.DoubleValue LOOT_ANCIENT_CITY_CHANCE;
    public static final ModConfigSpec.DoubleValue LOOT_CHANCE_MULTIPLIER;
    public static final ModConfigSpec.BooleanValue LIGHT_BLOCK_RECIPE_ENABLED;
    public static final ModConfigSpec.DoubleValue TOOL_DURABILITY_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue TOOL_SPEED_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue TOOL_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue ARMOR_DURABILITY_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue ARMOR_TOUGHNESS;
    public static final ModConfigSpec.DoubleValue ARMOR_KNOCKBACK_RESISTANCE;
    public static final ModConfigSpec.BooleanValue BANK_ENABLED;
    public static final ModConfigSpec.IntValue BANK_EMERALDS_PER_INTEREST;
    public static final ModConfigSpec.IntValue BANK_MIN_INTEREST_MINUTES;
    public static final ModConfigSpec.IntValue BANK_MAX_INTEREST_MINUTES;
    public static final ModConfigSpec.DoubleValue LAPIS_ARC_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue LAPIS_TIDAL_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue SAPPHIRE_SWEEP_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue SAPPHIRE_PULSE_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue EMERALD_CLEAVE_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue EMERALD_DASH_CONTACT_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue EMERALD_SURGE_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue LIGHT_OF_SLASH_BRIGHT_BASE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue LIGHT_OF_SLASH_BRIGHT_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue LIGHT_OF_SLASH_DIM_BASE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue LIGHT_OF_SLASH_DIM_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue IMPACT_SLAM_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue IMPACT_QUAKE_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue HOLY_CLEAVE_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue HOLY_BURST_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue SHADOW_SWEEP_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue SHADOW_BACKSTAB_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue WATER_GUN_1_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue WATER_GUN_2_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue WATER_GUN_3_DAMAGE_MULTIPLIER;
    /**
     * Assigned last, from the builder, after every value has been defined. A value defined after
     * build() would not belong to this spec.
     */
    public static final ModConfigSpec SPEC;

    static {
        // Radius accepts 0 up to Integer.MAX_VALUE. Volume is bounded to 0.0-2.0, and pitch to
        // 0.1-2.0, so pitch can never be zero.
        BUILDER.comment("Death sound played when a player dies.").push("death_sound");
        DEATH_SOUND_ENABLED = BUILDER.define("enabled", true);
        DEATH_SOUND_RADIUS = BUILDER.defineInRange("radius", 1000, 0, Integer.MAX_VALUE);
        DEATH_SOUND_VOLUME = BUILDER.defineInRange("volume", 1.0, 0.0, 2.0);
        DEATH_SOUND_PITCH = BUILDER.defineInRange("pitch", 1.0, 0.1, 2.0);
        BUILDER.pop();

        // This section stays open across the six nested pushes below. It is closed by the pop
        // after the nightfall block, so all six feature sections live under "enchantments".
        BUILDER.comment("Custom enchantment behaviour (requires server restart for JSON-only effects).")
                .push("enchantments");
        ENCHANTMENTS_ENABLED = BUILDER.define("enabled", true);

        BUILDER.push("miner");
        MINER_ENABLED = BUILDER.define("enabled", true);
        MINER_RADIUS_LEVEL1 = BUILDER.comment("Half-size of mining cube (1 = 3x3x3 area).").defineInRange("radius_level_1", 1, 0, 8);
        MINER_RADIUS_LEVEL2 = BUILDER.comment("Extended positive axis size for level II.").defineInRange("radius_level_2", 2, 0, 8);
        MINER_RADIUS_LEVEL3 = BUILDER.comment("Half-size of mining cube for level III.").defineInRange("radius_level_3", 2, 0, 8);
        BUILDER.pop();

        BUILDER.push("vein_miner");
        VEIN_MINER_ENABLED = BUILDER.define("enabled", true);
        // Per-level count and overall cap are separate values with separate ranges (1-512 and
        // 1-4096); the spec does not relate one to the other.
        VEIN_MINER_BLOCKS_PER_LEVEL = BUILDER.defineInRange("blocks_per_level", 32, 1, 512);
        VEIN_MINER_MAX_TOTAL_BLOCKS = BUILDER.defineInRange("max_total_blocks", 512, 1, 4096);
        BUILDER.pop();

        BUILDER.push("wither");
        WITHER_ENABLED = BUILDER.define("enabled", true);
        // The default of 100 ticks is 5 seconds at the 20 ticks per second that minutesToTicks
        // also uses.
        WITHER_DURATION_PER_LEVEL = BUILDER.comment("Effect duration in ticks per enchantment level.")
                .defineInRange("duration_per_level", 100, 1, 6000);
        BUILDER.pop();

        BUILDER.push("poison");
        POISON_ENABLED = BUILDER.define("enabled", true);
        // Same 1-6000 range as the wither duration, with a higher default of 140.
        POISON_DURATION_PER_LEVEL = BUILDER.defineInRange("duration_per_level", 140, 1, 6000);
        BUILDER.pop();

        BUILDER.push("phantom_veil");
        PHANTOM_VEIL_ENABLED = BUILDER.define("enabled", true);
        // The lower bound is 0.01, not 0.0, so a threshold of exactly zero is rejected by the
        // range.
        PHANTOM_VEIL_HEALTH_THRESHOLD = BUILDER.comment("Health fraction (0.0-1.0) below which invisibility triggers.")
                .defineInRange("health_threshold", 0.20, 0.01, 1.0);
        PHANTOM_VEIL_INVISIBILITY_DURATION = BUILDER.defineInRange("invisibility_duration", 60, 1, 6000);
        BUILDER.pop();

        BUILDER.push("nightfall");
        NIGHTFALL_ENABLED = BUILDER.define("enabled", true);
        // Night and day multipliers share a 0.0-10.0 range, so either can be set to 0.0.
        NIGHTFALL_NIGHT_DAMAGE_MULTIPLIER = BUILDER.defineInRange("night_damage_multiplier", 1.5, 0.0, 10.0);
        NIGHTFALL_DAY_DAMAGE_MULTIPLIER = BUILDER.defineInRange("day_damage_multiplier", 0.7, 0.0, 10.0);
        NIGHTFALL_PARTICLES_ENABLED = BUILDER.define("particles_enabled", true);
        BUILDER.pop();

        // Closes the "enchantments" section opened above; the sections that follow are top-level
        // again.
        BUILDER.pop();

        BUILDER.comment("Violet sapphire ore world generation.").push("worldgen");
        ORE_GENERATION_ENABLED = BUILDER.define("ore_enabled", true);
        ORE_VEINS_PER_CHUNK = BUILDER.defineInRange("veins_per_chunk", 6, 0, 64);
        // Min and max height each accept -64 to 320 on their own; nothing in the spec forces
        // min_height to be at or below max_height.
        ORE_MIN_HEIGHT = BUILDER.defineInRange("min_height", 0, -64, 320);
        ORE_MAX_HEIGHT = BUILDER.defineInRange("max_height", 80, -64, 320);
        ORE_DROP_MIN = BUILDER.comment("Base drop count before fortune (applied on ore break when > 0).")
                .defineInRange("drop_min", 1, 0, 64);
        // Shares drop_min's 0-64 range, with no ordering enforced between the two.
        ORE_DROP_MAX = BUILDER.defineInRange("drop_max", 1, 0, 64);
        BUILDER.pop();

        BUILDER.comment("Extra loot injected into structure chests.").push("loot");
        LOOT_VILLAGE_ENABLED = BUILDER.define("village_enabled", true);
        // Each per-structure chance is a probability in 0.0-1.0 before the shared multiplier is
        // applied in getLootChance.
        LOOT_VILLAGE_CHANCE = BUILDER.defineInRange("village_chance", 0.40, 0.0, 1.0);
        LOOT_SHIPWRECK_ENABLED = BUILDER.define("shipwreck_enabled", true);
        LOOT_SHIPWRECK_CHANCE = BUILDER.defineInRange("shipwreck_chance", 0.50, 0.0, 1.0);
        LOOT_ANCIENT_CITY_ENABLED = BUILDER.define("ancient_city_enabled", true);
        LOOT_ANCIENT_CITY_CHANCE = BUILDER.defineInRange("ancient_city_chance", 0.60, 0.0, 1.0);
        // The upper bound of 10.0 lets the product with a base chance exceed 1.0; getLootChance
        // caps the result at 1.0.
        LOOT_CHANCE_MULTIPLIER = BUILDER.comment("Multiplies all structure loot chances above.")
                .defineInRange("chance_multiplier", 1.0, 0.0, 10.0);
        BUILDER.pop();

        BUILDER.comment("Item balance and optional recipes.").push("items");
        LIGHT_BLOCK_RECIPE_ENABLED = BUILDER.define("light_block_recipe_enabled", true);
        TOOL_DURABILITY_MULTIPLIER = BUILDER.defineInRange("tool_durability_multiplier", 1.0, 0.1, 10.0);
        TOOL_SPEED_MULTIPLIER = BUILDER.defineInRange("tool_speed_multiplier", 1.0, 0.1, 10.0);
        TOOL_DAMAGE_MULTIPLIER = BUILDER.defineInRange("tool_damage_multiplier", 1.0, 0.1, 10.0);
        ARMOR_DURABILITY_MULTIPLIER = BUILDER.defineInRange("armor_durability_multiplier", 1.0, 0.1, 10.0);
        ARMOR_TOUGHNESS = BUILDER.defineInRange("armor_toughness", 4.5, 0.0, 20.0);
        ARMOR_KNOCKBACK_RESISTANCE = BUILDER.defineInRange("armor_knockback_resistance", 0.2, 0.0, 1.0);
        BUILDER.pop();

        BUILDER.comment("Emerald bank settings. This is a STARTUP config and can be changed by server owners.")
                .push("bank");
        BANK_ENABLED = BUILDER.define("enabled", true);
        BANK_EMERALDS_PER_INTEREST = BUILDER.comment("How many banked emeralds are needed for +1 emerald subsidy.")
                .defineInRange("emeralds_per_interest", 10, 1, 100000);
        BANK_MIN_INTEREST_MINUTES = BUILDER.comment("Minimum minutes between bank subsidies.")
                .defineInRange("min_interest_minutes", 20, 1, 1440);
        BANK_MAX_INTEREST_MINUTES = BUILDER.comment("Maximum minutes between bank subsidies. Values below min are clamped at runtime.")
                .defineInRange("max_interest_minutes", 30, 1, 1440);
        BUILDER.pop();

        // Opens the outer "ability_damage" section; each weapon below pushes and pops its own
        // subsection inside it.
        BUILDER.comment("Special attack damage values. Multipliers scale with the player's attack damage unless marked as base damage.").push("ability_damage");
        BUILDER.push("lapis_sword");
        LAPIS_ARC_DAMAGE_MULTIPLIER = BUILDER.defineInRange("azure_arc_multiplier", 1.20, 0.0, 100.0);
        LAPIS_TIDAL_DAMAGE_MULTIPLIER = BUILDER.defineInRange("tidal_burst_multiplier", 1.28, 0.0, 100.0);
        BUILDER.pop();

        BUILDER.push("violet_sapphire_sword");
        SAPPHIRE_SWEEP_DAMAGE_MULTIPLIER = BUILDER.defineInRange("violet_sweep_multiplier", 1.35, 0.0, 100.0);
        SAPPHIRE_PULSE_DAMAGE_MULTIPLIER = BUILDER.defineInRange("chaos_pulse_multiplier", 1.60, 0.0, 100.0);
        BUILDER.pop();

        BUILDER.push("emerald_greatsword");
        EMERALD_CLEAVE_DAMAGE_MULTIPLIER = BUILDER.defineInRange("emerald_cleave_multiplier", 1.55, 0.0, 100.0);
        EMERALD_DASH_CONTACT_DAMAGE_MULTIPLIER = BUILDER.defineInRange("emerald_dash_contact_multiplier", 0.45, 0.0, 100.0);
        EMERALD_SURGE_DAMAGE_MULTIPLIER = BUILDER.defineInRange("verdant_surge_multiplier", 1.75, 0.0, 100.0);
        BUILDER.pop();

        BUILDER.push("light_of_slash");
        LIGHT_OF_SLASH_BRIGHT_BASE_MULTIPLIER = BUILDER.defineInRange("bright_base_multiplier", 1.15, 0.0, 100.0);
        LIGHT_OF_SLASH_BRIGHT_PER_LEVEL = BUILDER.defineInRange("bright_per_level", 0.10, 0.0, 100.0);
        LIGHT_OF_SLASH_DIM_BASE_MULTIPLIER = BUILDER.defineInRange("dim_base_multiplier", 1.05, 0.0, 100.0);
        LIGHT_OF_SLASH_DIM_PER_LEVEL = BUILDER.defineInRange("dim_per_level", 0.05, 0.0, 100.0);
        BUILDER.pop();

        BUILDER.push("impact_hammer");
        IMPACT_SLAM_DAMAGE_MULTIPLIER = BUILDER.defineInRange("seismic_slam_multiplier", 1.35, 0.0, 100.0);
        IMPACT_QUAKE_DAMAGE_MULTIPLIER = BUILDER.defineInRange("ground_quake_multiplier", 1.55, 0.0, 100.0);
        BUILDER.pop();

        BUILDER.push("holy_moonlight_greatsword");
        HOLY_CLEAVE_DAMAGE_MULTIPLIER = BUILDER.defineInRange("radiant_cleave_multiplier", 1.45, 0.0, 100.0);
        HOLY_BURST_DAMAGE_MULTIPLIER = BUILDER.defineInRange("holy_burst_multiplier", 1.60, 0.0, 100.0);
        BUILDER.pop();

        BUILDER.push("shadow_assassin_scythe");
        SHADOW_SWEEP_DAMAGE_MULTIPLIER = BUILDER.defineInRange("reaper_sweep_multiplier", 1.35, 0.0, 100.0);
        // Unlike every other multiplier in this section, the lower bound is 1.0, so the backstab
        // value can never scale damage down.
        SHADOW_BACKSTAB_MULTIPLIER = BUILDER.defineInRange("backstab_multiplier", 1.75, 1.0, 100.0);
        BUILDER.pop();

        BUILDER.push("songkran_water_gun");
        WATER_GUN_1_DAMAGE_MULTIPLIER = BUILDER.defineInRange("tier_1_multiplier", 0.75, 0.0, 100.0);
        WATER_GUN_2_DAMAGE_MULTIPLIER = BUILDER.defineInRange("tier_2_multiplier", 0.95, 0.0, 100.0);
        WATER_GUN_3_DAMAGE_MULTIPLIER = BUILDER.defineInRange("tier_3_multiplier", 1.20, 0.0, 100.0);
        BUILDER.pop();
        // Closes "ability_damage". The push and pop calls must be balanced before build() runs on
        // the next line.
        BUILDER.pop();
        SPEC = BUILDER.build();
    }

    /**
     * Reads the value directly with no isLoaded check. The same holds for the other death-sound
     * getters, so they give live values only once the config is loaded.
     */
    public static boolean isDeathSoundEnabled() {
        return DEATH_SOUND_ENABLED.get();
    }

    public static int getDeathSoundRadius() {
        return DEATH_SOUND_RADIUS.get();
    }

    /**
     * The spec stores doubles, so the value is narrowed to float here; the pitch getter below does
     * the same.
     */
    public static float getDeathSoundVolume() {
        return DEATH_SOUND_VOLUME.get().floatValue();
    }

    public static float getDeathSoundPitch() {
        return DEATH_SOUND_PITCH.get().floatValue();
    }

    public static boolean areEnchantmentsEnabled() {
        return ENCHANTMENTS_ENABLED.get();
    }

    /**
     * Short-circuits on the shared switch: with enchantments.enabled false this returns false even
     * if miner.enabled is true. The five getters below follow the same pattern.
     */
    public static boolean isMinerEnabled() {
        return areEnchantmentsEnabled() && MINER_ENABLED.get();
    }

    public static boolean isVeinMinerEnabled() {
        return areEnchantmentsEnabled() && VEIN_MINER_ENABLED.get();
    }

    public static boolean isWitherEnabled() {
        return areEnchantmentsEnabled() && WITHER_ENABLED.get();
    }

    public static boolean isPoisonEnabled() {
        return areEnchantmentsEnabled() && POISON_ENABLED.get();
    }

    public static boolean isPhantomVeilEnabled() {
        return areEnchantmentsEnabled() && PHANTOM_VEIL_ENABLED.get();
    }

    public static boolean isNightfallEnabled() {
        return areEnchantmentsEnabled() && NIGHTFALL_ENABLED.get();
    }

    /**
     * While SPEC is not loaded this returns true, the same as the declared default, instead of
     * reading the value.
     */
    public static boolean isOreGenerationEnabled() {
        return !SPEC.isLoaded() || ORE_GENERATION_ENABLED.get();
    }

    /**
     * The fallback 6 matches the default defined for veins_per_chunk, so results stay the same
     * before and after loading when the file is unchanged.
     */
    public static int getOreVeinsPerChunk() {
        return SPEC.isLoaded() ? ORE_VEINS_PER_CHUNK.get() : 6;
    }

    /**
     * The fallbacks 0 and 80 here and in getOreMaxHeight mirror the defined defaults for
     * min_height and max_height.
     */
    public static int getOreMinHeight() {
        return SPEC.isLoaded() ? ORE_MIN_HEIGHT.get() : 0;
    }

    public static int getOreMaxHeight() {
        return SPEC.isLoaded() ? ORE_MAX_HEIGHT.get() : 80;
    }

    /**
     * The three loot switches have no isLoaded guard and no fallback, unlike the worldgen and item
     * getters.
     */
    public static boolean isLootVillageEnabled() {
        return LOOT_VILLAGE_ENABLED.get();
    }

    public static boolean isLootShipwreckEnabled() {
        return LOOT_SHIPWRECK_ENABLED.get();
    }

    public static boolean isLootAncientCityEnabled() {
        return LOOT_ANCIENT_CITY_ENABLED.get();
    }

    /**
     * Same guard pattern as ore generation: returns true before loading, matching the default.
     */
    public static boolean isLightBlockRecipeEnabled() {
        return !SPEC.isLoaded() || LIGHT_BLOCK_RECIPE_ENABLED.get();
    }

    /**
     * Each tool and armor multiplier falls back to 1.0 before loading, matching its declared
     * default.
     */
    public static double getToolDurabilityMultiplier() {
        return SPEC.isLoaded() ? TOOL_DURABILITY_MULTIPLIER.get() : 1.0;
    }

    public static double getToolSpeedMultiplier() {
        return SPEC.isLoaded() ? TOOL_SPEED_MULTIPLIER.get() : 1.0;
    }

    public static double getToolDamageMultiplier() {
        return SPEC.isLoaded() ? TOOL_DAMAGE_MULTIPLIER.get() : 1.0;
    }

    public static double getArmorDurabilityMultiplier() {
        return SPEC.isLoaded() ? ARMOR_DURABILITY_MULTIPLIER.get() : 1.0;
    }

    /**
     * The fallbacks 4.5f and 0.2f, here and in the knockback getter, are float copies of the
     * defaults defined in the items section.
     */
    public static float getArmorToughness() {
        return SPEC.isLoaded() ? ARMOR_TOUGHNESS.get().floatValue() : 4.5f;
    }

    public static float getArmorKnockbackResistance() {
        return SPEC.isLoaded() ? ARMOR_KNOCKBACK_RESISTANCE.get().floatValue() : 0.2f;
    }

    /**
     * Returns true until SPEC is loaded, then the stored switch.
     */
    public static boolean isBankEnabled() {
        return !SPEC.isLoaded() || BANK_ENABLED.get();
    }

    /**
     * The fallback 10 matches the declared default for emeralds_per_interest.
     */
    public static int getBankEmeraldsPerInterest() {
        return SPEC.isLoaded() ? BANK_EMERALDS_PER_INTEREST.get() : 10;
    }

    /**
     * Example: the default 20 minutes becomes 20 × 60 × 20 = 24000 ticks.
     */
    public static int getBankMinInterestTicks() {
        return minutesToTicks(SPEC.isLoaded() ? BANK_MIN_INTEREST_MINUTES.get() : 20);
    }

    /**
     * Takes the larger of the max and min minutes before converting. For example, max 10 and min
     * 20 give 20 minutes, or 24000 ticks, so the returned max is never below
     * getBankMinInterestTicks. Both sides use the same fallbacks, 30 and 20, while unloaded.
     */
    public static int getBankMaxInterestTicks() {
        return minutesToTicks(Math.max(
                SPEC.isLoaded() ? BANK_MAX_INTEREST_MINUTES.get() : 30,
                SPEC.isLoaded() ? BANK_MIN_INTEREST_MINUTES.get() : 20));
    }

    /**
     * The ability multipliers from here to the end have no isLoaded guard; each narrows the stored
     * double to float.
     */
    public static float getLapisArcDamageMultiplier() {
        return LAPIS_ARC_DAMAGE_MULTIPLIER.get().floatValue();
    }

    public static float getLapisTidalDamageMultiplier() {
        return LAPIS_TIDAL_DAMAGE_MULTIPLIER.get().floatValue();
    }

    public static float getSapphireSweepDamageMultiplier() {
        return SAPPHIRE_SWEEP_DAMAGE_MULTIPLIER.get().floatValue();
    }

    public static float getSapphirePulseDamageMultiplier() {
        return SAPPHIRE_PULSE_DAMAGE_MULTIPLIER.get().floatValue();
    }

    public static float getEmeraldCleaveDamageMultiplier() {
        return EMERALD_CLEAVE_DAMAGE_MULTIPLIER.get().floatValue();
    }

    public static float getEmeraldDashContactDamageMultiplier() {
        return EMERALD_DASH_CONTACT_DAMAGE_MULTIPLIER.get().floatValue();
    }

    public static float getEmeraldSurgeDamageMultiplier() {
        return EMERALD_SURGE_DAMAGE_MULTIPLIER.get().floatValue();
    }

    /**
     * Bright and dim each have a base value and a per-level value; how they combine with an
     * enchantment level is left to the caller.
     */
    public static float getLightOfSlashBrightBaseMultiplier() {
        return LIGHT_OF_SLASH_BRIGHT_BASE_MULTIPLIER.get().floatValue();
    }

    public static float getLightOfSlashBrightPerLevel() {
        return LIGHT_OF_SLASH_BRIGHT_PER_LEVEL.get().floatValue();
    }

    public static float getLightOfSlashDimBaseMultiplier() {
        return LIGHT_OF_SLASH_DIM_BASE_MULTIPLIER.get().floatValue();
    }

    public static float getLightOfSlashDimPerLevel() {
        return LIGHT_OF_SLASH_DIM_PER_LEVEL.get().floatValue();
    }

    public static float getImpactSlamDamageMultiplier() {
        return IMPACT_SLAM_DAMAGE_MULTIPLIER.get().floatValue();
    }

    public static float getImpactQuakeDamageMultiplier() {
        return IMPACT_QUAKE_DAMAGE_MULTIPLIER.get().floatValue();
    }

    public static float getHolyCleaveDamageMultiplier() {
        return HOLY_CLEAVE_DAMAGE_MULTIPLIER.get().floatValue();
    }

    public static float getHolyBurstDamageMultiplier() {
        return HOLY_BURST_DAMAGE_MULTIPLIER.get().floatValue();
    }

    public static float getShadowSweepDamageMultiplier() {
        return SHADOW_SWEEP_DAMAGE_MULTIPLIER.get().floatValue();
    }

    /**
     * Never below 1.0, because of the range set when it was defined.
     */
    public static float getShadowBackstabMultiplier() {
        return SHADOW_BACKSTAB_MULTIPLIER.get().floatValue();
    }

    /**
     * One multiplier per water gun tier, with defaults rising from 0.75 to 0.95 to 1.20.
     */
    public static float getWaterGun1DamageMultiplier() {
        return WATER_GUN_1_DAMAGE_MULTIPLIER.get().floatValue();
    }

    public static float getWaterGun2DamageMultiplier() {
        return WATER_GUN_2_DAMAGE_MULTIPLIER.get().floatValue();
    }

    public static float getWaterGun3DamageMultiplier() {
        return WATER_GUN_3_DAMAGE_MULTIPLIER.get().floatValue();
    }

    /**
     * Uses 20 ticks per second. The largest allowed input, 1440 minutes, gives 1,728,000 ticks,
     * which fits in an int.
     */
    private static int minutesToTicks(int minutes) {
        return minutes * 60 * 20;
    }

    /**
     * Matches the source name exactly and case-sensitively. An unknown name gives a base of 0.0,
     * so its result is always 0.0; a null name throws NullPointerException from the string switch.
     * Example: village 0.40 × multiplier 1.0 = 0.40, but 0.40 × 3.0 = 1.2, which Math.min caps to
     * 1.0.
     */
    public static double getLootChance(String source) {
        double base = switch (source) {
            case "village" -> LOOT_VILLAGE_CHANCE.get();
            case "shipwreck" -> LOOT_SHIPWRECK_CHANCE.get();
            case "ancient_city" -> LOOT_ANCIENT_CITY_CHANCE.get();
            default -> 0.0;
        };
        return Math.min(1.0, base * LOOT_CHANCE_MULTIPLIER.get());
    }

    /**
     * Unknown source names count as enabled. Combined with getLootChance, such a source is allowed
     * but has a chance of 0.0. A null name throws here too, from the string switch.
     */
    public static boolean isLootSourceEnabled(String source) {
        return switch (source) {
            case "village" -> isLootVillageEnabled();
            case "shipwreck" -> isLootShipwreckEnabled();
            case "ancient_city" -> isLootAncientCityEnabled();
            default -> true;
        };
    }
}
