/*
 * Sword item whose right-click runs one of two emerald abilities and whose tooltip lists those
 * abilities plus the current weather mode. Right-click work happens only on the server: sneaking
 * picks the surge, otherwise the dash, and both get the player and the stack. The tooltip reads
 * the weather state from the level it is shown in, so its last line changes with the world's
 * weather.
 */
package com.garterex.garterex.item;

import com.garterex.garterex.item.ability.EmeraldGreatswordAbilities;
import com.garterex.garterex.item.ability.EmeraldGreatswordWeather;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class EmeraldGreatswordItem extends SwordItem {
    public EmeraldGreatswordItem(Tier tier, Item.Properties properties) {
        super(tier, properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The client gets pass and does no local prediction; only the server runs an ability.
        if (level.isClientSide() || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.pass(stack);
        }

        if (player.isShiftKeyDown()) {
            EmeraldGreatswordAbilities.performVerdantSurge(serverPlayer, stack);
        } else {
            EmeraldGreatswordAbilities.performEmeraldDash(serverPlayer, stack);
        }

        // With false this yields a consume result on the server, marking the use as handled
        // without the swing a plain success would request.
        return InteractionResultHolder.sidedSuccess(stack, false);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        tooltip.add(Component.translatable("item.garterex.emerald_great_sword.ability.cleave"));
        tooltip.add(Component.translatable("item.garterex.emerald_great_sword.ability.dash"));
        tooltip.add(Component.translatable("item.garterex.emerald_great_sword.ability.surge"));
        tooltip.add(Component.translatable("item.garterex.emerald_great_sword.weather.hint"));

        // The weather line needs a level and is left off when the tooltip context has none. The
        // switch expression covers all three states with no default, so adding a state fails to
        // compile until it gets a key here.
        if (context.level() != null) {
            EmeraldGreatswordWeather.State weather = EmeraldGreatswordWeather.getState(context.level());
            String key = switch (weather) {
                case STORM -> "item.garterex.emerald_great_sword.weather.storm";
                case RAIN -> "item.garterex.emerald_great_sword.weather.rain";
                case CLEAR -> "item.garterex.emerald_great_sword.weather.clear";
            };
            tooltip.add(Component.translatable(key));
        }
    }
}
