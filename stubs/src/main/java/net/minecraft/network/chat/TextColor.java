// Stand-in of Minecraft's TextColor: an RGB value, shown as #RRGGBB.
package net.minecraft.network.chat;

public record TextColor(int value) {
    public static TextColor fromRgb(int rgb) {
        return new TextColor(rgb & 0xFFFFFF);
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.format("#%06X", value);
    }
}
