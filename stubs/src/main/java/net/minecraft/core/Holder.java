// Stand-in of Minecraft's Holder (plain; see stubs/README in the repo README).
package net.minecraft.core;

import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    boolean is(ResourceKey<T> key);

    boolean is(TagKey<T> tag);

    boolean is(ResourceLocation id);

    Optional<ResourceKey<T>> unwrapKey();

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T value) implements Holder<T> {
        public boolean is(ResourceKey<T> key) { return false; }
        public boolean is(TagKey<T> tag) { return false; }
        public boolean is(ResourceLocation id) { return false; }
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }
    }

    /** A registry entry: its key, its bound value and the tags it is in. */
    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private T value;
        private final Set<TagKey<T>> tags = new HashSet<>();

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() { return key; }
        /**
         * Returns whatever was bound, even null; Minecraft's version throws when no value is
         * bound.
         */
        public T value() { return value; }
        public void bindValue(T value) { this.value = value; }
        /**
         * Adds to the tags already bound; Minecraft's bindTags replaces the whole set.
         */
        public void bindTags(Collection<TagKey<T>> tags) { this.tags.addAll(tags); }
        public Set<TagKey<T>> tags() { return tags; }
        public boolean is(ResourceKey<T> key) { return this.key.equals(key); }
        public boolean is(TagKey<T> tag) { return tags.contains(tag); }
        public boolean is(ResourceLocation id) { return key.location().equals(id); }
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
    }
}
