// Stand-in of Minecraft's DataComponentType (plain: an identity key for a stack component).
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
