/*
 * Registers the mod's sound events on a deferred register that register must attach to the mod
 * event bus before the sound event registry fires. Other code plays the sounds through the
 * returned holders.
 */
package com.garterex.garterex.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(Registries.SOUND_EVENT, "garterex");

    /**
     * Each event uses the same path for its registry id and its sound location, so the matching
     * sounds.json entry must use that name. A variable range event is heard within 16 blocks, and
     * that distance grows with volumes above 1.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> SLASH_SWORD =
            SOUND_EVENTS.register(
                    "slash_sword",
                    () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("garterex", "slash_sword")));

    public static final DeferredHolder<SoundEvent, SoundEvent> GAMBLE_SPIN =
            SOUND_EVENTS.register(
                    "gamble_spin",
                    () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("garterex", "gamble_spin")));

    public static final DeferredHolder<SoundEvent, SoundEvent> GAMBLE_JACKPOT =
            SOUND_EVENTS.register(
                    "gamble_jackpot",
                    () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("garterex", "gamble_jackpot")));

    public static final DeferredHolder<SoundEvent, SoundEvent> GAMBLE_MONEY =
            SOUND_EVENTS.register(
                    "gamble_money",
                    () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("garterex", "gamble_money")));

    public static final DeferredHolder<SoundEvent, SoundEvent> ULTIMATE_MACE_LAUNCH =
            SOUND_EVENTS.register(
                    "ultimate_mace_launch",
                    () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("garterex", "ultimate_mace_launch")));

    private ModSounds() {}

    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
