// Stand-in of Minecraft's NBT Tag: common type of the value, list and compound tags.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_BYTE = 1;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;

    byte getId();

    Tag copy();
}
