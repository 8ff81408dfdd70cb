/*
 * A drinkable item. A use starts the drink, and once the item has been held for getUseDuration
 * ticks, finishUsingItem applies addEffects on the server and shrinks the stack by one on both
 * sides. Subclasses override addEffects to change what the drink gives, and they keep the timing,
 * animation and consumption rules here.
 */
package com.garterex.garterex.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * A drink used by both Spezi items, and the base of the rainbow potion. Drinking takes 32 ticks;
 * Spezi gives Speed I for 30 seconds.
 */
public class SpeziItem extends Item {
    /**
     * Twenty ticks per second, so 600 ticks last 30 seconds.
     */
    private static final int SPEED_TICKS = 600;

    public SpeziItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Starting use is what leads to finishUsingItem after the full duration; the stack itself
        // is not changed yet.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Effects are only added server-side, but the shrink below runs on both sides.
        if (!level.isClientSide()) {
            addEffects(entity);
        }
        // Creative players keep the drink.
        if (!(entity instanceof Player player) || !player.isCreative()) {
            // Entities that are not players always use up one drink; a player keeps it only in
            // creative mode.
            stack.shrink(1);
        }
        return stack;
    }

    protected void addEffects(LivingEntity entity) {
        // Amplifier 0 is level I; subclasses replace this whole method, so overriding drops the
        // speed effect unless it is added again.
        entity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, SPEED_TICKS, 0));
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // The 32 ticks stated in the class comment; finishUsingItem fires only after this many
        // ticks of use.
        return 32;
    }
}
