// Stand-in of Minecraft's PlayerAdvancements (plain; see stubs/README in the repo README).
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.enchantment.Enchantment;

/** The criteria a player has been awarded, per advancement. */
public class PlayerAdvancements {
    private final Map<ResourceLocation, Set<String>> awarded = new HashMap<>();
    private ServerPlayer player;

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    /** The respawned player takes these advancements over. */
    public void setPlayer(ServerPlayer player) {
        this.player = player;
    }

    /**
     * Awards a criterion the advancement has; true when it was not awarded before. When that completes an
     * advancement with a display, every player is told in chat, as the game announces it.
     */
    public boolean award(AdvancementHolder advancement, String criterion) {
        boolean added = advancement.criteria().contains(criterion)
                && awarded.computeIfAbsent(advancement.id(), id -> new HashSet<>()).add(criterion);
        if (added && isDone(advancement) && advancement.json().has("display")) {
            Component title = Enchantment.componentFromJson(advancement.json().getAsJsonObject("display").get("title"));
            player.getServer().getPlayerList().broadcastSystemMessage(Component.translatable("chat.type.advancement.task",
                    player.getDisplayName(), Component.translatable("chat.square_brackets", title)), false);
        }
        return added;
    }

    public boolean isDone(AdvancementHolder advancement) {
        return getCriteria(advancement.id()).containsAll(advancement.criteria());
    }

    public Set<String> getCriteria(ResourceLocation id) {
        return awarded.getOrDefault(id, Set.of());
    }
}
