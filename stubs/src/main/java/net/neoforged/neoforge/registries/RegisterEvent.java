// Stand-in of NeoForge's RegisterEvent (plain; see stubs/README in the repo README).
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;

/** Posted on each mod bus once per registry: blocks first, then items, then the rest. */
public class RegisterEvent extends Event {
    private final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) {
        this.registry = registry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registry.key();
    }

    public Registry<?> getRegistry() {
        return registry;
    }
}
