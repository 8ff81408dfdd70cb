// Stand-in of Minecraft's ArmorItem (plain: material and slot type, defense read from the material).
package net.minecraft.world.item;

import net.minecraft.core.Holder;

public class ArmorItem extends Item {
    private final Holder<ArmorMaterial> material;
    private final Type type;

    public ArmorItem(Holder<ArmorMaterial> material, Type type, Item.Properties properties) {
        super(properties);
        this.material = material;
        this.type = type;
    }

    public int getDefense() {
        return material.value().defense().getOrDefault(type, 0);
    }

    public enum Type {
        HELMET, CHESTPLATE, LEGGINGS, BOOTS, BODY
    }
}
