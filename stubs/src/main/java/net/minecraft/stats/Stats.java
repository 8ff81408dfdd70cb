// Stand-in of Minecraft's Stats (only ITEM_USED).
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public class Stats {
    public static final StatType<Item> ITEM_USED = new StatType<>();
}
