// Stand-in of Minecraft's IntArrayTag (used for UUIDs).
package net.minecraft.nbt;

import java.util.Arrays;

public record IntArrayTag(int[] value) implements Tag {
    public byte getId() {
        return TAG_INT_ARRAY;
    }

    public Tag copy() {
        return new IntArrayTag(value.clone());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntArrayTag t && Arrays.equals(value, t.value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }
}
