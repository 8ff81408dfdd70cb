// Stand-in of Minecraft's UseAnim (plain).
package net.minecraft.world.item;

public enum UseAnim {
    NONE, EAT, DRINK
}
