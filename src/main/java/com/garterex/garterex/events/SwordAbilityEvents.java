/*
 * Routes each server-side player melee attack to the special ability of whichever custom blade is
 * in the main hand. For every attack event it drops client-side calls and non-server players, then
 * tests the held stack against each weapon check in a fixed order and runs the first match's
 * ability. The event is never cancelled, so the ordinary hit still happens alongside the ability.
 */
package com.garterex.garterex.events;

import com.garterex.garterex.item.ability.EmeraldGreatswordAbilities;
import com.garterex.garterex.item.ability.HolyMoonlightAbilities;
import com.garterex.garterex.item.ability.LapisSwordAbilities;
import com.garterex.garterex.item.ability.SapphireSwordAbilities;
import com.garterex.garterex.item.ability.ShadowAssassinAbilities;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

@EventBusSubscriber(modid = "garterex")
public class SwordAbilityEvents {
    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        // Abilities run only on the logical server, so their effects are applied by the
        // authoritative side.
        if (event.getEntity().level().isClientSide()) {
            return;
        }

        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Only the main hand counts, so an off-hand blade never triggers an ability. Each branch
        // returns, so at most one ability fires per attack.
        ItemStack stack = player.getMainHandItem();
        if (LapisSwordAbilities.isLapisSword(stack)) {
            LapisSwordAbilities.performAzureArc(player, stack);
            return;
        }

        if (SapphireSwordAbilities.isVioletSapphireSword(stack)) {
            SapphireSwordAbilities.performVioletSweep(player, stack);
            return;
        }

        if (EmeraldGreatswordAbilities.isEmeraldGreatsword(stack)) {
            EmeraldGreatswordAbilities.performEmeraldCleave(player, stack);
            return;
        }

        if (HolyMoonlightAbilities.isHolyMoonlightGreatsword(stack)) {
            HolyMoonlightAbilities.performRadiantCleave(player, stack);
            return;
        }

        if (ShadowAssassinAbilities.isShadowAssassinScythe(stack)) {
            ShadowAssassinAbilities.performReaperSweep(player, stack);
        }
    }
}
