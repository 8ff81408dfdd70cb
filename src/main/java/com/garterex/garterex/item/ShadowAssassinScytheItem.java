/*
 * A sword with two hooks into ShadowAssassinAbilities. A server-side use performs Shadow Step.
 * Every hit runs the normal sword hurtEnemy, and when the attacker is a ServerPlayer,
 * applyBackstabBonus follows on the target. The sword's own hurtEnemy result is what gets
 * returned, so the bonus never changes what the caller sees.
 */
package com.garterex.garterex.item;

import com.garterex.garterex.item.ability.ShadowAssassinAbilities;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;

public class ShadowAssassinScytheItem extends SwordItem {
    public ShadowAssassinScytheItem(Tier tier, Item.Properties properties) {
        super(tier, properties);
    }

    /** Use fires Shadow Step; only the server runs it. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Client uses and non-server players pass, so Shadow Step only runs where a ServerPlayer
        // is present.
        if (level.isClientSide() || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.pass(stack);
        }

        ShadowAssassinAbilities.performShadowStep(serverPlayer, stack);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    /** A hit by a player from behind the target deals the backstab bonus on top. */
    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // The plain sword hit is handled for every attacker before any bonus is considered.
        boolean result = super.hurtEnemy(stack, target, attacker);
        // Mobs wielding the scythe, and client-side players, get no backstab bonus.
        if (attacker instanceof ServerPlayer player) {
            ShadowAssassinAbilities.applyBackstabBonus(player, target, stack);
        }
        return result;
    }
}
