// Stand-in of Minecraft's CreativeModeTab (plain: title, icon and a display-items generator run on demand).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;

    private CreativeModeTab(Builder builder) {
        this.displayName = builder.displayName;
        this.iconGenerator = builder.iconGenerator;
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component getDisplayName() {
        return displayName;
    }

    public ItemStack getIconItem() {
        return iconGenerator.get();
    }

    /** Runs the generator as the game does when the tab is shown; the stacks in accept order. */
    public Collection<ItemStack> buildContents(HolderLookup.Provider holders) {
        List<ItemStack> contents = new ArrayList<>();
        displayItemsGenerator.accept(new ItemDisplayParameters(holders), contents::add);
        return contents;
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public record ItemDisplayParameters(HolderLookup.Provider holders) {
    }

    @FunctionalInterface
    public interface Output {
        void accept(ItemStack stack);

        default void accept(ItemLike item) {
            accept(new ItemStack(item));
        }
    }

    public static class Builder {
        private Component displayName = Component.empty();
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.EMPTY;
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> { };

        public Builder title(Component title) {
            this.displayName = title;
            return this;
        }

        /** Tab order only matters to the client's screen; nothing to keep here. */
        @SafeVarargs
        public final Builder withTabsBefore(ResourceKey<CreativeModeTab>... tabs) {
            return this;
        }

        public Builder icon(Supplier<ItemStack> icon) {
            this.iconGenerator = icon;
            return this;
        }

        public Builder displayItems(DisplayItemsGenerator generator) {
            this.displayItemsGenerator = generator;
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(this);
        }
    }
}
