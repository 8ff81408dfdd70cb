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
        // The multiplier is read once, when the registry builds this entry. Later config changes
        // do not reach the registered material.
        double durabilityMult = ModConfig.getArmorDurabilityMultiplier();
        return new ArmorMaterial(
                Util.make(new EnumMap<>(ArmorItem.Type.class), map -> {
                    // These values are defense points per armor slot, and the multiplier scales
                    // them. The cast truncates: with a multiplier of 1.5, boots get (int) 7.5 = 7.
                    map.put(ArmorItem.Type.BOOTS, (int) (5 * durabilityMult));
                    map.put(ArmorItem.Type.LEGGINGS, (int) (8 * durabilityMult));
                    map.put(ArmorItem.Type.CHESTPLATE, (int) (10 * durabilityMult));
                    map.put(ArmorItem.Type.HELMET, (int) (5 * durabilityMult));
                    map.put(ArmorItem.Type.BODY, (int) (13 * durabilityMult));
                }),
                (int) (25 * durabilityMult),
                SoundEvents.ARMOR_EQUIP_DIAMOND,
                () -> Ingredient.of(ModItems.VIOLET_SAPPHIRE.get()),
                List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath("garterex", "violet_sapphire"))),
                ModConfig.getArmorToughness(),
                ModConfig.getArmorKnockbackResistance()
        );
    });

    public static void register(IEventBus eventBus) {
        ARMOR_MATERIALS.register(eventBus);
    }
}
