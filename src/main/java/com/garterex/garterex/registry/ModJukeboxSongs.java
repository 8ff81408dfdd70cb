/*
 * Holds the resource key the music disc item points at. The song itself is not registered here; it
 * is resolved by this key from the data-driven jukebox song registry.
 */
package com.garterex.garterex.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.JukeboxSong;

/** JukeboxSong registry keys of the mod. */
public final class ModJukeboxSongs {
    public static final ResourceKey<JukeboxSong> BLOCK_BELL_DRIFT = ResourceKey.create(
            Registries.JUKEBOX_SONG,
            ResourceLocation.fromNamespaceAndPath("garterex", "block_bell_drift"));

    private ModJukeboxSongs() {}
}
