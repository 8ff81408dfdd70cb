// Stand-in of Minecraft's player Inventory (36 main slots, 4 armor, 1 offhand = container slots 0-35, 36-39, 40).
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = slots(36), armor = slots(4), offhand = slots(1);
    private final List<List<ItemStack>> compartments = List.of(items, armor, offhand);
    public final Player player;
    public int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    private static List<ItemStack> slots(int size) {
        ItemStack[] stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.EMPTY);
        return Arrays.asList(stacks);
    }

    public int getContainerSize() {
        return 41;
    }

    public ItemStack getItem(int slot) {
        for (List<ItemStack> list : compartments) {
            if (slot < list.size()) return list.get(slot);
            slot -= list.size();
        }
        return ItemStack.EMPTY;
    }

    public void setItem(int slot, ItemStack stack) {
        for (List<ItemStack> list : compartments) {
            if (slot < list.size()) {
                list.set(slot, stack);
                return;
            }
            slot -= list.size();
        }
    }

    public ItemStack getSelected() {
        return items.get(selected);
    }

    public ItemStack removeItem(int slot, int count) {
        ItemStack stack = getItem(slot);
        return stack.isEmpty() ? ItemStack.EMPTY : stack.split(count);
    }

    public ItemStack removeFromSelected(boolean fullStack) {
        ItemStack stack = getSelected();
        return stack.isEmpty() ? ItemStack.EMPTY : removeItem(selected, fullStack ? stack.getCount() : 1);
    }

    // Fills matching stacks first, then empty main slots; the stack shrinks by what went in. True when all of it fit.
    public boolean add(ItemStack stack) {
        // The selected slot and the offhand get no priority here, while Minecraft fills matching
        // stacks there before the other main slots.
        for (ItemStack s : items) {
            if (stack.isEmpty()) break;
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < s.getMaxStackSize()) {
                int n = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(n);
                stack.shrink(n);
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) items.set(i, stack.split(Math.min(stack.getCount(), stack.getMaxStackSize())));
        }
        return stack.isEmpty();
    }

    // What does not fit is dropped at the player (no toss event).
    public void placeItemBackInInventory(ItemStack stack) {
        if (!add(stack)) player.drop(stack, false, false);
    }

    public int countItem(Item item) {
        int count = 0;
        for (List<ItemStack> list : compartments) {
            for (ItemStack s : list) if (s.is(item)) count += s.getCount();
        }
        return count;
    }

    public void replaceWith(Inventory other) {
        for (int i = 0; i < getContainerSize(); i++) setItem(i, other.getItem(i));
        selected = other.selected;
    }
}
