// Stand-in of Minecraft's ArmorItem (plain: material and slot type, defense read from the material, slot durability).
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

    /** Each slot's durability per point of the material's durability factor. */
    public enum Type {
        HELMET(11), CHESTPLATE(16), LEGGINGS(15), BOOTS(13), BODY(16);

        private final int unitDurability;

        Type(int unitDurability) {
            this.unitDurability = unitDurability;
        }

        public int getDurability(int durabilityFactor) {
            return unitDurability * durabilityFactor;
        }
    }
}
