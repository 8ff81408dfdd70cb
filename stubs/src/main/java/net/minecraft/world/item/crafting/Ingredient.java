// Stand-in of Minecraft's Ingredient: matches stacks of any of its items.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public final class Ingredient implements Predicate<ItemStack> {
    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = items;
    }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemLike::asItem).toList());
    }

    @Override
    public boolean test(ItemStack stack) {
        // With no items this matches nothing, while the game's empty ingredient matches an empty
        // stack.
        return stack != null && items.stream().anyMatch(stack::is);
    }
}
