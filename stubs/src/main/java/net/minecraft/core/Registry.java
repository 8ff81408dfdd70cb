// Stand-in of Minecraft's Registry (plain map-backed registry; see stubs/README in the repo README).
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> implements HolderLookup.RegistryLookup<T>, HolderGetter<T>, Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /** Registers (or replaces) the value under the id and returns its bound reference. */
    public Holder.Reference<T> register(ResourceLocation id, T value) {
        // Minecraft throws on a duplicate id or a frozen registry; here the existing reference is
        // rebound, so holders already handed out see the new value.
        Holder.Reference<T> ref = byId.get(id);
        if (ref == null) {
            ref = new Holder.Reference<>(ResourceKey.create(key, id), value);
            byId.put(id, ref);
        } else {
            byValue.remove(ref.value());
            ref.bindValue(value);
        }
        byValue.put(value, ref);
        return ref;
    }

    public T get(ResourceLocation id) {
        Holder.Reference<T> ref = byId.get(id);
        return ref == null ? null : ref.value();
    }

    public ResourceLocation getKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? null : ref.key().location();
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
        return getHolder(key.location());
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + this.key + ": " + key));
    }

    @Override
    public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
        return getHolder(key);
    }

    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? Holder.direct(value) : ref;
    }

    public Codec<T> byNameCodec() {
        // An unknown id decodes to null here; Minecraft's byNameCodec gives an error result.
        return ResourceLocation.CODEC.xmap(this::get, this::getKey);
    }

    public Set<ResourceLocation> keySet() {
        return byId.keySet();
    }

    public void bindTag(TagKey<T> tag, Collection<Holder<T>> holders) {
        tags.put(tag, new ArrayList<>(holders));
        for (Holder<T> holder : holders) {
            if (holder instanceof Holder.Reference<T> ref) {
                ref.bindTags(List.of(tag));
            }
        }
    }

    public Optional<HolderSet<T>> getTag(TagKey<T> tag) {
        List<Holder<T>> holders = tags.get(tag);
        return holders == null ? Optional.empty() : Optional.of(HolderSet.direct(holders));
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().stream().map(Holder.Reference::value).iterator();
    }
}
