/*
 * Tests the startup config file, written before the server is created because the registry events
 * read it when items are registered. The file sets a valid edit, a disabled bank and two values
 * outside their ranges. After loading, the file must hold every key: edited values kept, missing
 * keys written with their defaults, and out-of-range values written back corrected.
 */
package com.garterex.garterex.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.garterex.garterex.TestServer;
import com.garterex.garterex.registry.ModItems;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.junit.jupiter.api.Test;

class ModConfigTest {
    @Test
    void configFileGetsEveryKeyKeepsEditsAndCorrectsRanges() throws Exception {
        Path dir = Files.createTempDirectory("garterex");
        Path file = dir.resolve("config/garterex-startup.toml");
        Files.createDirectories(file.getParent());
        // enabled = false and the 2.0 multiplier are valid edits, while emeralds_per_interest 0
        // and max_interest_minutes 99999 lie outside their ranges.
        Files.writeString(file, "[items]\ntool_damage_multiplier = 2.0\n"
                + "[bank]\nenabled = false\nemeralds_per_interest = 0\nmax_interest_minutes = 99999\n");

        MinecraftServer server = new MinecraftServer(dir);
        ServerPlayer player = server.addPlayer("Alex");
        server.runCommand(player, "/bank");
        // bank.enabled = false makes /bank reply only with the disabled key.
        assertEquals(List.of("command.garterex.bank.disabled"), TestServer.keys(player));
        // The registry events read the startup config: the violet sapphire tier's bonus of 6 doubles (1 + 3 + 12).
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.VIOLET_SAPPHIRE_SWORD.get()));
        assertEquals(16, player.getAttributeValue(Attributes.ATTACK_DAMAGE));

        try (CommentedFileConfig toml = CommentedFileConfig.of(file)) {
            toml.load();
            // Every public static ConfigValue outside the bank section, apart from the edited
            // multiplier, must appear in the file with its default value.
            for (Field field : ModConfig.class.getFields()) {
                if (field.get(null) instanceof ModConfigSpec.ConfigValue<?> value && !value.getPath().get(0).equals("bank")
                        && value != ModConfig.TOOL_DAMAGE_MULTIPLIER) {
                    assertEquals(value.getDefault(), toml.get(value.getPath()), value.getPath().toString());
                }
            }
            // The edited false stays, 0 is written back as 1, 99999 as 1440, and the missing
            // min_interest_minutes is added as 20.
            assertEquals(List.of(false, 1, 20, 1440), List.of(toml.get("bank.enabled"), toml.get("bank.emeralds_per_interest"),
                    toml.get("bank.min_interest_minutes"), toml.get("bank.max_interest_minutes")));
        }
        // The getter returns the corrected 1, not the 0 from the file.
        assertEquals(1, ModConfig.getBankEmeraldsPerInterest());
    }
}
