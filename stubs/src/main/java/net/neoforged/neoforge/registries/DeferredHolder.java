// Stand-in of NeoForge's DeferredHolder (plain; see stubs/README in the repo README).
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** A registry entry known by key; bound to the registry's reference when its RegisterEvent fires. */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    /**
     * This is set only by bind, while NeoForge's holder looks its key up in the registry when
     * first used.
     */
    private Holder.Reference<R> ref;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registry, ResourceLocation id) {
        return new DeferredHolder<>(ResourceKey.create(registry, id));
    }

    void bind(Holder.Reference<R> ref) {
        this.ref = ref;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        if (ref == null) {
            throw new IllegalStateException("Registry object not present: " + key.location());
        }
        return (T) ref.value();
    }

    @Override
    public R value() {
        return get();
    }

    public ResourceLocation getId() {
        return key.location();
    }

    @Override
    public boolean is(ResourceKey<R> key) {
        return this.key.equals(key);
    }

    @Override
    public boolean is(TagKey<R> tag) {
        return ref != null && ref.is(tag);
    }

    @Override
    public boolean is(ResourceLocation id) {
        return key.location().equals(id);
    }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(key);
    }
}
