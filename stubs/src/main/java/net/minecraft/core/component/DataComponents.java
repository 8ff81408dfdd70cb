// Stand-in of Minecraft's DataComponents (plain: the item components the mod and the stand-in use).
package net.minecraft.core.component;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data");
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size");
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage");
    public static final DataComponentType<Integer> DAMAGE = register("damage");
    public static final DataComponentType<Rarity> RARITY = register("rarity");
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments");
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = register("attribute_modifiers");
    public static final DataComponentType<Boolean> ENCHANTMENT_GLINT_OVERRIDE = register("enchantment_glint_override");
    public static final DataComponentType<Boolean> FIRE_RESISTANT = register("fire_resistant");
    public static final DataComponentType<FoodProperties> FOOD = register("food");
    public static final DataComponentType<Tool> TOOL = register("tool");
    public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = register("stored_enchantments");
    public static final DataComponentType<ResourceKey<JukeboxSong>> JUKEBOX_PLAYABLE = register("jukebox_playable");

    private DataComponents() {
    }

    /**
     * Registers a bare type with no codecs; Minecraft builds each type with its persistent and
     * network codecs.
     */
    private static <T> DataComponentType<T> register(String name) {
        DataComponentType<T> type = new DataComponentType<>();
        BuiltInRegistries.DATA_COMPONENT_TYPE.register(ResourceLocation.withDefaultNamespace(name), type);
        return type;
    }
}
