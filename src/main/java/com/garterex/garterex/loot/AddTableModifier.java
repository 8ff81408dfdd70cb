/*
 * Rolls a whole extra loot table into the generated loot, with the same enable and chance gating
 * as AddItemModifier, keyed by the shared LootSource. The codec reads the table's resource
 * location from "lootTable" and the source from "loot_source". When the roll passes, the table is
 * resolved through the loot context's registry lookup and its results are appended to the list
 * being modified.
 */
package com.garterex.garterex.loot;

import com.garterex.garterex.config.ModConfig;
import com.google.common.base.Suppliers;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

public class AddTableModifier extends LootModifier {
    /**
     * The table field is spelled "lootTable" in camel case, while the source field is
     * "loot_source". Modifier JSON must use exactly these names.
     */
    public static final Supplier<MapCodec<AddTableModifier>> CODEC = Suppliers.memoize(
            () -> RecordCodecBuilder.mapCodec(inst -> codecStart(inst)
                    .and(inst.group(
                            ResourceLocation.CODEC.fieldOf("lootTable").forGetter(m -> m.lootTable),
                            AddItemModifier.LootSource.CODEC.fieldOf("loot_source").forGetter(m -> m.lootSource)
                    ))
                    .apply(inst, AddTableModifier::new))
    );

    private final ResourceLocation lootTable;
    private final AddItemModifier.LootSource lootSource;

    public AddTableModifier(LootItemCondition[] conditionsIn, ResourceLocation lootTable, AddItemModifier.LootSource lootSource) {
        super(conditionsIn);
        this.lootTable = lootTable;
        this.lootSource = lootSource;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        if (!ModConfig.isLootSourceEnabled(lootSource.id())) {
            return generatedLoot;
        }

        double chance = ModConfig.getLootChance(lootSource.id());
        // The roll must come in below the configured chance. For example, a chance of 0.1 rolls
        // the extra table about one time in ten.
        if (context.getRandom().nextDouble() >= chance) {
            return generatedLoot;
        }

        // Resolves the id against the loot table registry available to this context. If the
        // registry or the key is missing, ifPresent skips the step and the loot comes back without
        // any added items.
        context.getResolver()
                .lookup(Registries.LOOT_TABLE)
                .flatMap(lookup -> lookup.get(ResourceKey.create(Registries.LOOT_TABLE, lootTable)))
                .map(ref -> ref.value())
                .ifPresent(table -> {
                    // Rolls the table with the same context as the loot being modified. Each
                    // generated stack is appended directly to the list being returned.
                    table.getRandomItems(context, generatedLoot::add);
                });

        return generatedLoot;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}
