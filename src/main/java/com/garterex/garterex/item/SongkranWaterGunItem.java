package com.garterex.garterex.item;

import com.garterex.garterex.item.ability.SongkranWaterGunAbilities;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SongkranWaterGunItem extends Item {
    // The rank ModItems gives is not kept: the abilities read it from the registered item.
    public SongkranWaterGunItem(int tier, Item.Properties properties) {
        super(properties);
    }

    /** Use fires the water blast of this rank; only the server runs it. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (level.isClientSide() || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.pass(stack);
        }

        SongkranWaterGunAbilities.performWaterBlast(serverPlayer, stack);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}
