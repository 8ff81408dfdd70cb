// Stand-in of Minecraft's StatType: one Stat per value of a registry.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public class StatType<T> {
    private final Map<T, Stat<T>> stats = new HashMap<>();

    public Stat<T> get(T value) {
        return stats.computeIfAbsent(value, v -> new Stat<>());
    }
}
