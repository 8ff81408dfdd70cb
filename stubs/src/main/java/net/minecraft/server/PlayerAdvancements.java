// Stand-in of Minecraft's PlayerAdvancements (plain; see stubs/README in the repo README).
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

/** The criteria a player has been awarded, per advancement. */
public class PlayerAdvancements {
    private final Map<ResourceLocation, Set<String>> awarded = new HashMap<>();

    /** Awards a criterion the advancement has; true when it was not awarded before. */
    public boolean award(AdvancementHolder advancement, String criterion) {
        return advancement.criteria().contains(criterion)
                && awarded.computeIfAbsent(advancement.id(), id -> new HashSet<>()).add(criterion);
    }

    public boolean isDone(AdvancementHolder advancement) {
        return getCriteria(advancement.id()).containsAll(advancement.criteria());
    }

    public Set<String> getCriteria(ResourceLocation id) {
        return awarded.getOrDefault(id, Set.of());
    }
}
