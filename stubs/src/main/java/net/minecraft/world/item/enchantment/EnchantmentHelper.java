// Stand-in of Minecraft's EnchantmentHelper (plain: levels read from and written to stack components).
package net.minecraft.world.item.enchantment;

import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    /** Enchanted books keep theirs as STORED_ENCHANTMENTS, every other stack as ENCHANTMENTS. */
    public static DataComponentType<ItemEnchantments> getComponentType(ItemStack stack) {
        return stack.is(Items.ENCHANTED_BOOK) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS;
    }

    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return stack.getOrDefault(getComponentType(stack), ItemEnchantments.EMPTY).getLevel(enchantment);
    }

    /** The highest level among the entity's held and worn stacks. */
    public static int getEnchantmentLevel(Holder<Enchantment> enchantment, LivingEntity entity) {
        int level = 0;
        // Every equipment slot counts here, while the game reads only the slots the enchantment's
        // definition names, so a level on an item in an unlisted slot counts here but not in the
        // game.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            level = Math.max(level, getItemEnchantmentLevel(enchantment, entity.getItemBySlot(slot)));
        }
        return level;
    }

    public static ItemEnchantments updateEnchantments(ItemStack stack, Consumer<ItemEnchantments.Mutable> updater) {
        DataComponentType<ItemEnchantments> type = getComponentType(stack);
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(stack.getOrDefault(type, ItemEnchantments.EMPTY));
        updater.accept(mutable);
        ItemEnchantments result = mutable.toImmutable();
        stack.set(type, result);
        return result;
    }
}
