/*
 * A mace that hands its use and its melee hits to ImpactHammerAbilities. A use on the server
 * triggers Ground Quake around the wielder. A hit by a ServerPlayer first runs the mace's own
 * hurtEnemy, then Seismic Slam around the struck target, and the mace's result is returned
 * unchanged. Client-side uses, and players that are not a ServerPlayer, pass and fire nothing.
 */
package com.garterex.garterex.item;

import com.garterex.garterex.item.ability.ImpactHammerAbilities;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.level.Level;

public class DiamondReinforcedImpactHammerItem extends MaceItem {
    public DiamondReinforcedImpactHammerItem(Item.Properties properties) {
        super(properties);
    }

    /** Use fires Ground Quake around the player; only the server runs it. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The pattern check also binds serverPlayer, which the ability call needs; a client-side
        // use returns before the quake can run.
        if (level.isClientSide() || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.pass(stack);
        }

        ImpactHammerAbilities.performGroundQuake(serverPlayer, stack);
        // The client case returned above, so isClientSide is false here and this always yields a
        // success result.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    /** A hit by a player also fires Seismic Slam around the struck target. */
    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // The ordinary mace handling runs for every attacker, player or not.
        boolean result = super.hurtEnemy(stack, target, attacker);
        // Mobs or client-side players holding the hammer deal only the plain mace hit, with no
        // slam.
        if (attacker instanceof ServerPlayer player) {
            ImpactHammerAbilities.performSeismicSlam(player, stack, target);
        }
        return result;
    }
}
