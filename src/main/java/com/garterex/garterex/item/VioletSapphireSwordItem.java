/*
 * A sword whose use performs SapphireSwordAbilities.performChaosPulse on the server and reports
 * success. A client-side use, or one by a player that is not a ServerPlayer, passes without
 * running it.
 */
package com.garterex.garterex.item;

import com.garterex.garterex.item.ability.SapphireSwordAbilities;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;

public class VioletSapphireSwordItem extends SwordItem {
    public VioletSapphireSwordItem(Tier tier, Item.Properties properties) {
        super(tier, properties);
    }

    /** Use fires Chaos Pulse; only the server runs it. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Both checks must fail for the pulse to fire; the pattern gives the ServerPlayer the
        // ability call takes.
        if (level.isClientSide() || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.pass(stack);
        }

        SapphireSwordAbilities.performChaosPulse(serverPlayer, stack);
        // The client case returned above, so this is always a success.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}
