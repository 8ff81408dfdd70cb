/*
 * Awards a criterion of one of the mod's own advancements to a server player. The advancement is
 * looked up by path in the mod's namespace on the player's server, and the two-argument form
 * reuses the path as the criterion name.
 */
package com.garterex.garterex.advancement;

import com.garterex.garterex.FakeTimsThings;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerPlayer;

public final class ModAdvancements {
    private ModAdvancements() {
    }

    public static void grant(ServerPlayer player, String path, String criterion) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(FakeTimsThings.MOD_ID, path);
        ServerAdvancementManager manager = player.getServer().getAdvancements();
        // Lookup by id in the server's loaded advancements; an unknown id gives null.
        AdvancementHolder advancement = manager.get(id);
        // An id with no loaded advancement leaves the player untouched rather than failing.
        if (advancement != null) {
            player.getAdvancements().award(advancement, criterion);
        }
    }

    /**
     * Fits advancements whose criterion is named the same as the advancement path.
     */
    public static void grant(ServerPlayer player, String path) {
        grant(player, path, path);
    }
}
