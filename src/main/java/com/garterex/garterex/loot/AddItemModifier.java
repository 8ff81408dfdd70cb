/*
 * Adds one stack of a configured item to the generated loot when the modifier's conditions pass.
 * Each loot source can be switched off and given its own chance in ModConfig, looked up by the
 * source's id. The memoized codec reads an "item" registry name and a "loot_source" string from
 * the modifier JSON. The nested LootSource enum is also used by AddTableModifier for the same
 * config gating.
 */
package com.garterex.garterex.loot;

import com.garterex.garterex.config.ModConfig;
import com.google.common.base.Suppliers;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

public class AddItemModifier extends LootModifier {
    /**
     * Memoized so the codec is built once, on the first get(). codecStart adds the standard
     * conditions field that the LootModifier constructor receives.
     */
    public static final Supplier<MapCodec<AddItemModifier>> CODEC = Suppliers.memoize(
            () -> RecordCodecBuilder.mapCodec(inst -> codecStart(inst)
                    .and(inst.group(
                            BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").forGetter(m -> m.item),
                            LootSource.CODEC.fieldOf("loot_source").forGetter(m -> m.lootSource)
                    ))
                    .apply(inst, AddItemModifier::new))
    );

    private final Item item;
    private final LootSource lootSource;

    public AddItemModifier(LootItemCondition[] conditionsIn, Item item, LootSource lootSource) {
        super(conditionsIn);
        this.item = item;
        this.lootSource = lootSource;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // A disabled source leaves the loot list untouched, before any random roll is drawn.
        if (!ModConfig.isLootSourceEnabled(lootSource.id())) {
            return generatedLoot;
        }

        double chance = ModConfig.getLootChance(lootSource.id());
        // nextDouble() is in [0, 1), so the item is added only when the roll is below the chance.
        // With a chance of 0.25, about one roll in four adds it; a chance of 0 or less never adds,
        // and 1 or more always adds.
        if (context.getRandom().nextDouble() >= chance) {
            return generatedLoot;
        }

        // The list is changed in place and also returned. The added stack has a count of 1.
        generatedLoot.add(new ItemStack(item));
        return generatedLoot;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }

    public enum LootSource {
        VILLAGE("village"),
        SHIPWRECK("shipwreck"),
        ANCIENT_CITY("ancient_city");

        /**
         * Decoding scans the values for a matching id, so "ancient_city" maps to ANCIENT_CITY. An
         * id that matches no value throws IllegalArgumentException inside the codec. Encoding
         * writes the id back out.
         */
        public static final Codec<LootSource> CODEC = Codec.STRING.xmap(
                id -> {
                    for (LootSource source : values()) {
                        if (source.id.equals(id)) {
                            return source;
                        }
                    }
                    throw new IllegalArgumentException("Unknown loot source: " + id);
                },
                LootSource::id
        );

        /**
         * The same string is the JSON value and the key passed to ModConfig for the enable flag
         * and the chance.
         */
        private final String id;

        LootSource(String id) {
            this.id = id;
        }

        public String id() {
            return id;
        }
    }
}
