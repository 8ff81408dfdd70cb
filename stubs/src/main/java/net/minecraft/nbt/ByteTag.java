// Stand-in of Minecraft's ByteTag (also holds booleans).
package net.minecraft.nbt;

public record ByteTag(byte value) implements Tag {
    public byte getId() {
        return TAG_BYTE;
    }

    public Tag copy() {
        return this;
    }
}
