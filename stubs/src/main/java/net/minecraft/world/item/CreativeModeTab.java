// Stand-in of Minecraft's CreativeModeTab (plain: title and a display-items generator run on demand).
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
    private final DisplayItemsGenerator displayItemsGenerator;

    private CreativeModeTab(Builder builder) {
        this.displayName = builder.displayName;
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component getDisplayName() {
        return displayName;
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

        /** The icon is drawn by the client only. */
        public Builder icon(Supplier<ItemStack> icon) {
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
