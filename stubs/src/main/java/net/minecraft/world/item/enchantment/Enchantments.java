// Stand-in of Minecraft's Enchantments (plain: vanilla keys with their max levels; bootstrap fills a registry).
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
    private static final Map<ResourceKey<Enchantment>, Integer> MAX_LEVELS = new LinkedHashMap<>();
    public static final ResourceKey<Enchantment> SHARPNESS = key("sharpness", 5);
    public static final ResourceKey<Enchantment> SMITE = key("smite", 5);
    public static final ResourceKey<Enchantment> BANE_OF_ARTHROPODS = key("bane_of_arthropods", 5);
    public static final ResourceKey<Enchantment> KNOCKBACK = key("knockback", 2);
    public static final ResourceKey<Enchantment> FIRE_ASPECT = key("fire_aspect", 2);
    public static final ResourceKey<Enchantment> LOOTING = key("looting", 3);
    public static final ResourceKey<Enchantment> SWEEPING_EDGE = key("sweeping_edge", 3);
    public static final ResourceKey<Enchantment> EFFICIENCY = key("efficiency", 5);
    public static final ResourceKey<Enchantment> SILK_TOUCH = key("silk_touch", 1);
    public static final ResourceKey<Enchantment> UNBREAKING = key("unbreaking", 3);
    public static final ResourceKey<Enchantment> FORTUNE = key("fortune", 3);
    public static final ResourceKey<Enchantment> MENDING = key("mending", 1);
    public static final ResourceKey<Enchantment> DENSITY = key("density", 5);
    public static final ResourceKey<Enchantment> BREACH = key("breach", 4);
    public static final ResourceKey<Enchantment> WIND_BURST = key("wind_burst", 3);

    private Enchantments() {
    }

    private static ResourceKey<Enchantment> key(String name, int maxLevel) {
        ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name));
        MAX_LEVELS.put(key, maxLevel);
        return key;
    }

    /** Registers every vanilla enchantment above, named "enchantment.minecraft.<name>". */
    public static void bootstrap(Registry<Enchantment> registry) {
        // Only the fifteen keys above are registered, each with just a name and a max level, while
        // the game's bootstrap registers every vanilla enchantment with its costs, slots and
        // effects.
        MAX_LEVELS.forEach((key, max) -> registry.register(key.location(),
                new Enchantment(Component.translatable("enchantment.minecraft." + key.location().getPath()), max)));
    }
}
