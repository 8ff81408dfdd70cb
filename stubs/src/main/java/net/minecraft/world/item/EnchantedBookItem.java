// Stand-in of Minecraft's EnchantedBookItem (plain).
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Gives each book an empty stored-enchantments component and builds a single-enchantment book
 * through EnchantmentHelper.
 */
public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Item.Properties properties) {
        super(properties.component(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY));
    }

    public static ItemStack createForEnchantment(EnchantmentInstance instance) {
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        EnchantmentHelper.updateEnchantments(book, mutable -> mutable.set(instance.enchantment(), instance.level()));
        return book;
    }
}
