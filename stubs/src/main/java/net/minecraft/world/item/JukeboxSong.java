// Stand-in of Minecraft's JukeboxSong (plain record, read from a jukebox_song data file).
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.enchantment.Enchantment;

public record JukeboxSong(Holder<SoundEvent> soundEvent, Component description, float lengthInSeconds, int comparatorOutput) {
    /** sound_event: the id of a registered sound event, or an inline {"sound_id": id}. */
    public static JukeboxSong fromJson(JsonObject json) {
        JsonElement event = json.get("sound_event");
        // An inline event's range field is ignored here, always giving a variable-range event,
        // while the game reads an optional fixed range.
        Holder<SoundEvent> sound = event.isJsonObject()
                ? Holder.direct(SoundEvent.createVariableRangeEvent(ResourceLocation.parse(event.getAsJsonObject().get("sound_id").getAsString())))
                : BuiltInRegistries.SOUND_EVENT.getHolder(ResourceLocation.parse(event.getAsString())).orElseThrow(
                        () -> new IllegalArgumentException("Unknown sound event " + event));
        return new JukeboxSong(sound,
                Enchantment.componentFromJson(json.get("description")),
                json.get("length_in_seconds").getAsFloat(), json.get("comparator_output").getAsInt());
    }
}
