/*
 * Grants advancements on the server when a player kills any living entity, choosing them by the
 * killer's main-hand item, the weather and the time of day. The checks are independent, so one
 * kill can earn several at once. For example, a night kill in rain with the emerald greatsword,
 * while carrying an item with Nightfall Overdrive, grants both rain_reaper and nightfall_hunter.
 */
package com.garterex.garterex.events;

import com.garterex.garterex.advancement.ModAdvancements;
import com.garterex.garterex.item.ability.EmeraldGreatswordWeather;
import com.garterex.garterex.registry.ModEnchantments;
import com.garterex.garterex.registry.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber(modid = "garterex")
public class AdvancementEvents {

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity().level().isClientSide()) {
            return;
        }

        // The killer is the damage source's causing entity, so a kill by the player's projectile
        // still counts, while environmental deaths stop here.
        if (!(event.getSource().getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (player.level().isClientSide()) {
            return;
        }

        ItemStack mainHand = player.getMainHandItem();

        if (mainHand.is(ModItems.VIOLET_SAPPHIRE_SWORD.get())) {
            ModAdvancements.grant(player, "chaos_reaper");
        }

        if (mainHand.is(ModItems.EMERALD_GREAT_SWORD.get())) {
            // When it is thundering but storm empowerment is denied, the else branch still checks
            // rain, so the kill can earn rain_reaper instead; a single kill never earns both
            // weather advancements.
            if (player.level().isThundering() && EmeraldGreatswordWeather.canStormEmpower(player)) {
                ModAdvancements.grant(player, "wrath_of_storm");
            } else if (player.level().isRaining()) {
                ModAdvancements.grant(player, "rain_reaper");
            }
        }

        // This check ignores the held weapon: any night kill by a player carrying the enchantment
        // qualifies.
        if (!player.level().isDay() && hasNightfallEnchant(player)) {
            ModAdvancements.grant(player, "nightfall_hunter");
        }
    }

    /**
     * Returns false when the enchantment is missing from the registry. Otherwise it is true if any
     * main-inventory or armor stack has Nightfall Overdrive at level 1 or more. The final
     * equipped-item check also covers slots such as the off hand.
     */
    private static boolean hasNightfallEnchant(ServerPlayer player) {
        var registry = player.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        var nightfallOpt = registry.getHolder(ModEnchantments.NIGHTFALL_OVERDRIVE);

        if (nightfallOpt.isEmpty()) {
            return false;
        }

        for (ItemStack stack : player.getInventory().items) {
            if (!stack.isEmpty() && EnchantmentHelper.getItemEnchantmentLevel(nightfallOpt.get(), stack) > 0) {
                return true;
            }
        }

        for (ItemStack stack : player.getInventory().armor) {
            if (!stack.isEmpty() && EnchantmentHelper.getItemEnchantmentLevel(nightfallOpt.get(), stack) > 0) {
                return true;
            }
        }

        return EnchantmentHelper.getEnchantmentLevel(nightfallOpt.get(), player) > 0;
    }
}
