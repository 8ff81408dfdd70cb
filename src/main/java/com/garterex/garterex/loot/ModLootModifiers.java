/*
 * Binds the two loot modifier codecs to registry names through a NeoForge DeferredRegister. The
 * entries only become real once register attaches the deferred register to an event bus.
 */
package com.garterex.garterex.loot;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Registers the codecs under the "garterex" namespace, so modifier JSON refers to them as
 * "garterex:add_item" and "garterex:add_table".
 */
public class ModLootModifiers {
    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> LOOT_MODIFIER_SERIALIZERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "garterex");

    /**
     * The lambda defers to the memoized CODEC, so the registry entry and codec() return the same
     * instance.
     */
    public static final Supplier<MapCodec<AddItemModifier>> ADD_ITEM =
            LOOT_MODIFIER_SERIALIZERS.register("add_item", () -> AddItemModifier.CODEC.get());
    public static final Supplier<MapCodec<AddTableModifier>> ADD_TABLE =
            LOOT_MODIFIER_SERIALIZERS.register("add_table", () -> AddTableModifier.CODEC.get());

    /**
     * Hooks the deferred register onto the given bus so that its registration event adds both
     * entries. This should be the mod event bus, as the DeferredRegister convention requires.
     */
    public static void register(IEventBus eventBus) {
        LOOT_MODIFIER_SERIALIZERS.register(eventBus);
    }
}
