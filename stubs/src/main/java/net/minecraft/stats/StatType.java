// Stand-in of Minecraft's StatType: one Stat per value of a registry.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Registry;

public class StatType<T> {
    private final String name;
    private final Registry<T> registry;
    private final Map<T, Stat<T>> stats = new HashMap<>();

    public StatType(String name, Registry<T> registry) {
        this.name = name;
        this.registry = registry;
    }

    public Stat<T> get(T value) {
        return stats.computeIfAbsent(value, v -> new Stat<>(this, v));
    }

    public Registry<T> getRegistry() {
        return registry;
    }

    @Override
    public String toString() {
        return name;
    }
}
