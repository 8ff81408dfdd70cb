// Stand-in of Minecraft's ItemLike (plain).
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
