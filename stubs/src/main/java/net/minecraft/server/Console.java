// Stand-in console verbs: the few vanilla commands and client actions a player needs to try the mod's jobs
// (give, select, enchant, xp, summon, look, sneak, use, attack, setblock, break, toss, craft, kill, respawn, time, weather, gamerule, status).
package net.minecraft.server;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.phys.Vec3;

final class Console {
    private Console() {
    }

    /** Runs one console verb for the player; false when the line is not a verb (it is then a command). */
    static boolean run(MinecraftServer server, ServerPlayer player, String line) {
        String[] a = line.startsWith("/") ? line.substring(1).split(" +") : line.split(" +");
        var level = player.serverLevel();
        switch (a[0]) {
            case "give" -> {
                ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(a[1])), a.length > 2 ? Integer.parseInt(a[2]) : 1);
                if (!player.getInventory().add(stack)) player.drop(stack, false, false);
            }
            // Unlike /enchant, the level is not checked against the enchantment's maximum, nor
            // against enchantments the item already has.
            case "enchant" -> {
                // As the game's /enchant: an empty hand has nothing to enchant.
                if (player.getMainHandItem().isEmpty()) System.out.println("No item in the main hand");
                else EnchantmentHelper.updateEnchantments(player.getMainHandItem(), e -> e.set(server.registryAccess()
                        .registryOrThrow(Registries.ENCHANTMENT).getHolder(ResourceLocation.parse(a[1])).orElseThrow(), Integer.parseInt(a[2])));
            }
            case "xp" -> player.giveExperiencePoints(Integer.parseInt(a[1]));
            case "summon" -> {
                Entity mob = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(a[1])).create(level);
                Vec3 at = player.position().add(player.getLookAngle().scale(a.length > 2 ? Double.parseDouble(a[2]) : 2));
                mob.moveTo(at.x, at.y, at.z);
                level.addFreshEntity(mob);
            }
            case "select" -> player.getInventory().selected = Integer.parseInt(a[1]);
            case "look" -> player.setYRot(Float.parseFloat(a[1]));
            case "sneak" -> player.setShiftKeyDown(!player.isShiftKeyDown());
            case "use" -> player.useItem(InteractionHand.MAIN_HAND);
            case "attack" -> level.getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(6), e -> e != player).stream()
                    .min((x, y) -> Double.compare(player.distanceToSqr(x), player.distanceToSqr(y))).ifPresent(player::attack);
            case "setblock" -> level.setBlock(pos(a), BuiltInRegistries.BLOCK.get(ResourceLocation.parse(a[4])).defaultBlockState(), 3);
            case "break" -> player.gameMode.destroyBlock(pos(a));
            case "toss" -> player.drop(true);
            case "craft" -> System.out.println(server.getRecipeManager().craft(ResourceLocation.parse(a[1]), player) ? "crafted" : "missing ingredients");
            case "kill" -> player.hurt(player.damageSources().generic(), Float.MAX_VALUE);
            case "respawn" -> server.respawn(player);
            // night sets 14000 here, while the game's /time set night uses 13000; day is 1000 in
            // both.
            case "time" -> level.setDayTime(a[1].equals("night") ? 14000 : a[1].equals("day") ? 1000 : Long.parseLong(a[1]));
            case "weather" -> {
                level.setRaining(!a[1].equals("clear"));
                level.setThundering(a[1].equals("thunder"));
            }
            // The rule name in a[1] is ignored, so any gamerule line sets keepInventory, unlike
            // /gamerule, which sets the named rule.
            case "gamerule" -> level.getGameRules().setBoolean(GameRules.RULE_KEEPINVENTORY, Boolean.parseBoolean(a[2]));
            case "status" -> status(player);
            default -> {
                return false;
            }
        }
        return true;
    }

    private static BlockPos pos(String[] a) {
        return new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
    }

    private static void status(Player player) {
        System.out.printf("health %.1f/%.1f, xp %d, food %d, hand %s, head %s%n", player.getHealth(), player.getMaxHealth(),
                player.totalExperience, player.getFoodData().getFoodLevel(), player.getMainHandItem(),
                player.getItemBySlot(net.minecraft.world.entity.EquipmentSlot.HEAD));
        player.getActiveEffects().forEach(e -> System.out.println("effect " + BuiltInRegistries.MOB_EFFECT.getKey(e.getEffect().value())
                + " " + e.getAmplifier() + " for " + e.getDuration()));
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            if (!player.getInventory().getItem(i).isEmpty()) System.out.println("slot " + i + ": " + player.getInventory().getItem(i));
        }
        player.level().getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(16), e -> e != player)
                .forEach(e -> System.out.printf("%s at %.1f %.1f %.1f health %.1f%n", BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()),
                        e.getX(), e.getY(), e.getZ(), e.getHealth()));
        player.level().getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(16), e -> true)
                .forEach(e -> System.out.println("dropped " + e.getItem()));
    }
}
