/*
 * Stores a player's chosen name color as a string in persistent NBT and turns user input into a
 * TextColor. Accepted input covers English and German color names, long or short hex with an
 * optional "#", and several reset words. Setting or clearing a color refreshes the display and tab
 * list names right away. getStoredColorValue and applyStoredColorValue pass the raw stored string
 * around without interpreting it, which PlayerAfkState uses to save and restore a color. The
 * stored string is parsed again on each read.
 */
package com.garterex.garterex.player;

import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerPlayer;

public final class PlayerNameColors {
    /**
     * The value is the encoded string written by encodeColor, such as "#FF5555".
     */
    private static final String NBT_KEY = "garterex:name_color";

    /**
     * Keys must be lowercase because parseColor lowercases input before looking it up. German
     * names are listed both with umlauts or ß and in transliterated form. Map.ofEntries throws at
     * class load if a key is repeated.
     */
    private static final Map<String, ChatFormatting> NAMED_COLORS = Map.ofEntries(
            Map.entry("black", ChatFormatting.BLACK),
            Map.entry("schwarz", ChatFormatting.BLACK),
            Map.entry("dark_blue", ChatFormatting.DARK_BLUE),
            Map.entry("dunkelblau", ChatFormatting.DARK_BLUE),
            Map.entry("dark_green", ChatFormatting.DARK_GREEN),
            Map.entry("dunkelgruen", ChatFormatting.DARK_GREEN),
            Map.entry("dunkelgrün", ChatFormatting.DARK_GREEN),
            Map.entry("dark_aqua", ChatFormatting.DARK_AQUA),
            Map.entry("dunkelaqua", ChatFormatting.DARK_AQUA),
            Map.entry("dark_red", ChatFormatting.DARK_RED),
            Map.entry("dunkelrot", ChatFormatting.DARK_RED),
            Map.entry("dark_purple", ChatFormatting.DARK_PURPLE),
            Map.entry("dunkellila", ChatFormatting.DARK_PURPLE),
            Map.entry("gold", ChatFormatting.GOLD),
            Map.entry("gray", ChatFormatting.GRAY),
            Map.entry("grau", ChatFormatting.GRAY),
            Map.entry("dark_gray", ChatFormatting.DARK_GRAY),
            Map.entry("dunkelgrau", ChatFormatting.DARK_GRAY),
            Map.entry("blue", ChatFormatting.BLUE),
            Map.entry("blau", ChatFormatting.BLUE),
            Map.entry("green", ChatFormatting.GREEN),
            Map.entry("gruen", ChatFormatting.GREEN),
            Map.entry("grün", ChatFormatting.GREEN),
            Map.entry("aqua", ChatFormatting.AQUA),
            Map.entry("red", ChatFormatting.RED),
            Map.entry("rot", ChatFormatting.RED),
            Map.entry("light_purple", ChatFormatting.LIGHT_PURPLE),
            Map.entry("lila", ChatFormatting.LIGHT_PURPLE),
            Map.entry("pink", ChatFormatting.LIGHT_PURPLE),
            Map.entry("yellow", ChatFormatting.YELLOW),
            Map.entry("gelb", ChatFormatting.YELLOW),
            Map.entry("white", ChatFormatting.WHITE),
            Map.entry("weiss", ChatFormatting.WHITE),
            Map.entry("weiß", ChatFormatting.WHITE)
    );

    private PlayerNameColors() {
    }

    public static Optional<TextColor> getColor(ServerPlayer player) {
        if (!player.getPersistentData().contains(NBT_KEY)) {
            return Optional.empty();
        }

        // A stored string that no longer parses gives an empty result, the same as having no key.
        return parseColor(player.getPersistentData().getString(NBT_KEY));
    }

    public static void setColor(ServerPlayer player, TextColor color) {
        // Encodes the color to a string before storing it, then refreshes the names so the new
        // color shows.
        player.getPersistentData().putString(NBT_KEY, encodeColor(color));
        refreshName(player);
    }

    public static void clearColor(ServerPlayer player) {
        player.getPersistentData().remove(NBT_KEY);
        refreshName(player);
    }

    public static Optional<String> getStoredColorValue(ServerPlayer player) {
        if (!player.getPersistentData().contains(NBT_KEY)) {
            return Optional.empty();
        }

        // Returns the raw string without parsing it, so it can later be restored exactly as
        // stored.
        return Optional.of(player.getPersistentData().getString(NBT_KEY));
    }

    public static void applyStoredColorValue(ServerPlayer player, String encodedColor) {
        // Null, empty and unparseable values all end with the color cleared.
        if (encodedColor == null || encodedColor.isEmpty()) {
            clearColor(player);
            return;
        }

        parseColor(encodedColor)
                .ifPresentOrElse(color -> setColor(player, color), () -> clearColor(player));
    }

    public static TextColor darkGrayColor() {
        return TextColor.fromRgb(ChatFormatting.DARK_GRAY.getColor());
    }

    public static void refreshName(ServerPlayer player) {
        // Refreshes both the display name and the tab list name, so the stored color shows in each
        // place.
        player.refreshDisplayName();
        player.refreshTabListName();
    }

    public static Component coloredName(ServerPlayer player) {
        // Uses the bare profile name, so the result is just the username in the stored color, or
        // plain when none is set.
        String username = player.getGameProfile().getName();
        return getColor(player)
                .map(color -> Component.literal(username).withStyle(style -> style.withColor(color)))
                .orElse(Component.literal(username));
    }

    public static Optional<TextColor> parseColor(String input) {
        if (input == null || input.isBlank()) {
            return Optional.empty();
        }

        String normalized = input.trim().toLowerCase(Locale.ROOT);
        // Reset words return empty, just like invalid input, so callers cannot tell "clear" apart
        // from a typo.
        if (normalized.equals("reset") || normalized.equals("clear") || normalized.equals("zurueck")
                || normalized.equals("zurück") || normalized.equals("none")) {
            return Optional.empty();
        }

        ChatFormatting named = NAMED_COLORS.get(normalized);
        // A ChatFormatting has no RGB value when it is a style code rather than a color; the null
        // check covers that case.
        if (named != null && named.getColor() != null) {
            return Optional.of(TextColor.fromRgb(named.getColor()));
        }

        // A leading "#" is optional, so "#ff5555" and "ff5555" parse the same way.
        String hex = normalized.startsWith("#") ? normalized.substring(1) : normalized;
        // Expand short form such as "f0a" to "ff00aa"
        if (hex.length() == 3) {
            hex = "" + hex.charAt(0) + hex.charAt(0)
                    + hex.charAt(1) + hex.charAt(1)
                    + hex.charAt(2) + hex.charAt(2);
        }

        // After expansion, exactly six lowercase hex digits are required. "#FF5555" becomes
        // "ff5555" and parses to 0xFF5555; "12345" and "ggg" are rejected.
        if (hex.length() != 6 || !hex.matches("[0-9a-f]+")) {
            return Optional.empty();
        }

        try {
            // Six hex digits are at most 0xFFFFFF, which fits in an int.
            return Optional.of(TextColor.fromRgb(Integer.parseInt(hex, 16)));
        } catch (NumberFormatException ignored) {
            return Optional.empty();
        }
    }

    private static String encodeColor(TextColor color) {
        Integer rgb = color.getValue();
        if (rgb != null) {
            // Masked to 24 bits and zero-padded in uppercase, so 0x00AA00 is stored as "#00AA00".
            // parseColor reads this back because it lowercases before matching.
            return "#" + String.format("%06X", rgb & 0xFFFFFF);
        }
        return color.toString();
    }

    public static String[] colorSuggestions() {
        // A new array each call, holding a subset of the accepted inputs. Every entry parses to a
        // color except "reset", which clears it.
        return new String[]{
                "red", "rot",
                "blue", "blau",
                "green", "grün",
                "yellow", "gelb",
                "gold",
                "aqua",
                "lila", "pink",
                "white", "weiß",
                "gray", "grau",
                "dark_red", "dark_blue",
                "light_purple",
                "#FF5555",
                "reset"
        };
    }
}
