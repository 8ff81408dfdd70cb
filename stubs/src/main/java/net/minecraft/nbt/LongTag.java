// Stand-in of Minecraft's LongTag.
package net.minecraft.nbt;

public record LongTag(long value) implements Tag {
    public byte getId() {
        return TAG_LONG;
    }

    public Tag copy() {
        return this;
    }
}
