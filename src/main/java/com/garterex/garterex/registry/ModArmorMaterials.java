package com.garterex.garterex.registry;

import com.garterex.garterex.config.ModConfig;

import java.util.EnumMap;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModArmorMaterials {
    public static final DeferredRegister<ArmorMaterial> ARMOR_MATERIALS = DeferredRegister.create(Registries.ARMOR_MATERIAL, "garterex");

    public static final Holder<ArmorMaterial> VIOLET_SAPPHIRE = ARMOR_MATERIALS.register("violet_sapphire", () -> {
        return new ArmorMaterial(
                Util.make(new EnumMap<>(ArmorItem.Type.class), map -> {
                    // These values are defense points per armor slot. The durability multiplier
                    // scales each piece's durability instead (see durability).
                    map.put(ArmorItem.Type.BOOTS, 5);
                    map.put(ArmorItem.Type.LEGGINGS, 8);
                    map.put(ArmorItem.Type.CHESTPLATE, 10);
                    map.put(ArmorItem.Type.HELMET, 5);
                    map.put(ArmorItem.Type.BODY, 13);
                }),
                25,
                SoundEvents.ARMOR_EQUIP_DIAMOND,
                () -> Ingredient.of(ModItems.VIOLET_SAPPHIRE.get()),
                List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath("garterex", "violet_sapphire"))),
                ModConfig.getArmorToughness(),
                ModConfig.getArmorKnockbackResistance()
        );
    });

    /**
     * A piece's durability: the slot's share of a factor of 25, times the config's armor durability
     * multiplier. The cast truncates: with a multiplier of 1.5 the factor is (int) 37.5 = 37. It is
     * read when the item registers; later config changes do not reach it.
     */
    public static int durability(ArmorItem.Type type) {
        return type.getDurability((int) (25 * ModConfig.getArmorDurabilityMultiplier()));
    }

    public static void register(IEventBus eventBus) {
        ARMOR_MATERIALS.register(eventBus);
    }
}
