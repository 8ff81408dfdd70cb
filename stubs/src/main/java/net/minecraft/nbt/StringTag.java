// Stand-in of Minecraft's StringTag.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    public byte getId() {
        return TAG_STRING;
    }

    public Tag copy() {
        return this;
    }
}
