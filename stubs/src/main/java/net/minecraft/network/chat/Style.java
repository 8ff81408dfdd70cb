// Stand-in of Minecraft's Style: colour, bold, click and hover events (other formats are not kept).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(TextColor color, Boolean bold, ClickEvent clickEvent, HoverEvent hoverEvent) {
    public static final Style EMPTY = new Style(null, null, null, null);

    public TextColor getColor() {
        return color;
    }

    public ClickEvent getClickEvent() {
        return clickEvent;
    }

    public Style withColor(TextColor color) {
        return new Style(color, bold, clickEvent, hoverEvent);
    }

    public Style withColor(ChatFormatting format) {
        return withColor(format.getColor() == null ? null : TextColor.fromRgb(format.getColor()));
    }

    public Style withColor(int rgb) {
        return withColor(TextColor.fromRgb(rgb));
    }

    public Style withBold(Boolean bold) {
        return new Style(color, bold, clickEvent, hoverEvent);
    }

    public Style withClickEvent(ClickEvent clickEvent) {
        return new Style(color, bold, clickEvent, hoverEvent);
    }

    public Style withHoverEvent(HoverEvent hoverEvent) {
        return new Style(color, bold, clickEvent, hoverEvent);
    }

    public Style applyFormat(ChatFormatting format) {
        return switch (format) {
            case BOLD -> withBold(true);
            case RESET -> EMPTY;
            default -> format.getColor() != null ? withColor(format) : this;
        };
    }
}
