// Stand-in of Minecraft's ItemEnchantments component (plain: an immutable enchantment -> level map).
package net.minecraft.world.item.enchantment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.Holder;

/**
 * Unlike the game's component, no showInTooltip flag is kept, so equality rests on the levels
 * alone.
 */
public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
    private final Map<Holder<Enchantment>, Integer> enchantments;

    private ItemEnchantments(Map<Holder<Enchantment>, Integer> enchantments) {
        this.enchantments = Collections.unmodifiableMap(new LinkedHashMap<>(enchantments));
    }

    public int getLevel(Holder<Enchantment> enchantment) {
        return enchantments.getOrDefault(enchantment, 0);
    }

    public Set<Map.Entry<Holder<Enchantment>, Integer>> entrySet() {
        return enchantments.entrySet();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemEnchantments other && enchantments.equals(other.enchantments);
    }

    @Override
    public int hashCode() {
        return enchantments.hashCode();
    }

    public static class Mutable {
        private final Map<Holder<Enchantment>, Integer> enchantments;

        public Mutable(ItemEnchantments from) {
            this.enchantments = new LinkedHashMap<>(from.enchantments);
        }

        public int getLevel(Holder<Enchantment> enchantment) {
            return enchantments.getOrDefault(enchantment, 0);
        }

        /** A level of 0 or less removes the enchantment. */
        public void set(Holder<Enchantment> enchantment, int level) {
            if (level <= 0) {
                enchantments.remove(enchantment);
            } else {
                // Levels are stored uncapped here, while the game's set caps them at 255.
                enchantments.put(enchantment, level);
            }
        }

        public void removeIf(Predicate<Holder<Enchantment>> predicate) {
            enchantments.keySet().removeIf(predicate);
        }

        public Set<Holder<Enchantment>> keySet() {
            return enchantments.keySet();
        }

        public ItemEnchantments toImmutable() {
            return new ItemEnchantments(enchantments);
        }
    }
}
