// Stand-in of Minecraft's LootTable, read from plain 1.21.1 loot table JSON: pools, rolls, weighted entries
// (minecraft:item, minecraft:loot_table, minecraft:empty, minecraft:alternatives), conditions and a few functions.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

public class LootTable {
    private final ResourceLocation id;
    private final List<Pool> pools;
    private final List<BiFunction<ItemStack, LootContext, ItemStack>> functions;

    private LootTable(ResourceLocation id, List<Pool> pools, List<BiFunction<ItemStack, LootContext, ItemStack>> functions) {
        this.id = id;
        this.pools = pools;
        this.functions = functions;
    }

    public static LootTable empty(ResourceLocation id) {
        return new LootTable(id, List.of(), List.of());
    }

    public static LootTable fromJson(ResourceLocation id, JsonElement json) {
        JsonObject o = json.getAsJsonObject();
        return new LootTable(id, list(o, "pools", LootTable::pool), list(o, "functions", LootTable::function));
    }

    /** Rolls the table as the game does for a chest or a broken block: the context queries this table, then the global loot modifiers run. */
    public ObjectArrayList<ItemStack> getRandomItems(LootContext context) {
        context.setQueriedLootTableId(id);
        ObjectArrayList<ItemStack> items = new ObjectArrayList<>();
        getRandomItems(context, items::add);
        return context.getLevel().getServer().getLootModifiers().applyAll(items, context);
    }

    /** Rolls the table alone (no loot modifiers). */
    public void getRandomItems(LootContext context, Consumer<ItemStack> output) {
        // The game also splits stacks above the item's maximum stack size before they reach the
        // output; here each stack is passed on whole.
        Consumer<ItemStack> out = withFunctions(functions, context, output);
        for (Pool pool : pools) {
            if (!allPass(pool.conditions, context)) continue;
            for (int i = pool.rolls.getInt(context); i > 0; i--) pool.roll(context, withFunctions(pool.functions, context, out));
        }
    }

    private record Pool(NumberProvider rolls, List<Entry> entries, List<LootItemCondition> conditions,
            List<BiFunction<ItemStack, LootContext, ItemStack>> functions) {
        void roll(LootContext context, Consumer<ItemStack> out) {
            List<Entry> choices = new ArrayList<>();
            entries.forEach(e -> e.expand(context, choices));
            // Only the plain weight counts: entry quality and the pool's bonus_rolls, which the
            // game scales by the context's luck, are not read.
            int r = context.getRandom().nextInt(Math.max(1, choices.stream().mapToInt(Entry::weight).sum()));
            for (Entry e : choices) {
                if ((r -= e.weight) < 0) {
                    e.create.accept(context, out);
                    return;
                }
            }
        }
    }

    /** children != null: an alternatives entry, standing for its first child that passes. */
    private record Entry(int weight, List<LootItemCondition> conditions, List<Entry> children,
            BiConsumer<LootContext, Consumer<ItemStack>> create) {
        boolean expand(LootContext context, List<Entry> choices) {
            if (!allPass(conditions, context)) return false;
            if (children == null) return choices.add(this);
            return children.stream().anyMatch(child -> child.expand(context, choices));
        }
    }

    private static Pool pool(JsonObject o) {
        return new Pool(NumberProvider.fromJson(o.get("rolls")), list(o, "entries", LootTable::entry),
                list(o, "conditions", LootItemCondition::fromJson), list(o, "functions", LootTable::function));
    }

    private static Entry entry(JsonObject o) {
        String type = type(o, "type");
        int weight = Codec.INT.optionalFieldOf("weight", 1).decode(o);
        List<LootItemCondition> conditions = list(o, "conditions", LootItemCondition::fromJson);
        BiConsumer<LootContext, Consumer<ItemStack>> create = switch (type) {
            case "minecraft:item" -> {
                Item item = BuiltInRegistries.ITEM.byNameCodec().fieldOf("name").decode(o);
                yield (context, out) -> out.accept(new ItemStack(item));
            }
            case "minecraft:loot_table" -> {
                ResourceKey<LootTable> key = ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.CODEC.fieldOf("value").decode(o));
                // Unlike the game, which skips a table the context is already rolling, nothing
                // here stops a table that reaches itself through these entries.
                yield (context, out) -> context.getResolver().lookup(Registries.LOOT_TABLE).flatMap(l -> l.get(key))
                        .ifPresent(table -> table.value().getRandomItems(context, out));
            }
            case "minecraft:empty" -> (context, out) -> {};
            case "minecraft:alternatives" -> null;
            default -> throw new JsonParseException("Unknown loot entry type: " + type);
        };
        if (create == null) return new Entry(weight, conditions, list(o, "children", LootTable::entry), null);
        List<BiFunction<ItemStack, LootContext, ItemStack>> functions = list(o, "functions", LootTable::function);
        return new Entry(weight, conditions, null, (context, out) -> create.accept(context, withFunctions(functions, context, out)));
    }

    private static BiFunction<ItemStack, LootContext, ItemStack> function(JsonObject o) {
        String type = type(o, "function");
        List<LootItemCondition> conditions = list(o, "conditions", LootItemCondition::fromJson);
        BiFunction<ItemStack, LootContext, ItemStack> function = switch (type) {
            case "minecraft:set_count" -> {
                NumberProvider count = NumberProvider.fromJson(o.get("count"));
                boolean add = Codec.BOOL.optionalFieldOf("add", false).decode(o);
                yield (stack, context) -> {
                    stack.setCount((add ? stack.getCount() : 0) + count.getInt(context));
                    return stack;
                };
            }
            case "minecraft:explosion_decay" -> (stack, context) -> stack; // the stand-in has no explosions
            case "minecraft:apply_bonus" -> {
                ResourceLocation enchantment = ResourceLocation.CODEC.fieldOf("enchantment").decode(o);
                // Only the ore_drops formula is read; the game's uniform_bonus_count and
                // binomial_with_bonus_count formulas are rejected here.
                if (!type(o, "formula").equals("minecraft:ore_drops")) throw new JsonParseException("Unsupported apply_bonus formula in " + o);
                yield (stack, context) -> {
                    int level = context.getToolEnchantmentLevel(enchantment);
                    if (level > 0) stack.setCount(stack.getCount() * (Math.max(0, context.getRandom().nextInt(level + 2) - 1) + 1));
                    return stack;
                };
            }
            // Any other function type, such as set_components or enchant_randomly, makes the whole
            // table fail to parse.
            default -> throw new JsonParseException("Unknown loot function: " + type);
        };
        return conditions.isEmpty() ? function : (stack, context) -> allPass(conditions, context) ? function.apply(stack, context) : stack;
    }

    private static Consumer<ItemStack> withFunctions(List<BiFunction<ItemStack, LootContext, ItemStack>> functions,
            LootContext context, Consumer<ItemStack> out) {
        if (functions.isEmpty()) return out;
        return stack -> {
            for (var function : functions) stack = function.apply(stack, context);
            if (!stack.isEmpty()) out.accept(stack);
        };
    }

    private static boolean allPass(List<LootItemCondition> conditions, LootContext context) {
        return conditions.stream().allMatch(c -> c.test(context));
    }

    private static String type(JsonObject o, String key) {
        return ResourceLocation.parse(Codec.STRING.fieldOf(key).decode(o)).toString();
    }

    private static <T> List<T> list(JsonObject o, String key, Function<JsonObject, T> reader) {
        List<T> list = new ArrayList<>();
        if (o.has(key)) o.getAsJsonArray(key).forEach(e -> list.add(reader.apply(e.getAsJsonObject())));
        return list;
    }
}
