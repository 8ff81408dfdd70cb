// Stand-in of Minecraft's DataComponentType (plain: an identity key for a stack component).
package net.minecraft.core.component;

import net.minecraft.core.registries.BuiltInRegistries;

public final class DataComponentType<T> {
    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this));
    }
}
