package com.garterex.garterex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tier;

/** A plain pickaxe of the Rainbow tier; its numbers come from the tier and ModItems. */
public class RainbowPickaxeItem extends PickaxeItem {
    public RainbowPickaxeItem(Tier tier, Item.Properties properties) {
        super(tier, properties);
    }
}
