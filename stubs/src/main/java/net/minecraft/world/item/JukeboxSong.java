// Stand-in of Minecraft's JukeboxSong (plain record, read from a jukebox_song data file).
package net.minecraft.world.item;

import com.google.gson.JsonObject;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.enchantment.Enchantment;

public record JukeboxSong(Holder<SoundEvent> soundEvent, Component description, float lengthInSeconds, int comparatorOutput) {
    /** The sound_event id must name a registered sound event. */
    public static JukeboxSong fromJson(JsonObject json) {
        ResourceLocation sound = ResourceLocation.parse(json.get("sound_event").getAsString());
        return new JukeboxSong(BuiltInRegistries.SOUND_EVENT.getHolder(sound).orElseThrow(
                () -> new IllegalArgumentException("Unknown sound event " + sound)),
                Enchantment.componentFromJson(json.get("description")),
                json.get("length_in_seconds").getAsFloat(), json.get("comparator_output").getAsInt());
    }
}
