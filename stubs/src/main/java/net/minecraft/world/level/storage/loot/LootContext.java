// Stand-in of Minecraft's LootContext: the level (random, registries, server), the table being rolled and the tool used.
package net.minecraft.world.level.storage.loot;

import net.minecraft.core.HolderGetter;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

/**
 * Only the level and tool are held; the game's context also carries origin, entity and block
 * entity parameters, and luck.
 */
public class LootContext {
    private final ServerLevel level;
    private final ItemStack tool;
    private ResourceLocation queriedLootTableId;

    /** tool: the item breaking the block, or null/EMPTY for chests. */
    public LootContext(ServerLevel level, ItemStack tool) {
        this.level = level;
        this.tool = tool == null ? ItemStack.EMPTY : tool;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public RandomSource getRandom() {
        return level.getRandom();
    }

    public HolderGetter.Provider getResolver() {
        return level.registryAccess();
    }

    public ResourceLocation getQueriedLootTableId() {
        return queriedLootTableId;
    }

    public void setQueriedLootTableId(ResourceLocation id) {
        queriedLootTableId = id;
    }

    public ItemStack getTool() {
        return tool;
    }

    public int getToolEnchantmentLevel(ResourceLocation enchantment) {
        for (var entry : tool.getEnchantments().entrySet()) {
            if (entry.getKey().is(enchantment)) return entry.getValue();
        }
        return 0;
    }
}
