// Stand-in of Minecraft's RegistryAccess (plain; see stubs/README in the repo README).
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

/** The built-in registries plus, for a server, its data-pack registries. */
public class RegistryAccess implements HolderLookup.Provider, HolderGetter.Provider {
    private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();

    /** Adds an empty data registry under the key and returns it. */
    public <E> Registry<E> add(ResourceKey<? extends Registry<E>> key) {
        Registry<E> registry = new Registry<>(key);
        registries.put(key, registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<?> registry = registries.get(key);
        return Optional.ofNullable((Registry<E>) (registry != null ? registry : BuiltInRegistries.lookup(key)));
    }

    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    @Override
    public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        return registryOrThrow(key);
    }

    @Override
    public <T> Optional<HolderGetter<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
        return this.<T>registry(key).map(r -> r);
    }
}
