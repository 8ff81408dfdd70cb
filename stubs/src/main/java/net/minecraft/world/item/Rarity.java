// Stand-in of Minecraft's Rarity (plain).
package net.minecraft.world.item;

public enum Rarity {
    COMMON, UNCOMMON, RARE, EPIC
}
