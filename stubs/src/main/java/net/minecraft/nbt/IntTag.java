// Stand-in of Minecraft's IntTag.
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
    public byte getId() {
        return TAG_INT;
    }

    public Tag copy() {
        return this;
    }
}
