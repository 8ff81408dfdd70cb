// Stand-in of Minecraft's HolderGetter (plain; see stubs/README in the repo README).
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public interface HolderGetter<T> {
    Optional<Holder.Reference<T>> get(ResourceKey<T> key);

    default Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
        return get(key).orElseThrow(() -> new IllegalStateException("Missing element " + key));
    }

    interface Provider {
        <T> Optional<HolderGetter<T>> lookup(ResourceKey<? extends Registry<? extends T>> registryKey);
    }
}
