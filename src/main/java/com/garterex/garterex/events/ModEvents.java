/*
 * Server-side gameplay hooks for the mod, each gated by a ModConfig switch. When an entity would
 * die holding or carrying one of the custom totem items, one totem is used up and the death is
 * cancelled. A mace recognised by UltimateMaceItem.isMjolnir cannot be thrown away, and it
 * survives a player's death: onLivingDrops puts it back into the dying player's inventory, then
 * onPlayerClone copies it to the respawned player. Breaking a block with a Miner or Vein Miner
 * tool breaks more blocks, and the IS_MINING flag stops those extra breaks from starting mining
 * again. The remaining handlers apply enchantment effects on player ticks and on hits, and scale
 * the violet sapphire ore's drops.
 */
package com.garterex.garterex.events;

import com.garterex.garterex.config.ModConfig;
import com.garterex.garterex.item.UltimateMaceItem;
import com.garterex.garterex.registry.ModBlocks;
import com.garterex.garterex.registry.ModEnchantments;
import com.garterex.garterex.registry.ModItems;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "garterex")
public class ModEvents {

    // Set while area/vein mining breaks extra blocks, so those breaks don't trigger mining again
    private static final ThreadLocal<Boolean> IS_MINING = ThreadLocal.withInitial(() -> false);

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Searches the main hand, offhand, head slot and then a player's main inventory, in that
        // order, so a held totem is used before one in storage.
        LivingEntity entity = event.getEntity();
        // The cast to ServerLevel further down relies on this return.
        if (entity.level().isClientSide()) return;
        ItemStack totem = findCustomTotem(entity);
        if (totem.isEmpty()) return;
        // The returned stack is the live slot contents, so shrinking it removes one totem from
        // where it was found. Effects are cleared first so none carry over. Amplifier 1 is level
        // II: 900 ticks is 45 seconds of Regeneration II at 20 ticks per second, then 5 seconds of
        // Absorption II and 40 seconds of Fire Resistance.
        totem.shrink(1);
        entity.setHealth(1.0F);
        entity.removeAllEffects();
        entity.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 900, 1));
        entity.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 100, 1));
        entity.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 800, 0));
        ((ServerLevel) entity.level()).broadcastEntityEvent(entity, (byte) 35);
        // Cancelling the death event keeps the entity alive at the health set above.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onItemToss(ItemTossEvent event) {
        // The toss is cancelled so the thrown entity never enters the world, and a copy of its
        // stack goes back into the inventory instead.
        ItemStack tossed = event.getEntity().getItem();
        if (!UltimateMaceItem.isMjolnir(tossed)) return;
        event.getPlayer().getInventory().placeItemBackInInventory(tossed.copy());
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        // An explicit iterator is needed so that matching drops can be removed while the list is
        // being walked.
        var iterator = event.getDrops().iterator();
        while (iterator.hasNext()) {
            ItemEntity entity = iterator.next();
            if (UltimateMaceItem.isMjolnir(entity.getItem())) {
                iterator.remove();
                // The game has already emptied the inventory into the drops; back in the dying
                // player's inventory, onPlayerClone finds the mace for the respawned player.
                player.getInventory().add(entity.getItem());
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Only a respawn after death matters here; other kinds of clone are ignored.
        if (!event.isWasDeath()) return;
        // With keepInventory the game carries the whole inventory over itself, so restoring the
        // maces again would give the player duplicates.
        if (event.getOriginal().level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) return;
        restoreMjolnirs(event.getOriginal().getInventory(), event.getEntity());
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Also stops Miner and Vein Miner from running one inside the other.
        if (IS_MINING.get()) return;
        if (event.getLevel().isClientSide()) return;
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        ItemStack stack = player.getMainHandItem();
        if (stack.isEmpty()) return;
        var enchantmentRegistry = player.registryAccess().registryOrThrow(Registries.ENCHANTMENT);

        // Miner is checked first and returns when it runs, so a tool that has both enchantments
        // only area-mines.
        if (ModConfig.isMinerEnabled()) {
            var minerEnch = enchantmentRegistry.getHolder(ModEnchantments.MINER);
            if (minerEnch.isPresent() && EnchantmentHelper.getItemEnchantmentLevel(minerEnch.get(), stack) > 0) {
                IS_MINING.set(true);
                // The enchantment component is saved before stripping and put back in the finally
                // block, so the player's tool keeps its Fortune and Silk Touch even if breaking
                // throws. When the tool had no component, the component is removed rather than
                // set.
                ItemEnchantments savedEnchantments = stack.get(DataComponents.ENCHANTMENTS);
                stripMiningLootEnchantments(stack);
                try {
                    // The level is read after stripping; this still works because only Fortune and
                    // Silk Touch are removed.
                    breakArea((Level) event.getLevel(), event.getPos(), player,
                            EnchantmentHelper.getItemEnchantmentLevel(minerEnch.get(), stack));
                } finally {
                    if (savedEnchantments != null) stack.set(DataComponents.ENCHANTMENTS, savedEnchantments);
                    else stack.remove(DataComponents.ENCHANTMENTS);
                    IS_MINING.set(false);
                }
                return;
            }
        }

        if (ModConfig.isVeinMinerEnabled()) {
            var veinMinerEnch = enchantmentRegistry.getHolder(ModEnchantments.VEIN_MINER);
            if (veinMinerEnch.isPresent() && EnchantmentHelper.getItemEnchantmentLevel(veinMinerEnch.get(), stack) > 0) {
                IS_MINING.set(true);
                try {
                    breakVein((Level) event.getLevel(), event.getPos(), event.getState(), player,
                            EnchantmentHelper.getItemEnchantmentLevel(veinMinerEnch.get(), stack));
                } finally {
                    IS_MINING.set(false);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (event.getEntity().level().isClientSide()) return;
        // This cast relies on the server-side check above, where the ticking entity is a
        // ServerPlayer.
        ServerPlayer player = (ServerPlayer) event.getEntity();
        var enchantmentRegistry = player.registryAccess().registryOrThrow(Registries.ENCHANTMENT);

        if (ModConfig.isPhantomVeilEnabled()) {
            var phantomEnch = enchantmentRegistry.getHolder(ModEnchantments.PHANTOM_VEIL);
            // This overload looks at the player's equipped items, not just the main hand.
            if (phantomEnch.isPresent() && EnchantmentHelper.getEnchantmentLevel(phantomEnch.get(), player) > 0) {
                // The health threshold is a fraction of max health: with 20 max health and a
                // threshold of 0.3, the effect applies at 6 health or below. The effect is
                // reapplied every tick while this holds, so it lasts for the configured duration
                // after the player heals. The flags hide the effect's particles but keep its icon.
                if (player.getHealth() <= player.getMaxHealth() * ModConfig.PHANTOM_VEIL_HEALTH_THRESHOLD.get().floatValue()) {
                    player.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY,
                            ModConfig.PHANTOM_VEIL_INVISIBILITY_DURATION.get(), 0, false, false, true));
                }
            }
        }

        // Shows two smoke particles at the player's feet each tick at night while the main-hand
        // item has Nightfall Overdrive.
        if (ModConfig.isNightfallEnabled() && ModConfig.NIGHTFALL_PARTICLES_ENABLED.get()) {
            var nightfallEnch = enchantmentRegistry.getHolder(ModEnchantments.NIGHTFALL_OVERDRIVE);
            if (nightfallEnch.isPresent() && EnchantmentHelper.getItemEnchantmentLevel(nightfallEnch.get(), player.getMainHandItem()) > 0) {
                if (!player.level().isDay()) {
                    player.serverLevel().sendParticles(ParticleTypes.SMOKE,
                            player.getX(), player.getY() + 0.1, player.getZ(), 2, 0.2, 0.2, 0.2, 0.02);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLivingDamagePre(LivingDamageEvent.Pre event) {
        if (event.getEntity().level().isClientSide()) return;
        // The direct entity must be living, so a projectile hit is not counted even when a living
        // entity shot it.
        if (!(event.getSource().getDirectEntity() instanceof LivingEntity attacker)) return;
        var enchantmentRegistry = attacker.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        ItemStack stack = attacker.getMainHandItem();

        if (ModConfig.isNightfallEnabled()) {
            var nightfallEnch = enchantmentRegistry.getHolder(ModEnchantments.NIGHTFALL_OVERDRIVE);
            if (nightfallEnch.isPresent() && EnchantmentHelper.getItemEnchantmentLevel(nightfallEnch.get(), stack) > 0) {
                if (!attacker.level().isDay()) {
                    // Multipliers stack in order. With a night multiplier of 1.5, 10 damage
                    // becomes 15. If Light of Slash level 2 then applies with a bright base of 1.0
                    // and 0.25 per level, the factor is 1.5 and the hit deals 22.5.
                    event.setNewDamage(event.getNewDamage() * ModConfig.NIGHTFALL_NIGHT_DAMAGE_MULTIPLIER.get().floatValue());
                } else {
                    event.setNewDamage(event.getNewDamage() * ModConfig.NIGHTFALL_DAY_DAMAGE_MULTIPLIER.get().floatValue());
                }
            }
        }

        if (ModConfig.areEnchantmentsEnabled()) {
            var lightOfSlash = enchantmentRegistry.getHolder(ModEnchantments.LIGHT_OF_SLASH);
            if (lightOfSlash.isPresent()) {
                int lvl = EnchantmentHelper.getItemEnchantmentLevel(lightOfSlash.get(), stack);
                if (lvl > 0) {
                    LivingEntity victim = event.getEntity();
                    // Reads the brightest light reaching the victim's block on the 0 to 15 scale.
                    // Below 8 the damage is left unchanged.
                    float brightness = victim.level().getMaxLocalRawBrightness(victim.blockPosition());
                    if (brightness >= 12.0F) {
                        event.setNewDamage(event.getNewDamage() * (ModConfig.getLightOfSlashBrightBaseMultiplier() + ModConfig.getLightOfSlashBrightPerLevel() * lvl));
                    } else if (brightness >= 8.0F) {
                        event.setNewDamage(event.getNewDamage() * (ModConfig.getLightOfSlashDimBaseMultiplier() + ModConfig.getLightOfSlashDimPerLevel() * lvl));
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLivingDamagePost(LivingDamageEvent.Post event) {
        if (event.getEntity().level().isClientSide()) return;
        if (!(event.getSource().getDirectEntity() instanceof LivingEntity attacker)) return;
        LivingEntity victim = event.getEntity();
        ItemStack stack = attacker.getMainHandItem();
        // Runs after damage has been dealt; a bare hand carries no enchantments, so it stops here.
        if (stack.isEmpty()) return;
        var enchantmentRegistry = attacker.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        applyConfigurableEnchantmentEffects(victim, stack, enchantmentRegistry);
    }

    @SubscribeEvent
    public static void onBlockDrops(BlockDropsEvent event) {
        if (event.getLevel().isClientSide()) return;
        if (!event.getState().is(ModBlocks.VIOLET_SAPPHIRE_ORE.get())) return;
        int min = ModConfig.ORE_DROP_MIN.get();
        int max = ModConfig.ORE_DROP_MAX.get();
        // When both bounds are zero or less, or both are exactly 1, the vanilla drops are left as
        // they are. Reversed bounds are swapped first.
        if (min <= 0 && max <= 0) return;
        if (min > max) { int tmp = min; min = max; max = tmp; }
        if (min == 1 && max == 1) return;
        ItemStack tool = event.getTool();
        if (!tool.isEmpty()) {
            var silkTouch = event.getLevel().registryAccess().registryOrThrow(Registries.ENCHANTMENT)
                    .getHolderOrThrow(Enchantments.SILK_TOUCH);
            // A Silk Touch tool keeps the vanilla drop.
            if (EnchantmentHelper.getItemEnchantmentLevel(silkTouch, tool) > 0) return;
        }
        var random = event.getLevel().getRandom();
        // The result is inclusive: with min 2 and max 5, nextInt(4) yields 0 to 3, so the count is
        // 2 to 5.
        int count = min == max ? min : min + random.nextInt(max - min + 1);
        // Existing sapphire drops are removed before the single replacement stack is added at the
        // block's centre, so the sapphire count comes only from the roll; other drops stay.
        event.getDrops().removeIf(entity -> entity.getItem().is(ModItems.VIOLET_SAPPHIRE.get()));
        BlockPos pos = event.getPos();
        event.getDrops().add(new ItemEntity(event.getLevel(),
                pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                new ItemStack(ModItems.VIOLET_SAPPHIRE.get(), count)));
    }

    /**
     * Applies on-hit effects to the victim from the attacker's main-hand enchantments, each
     * checked on its own. Effects scale with level: duration is the per-level config value times
     * the level, and the amplifier is level minus 1. For example, Wither level 2 with 40 ticks per
     * level gives Wither II for 80 ticks.
     */
    private static void applyConfigurableEnchantmentEffects(LivingEntity victim, ItemStack stack,
            Registry<Enchantment> registry) {
        if (ModConfig.isWitherEnabled()) {
            var wither = registry.getHolder(ModEnchantments.WITHER);
            if (wither.isPresent()) {
                int lvl = EnchantmentHelper.getItemEnchantmentLevel(wither.get(), stack);
                if (lvl > 0) {
                    victim.addEffect(new MobEffectInstance(MobEffects.WITHER,
                            ModConfig.WITHER_DURATION_PER_LEVEL.get() * lvl, lvl - 1));
                }
            }
        }

        if (ModConfig.isPoisonEnabled()) {
            var poison = registry.getHolder(ModEnchantments.POISON);
            if (poison.isPresent()) {
                int lvl = EnchantmentHelper.getItemEnchantmentLevel(poison.get(), stack);
                if (lvl > 0) {
                    victim.addEffect(new MobEffectInstance(MobEffects.POISON,
                            ModConfig.POISON_DURATION_PER_LEVEL.get() * lvl, lvl - 1));
                    if (victim.level() instanceof ServerLevel sl) {
                        sl.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                                victim.getX(), victim.getY() + 1.0, victim.getZ(),
                                5, 0.2, 0.2, 0.2, 0.05);
                    }
                }
            }
        }

        if (ModConfig.areEnchantmentsEnabled()) {
            var lightOfSlash = registry.getHolder(ModEnchantments.LIGHT_OF_SLASH);
            if (lightOfSlash.isPresent()) {
                int lvl = EnchantmentHelper.getItemEnchantmentLevel(lightOfSlash.get(), stack);
                if (lvl > 0) {
                    // Glowing lasts 40 + 20 × level ticks, so 100 ticks at level 3, and the
                    // particle counts rise with level too.
                    victim.addEffect(new MobEffectInstance(MobEffects.GLOWING, 40 + 20 * lvl, 0));
                    if (victim.level() instanceof ServerLevel sl) {
                        sl.sendParticles(ParticleTypes.END_ROD,
                                victim.getX(), victim.getY() + victim.getBbHeight() * 0.5, victim.getZ(),
                                6 + lvl * 2, 0.35, 0.35, 0.35, 0.02);
                        sl.sendParticles(ParticleTypes.ELECTRIC_SPARK,
                                victim.getX(), victim.getY() + 1.0, victim.getZ(),
                                4 + lvl, 0.25, 0.25, 0.25, 0.1);
                    }
                }
            }
        }
    }

    // Removes Fortune and Silk Touch so the extra blocks broken by area mining drop normally
    private static void stripMiningLootEnchantments(ItemStack stack) {
        // This changes the tool the player is actually holding; onBlockBreak restores the saved
        // enchantments afterwards.
        EnchantmentHelper.updateEnchantments(stack,
                mutable -> mutable.removeIf(holder -> holder.is(Enchantments.FORTUNE) || holder.is(Enchantments.SILK_TOUCH)));
    }

    /**
     * Returns the matching stack itself, not a copy, or ItemStack.EMPTY when nothing matches. Only
     * the main inventory list is searched beyond the hands and head.
     */
    private static ItemStack findCustomTotem(LivingEntity entity) {
        ItemStack mainHand = entity.getMainHandItem();
        if (isCustomTotem(mainHand)) return mainHand;
        ItemStack offHand = entity.getOffhandItem();
        if (isCustomTotem(offHand)) return offHand;
        ItemStack head = entity.getItemBySlot(EquipmentSlot.HEAD);
        if (isCustomTotem(head)) return head;
        if (entity instanceof Player player) {
            for (ItemStack stack : player.getInventory().items) {
                if (isCustomTotem(stack)) return stack;
            }
        }
        return ItemStack.EMPTY;
    }

    /**
     * Any of these eight items counts as a totem.
     */
    private static boolean isCustomTotem(ItemStack stack) {
        return stack.is(ModItems.AVOCADO_PLUSH_TOTEM.get())
                || stack.is(ModItems.FAKE_TIM_MODEL.get())
                || stack.is(ModItems.FAKE_TIM_2_MODEL.get())
                || stack.is(ModItems.HUNDI_XD_MODEL.get())
                || stack.is(ModItems.ICEWOLFE76_MODEL.get())
                || stack.is(ModItems.LSPT_MODEL.get())
                || stack.is(ModItems.R4PTXR_MODEL.get())
                || stack.is(ModItems.THEMFCRAFT_MODEL.get());
    }

    /**
     * Scans the main, armor and offhand lists of the dead player's inventory, which onLivingDrops
     * refilled with the maces, and gives the new player a copy of each mace found.
     */
    private static void restoreMjolnirs(Inventory originalInventory, Player newPlayer) {
        for (ItemStack stack : originalInventory.items) restoreMjolnir(stack, newPlayer);
        for (ItemStack stack : originalInventory.armor) restoreMjolnir(stack, newPlayer);
        for (ItemStack stack : originalInventory.offhand) restoreMjolnir(stack, newPlayer);
    }

    private static void restoreMjolnir(ItemStack stack, Player newPlayer) {
        if (UltimateMaceItem.isMjolnir(stack))
            newPlayer.getInventory().placeItemBackInInventory(stack.copy());
    }

    private static void breakArea(Level level, BlockPos pos, ServerPlayer player, int enchantmentLevel) {
        // Level 1 uses the level-1 radius on both sides. Level 2 keeps the level-1 radius on the
        // negative side but uses the level-2 radius on the positive side. Level 3 and above use
        // the level-3 radius on both sides.
        int negativeRadius = switch (enchantmentLevel) {
            case 1 -> ModConfig.MINER_RADIUS_LEVEL1.get();
            case 2 -> ModConfig.MINER_RADIUS_LEVEL1.get();
            default -> ModConfig.MINER_RADIUS_LEVEL3.get();
        };
        int positiveRadius = switch (enchantmentLevel) {
            case 1 -> ModConfig.MINER_RADIUS_LEVEL1.get();
            case 2 -> ModConfig.MINER_RADIUS_LEVEL2.get();
            default -> ModConfig.MINER_RADIUS_LEVEL3.get();
        };

        // The player's horizontal facing gives step values of -1, 0 or 1 on x and z, which are
        // used to drop offsets behind the player.
        Direction facing = player.getDirection();
        int fx = facing.getStepX();
        int fz = facing.getStepZ();

        // With radius 1 this covers x and z from -1 to 1 and y from one below to two above the
        // broken block, minus the block itself and the blocks behind. For example, when facing
        // north (fz = -1), any offset with z > 0 is skipped.
        for (int x = -negativeRadius; x <= positiveRadius; x++) {
            for (int y = -1; y <= 2; y++) {
                for (int z = -negativeRadius; z <= positiveRadius; z++) {
                    if (x == 0 && y == 0 && z == 0) continue;
                    // Skip blocks behind the player
                    if (fx * x + fz * z < 0) continue;

                    BlockPos targetPos = pos.offset(x, y, z);
                    BlockState state = level.getBlockState(targetPos);
                    // A negative destroy speed marks an unbreakable block. A block is only broken
                    // if the held tool can harvest it, so it yields drops.
                    if (state.getDestroySpeed(level, targetPos) >= 0 && player.hasCorrectToolForDrops(state)) {
                        player.gameMode.destroyBlock(targetPos);
                    }
                }
            }
        }
    }

    private static void breakVein(Level level, BlockPos startPos, BlockState brokenState, ServerPlayer player, int enchantmentLevel) {
        Block targetBlock = brokenState.getBlock();
        if (brokenState.isAir()) return;
        // The block limit is the smaller of level × per-level and the total cap: level 2 with 16
        // per level and a cap of 64 allows 32.
        int maxBlocks = Math.min(enchantmentLevel * ModConfig.VEIN_MINER_BLOCKS_PER_LEVEL.get(),
                ModConfig.VEIN_MINER_MAX_TOTAL_BLOCKS.get());
        Set<BlockPos> visited = new HashSet<>();
        Queue<BlockPos> queue = new ArrayDeque<>();
        queue.add(startPos);
        // The start block is marked visited so the search never breaks it again; the original
        // break event handles it.
        visited.add(startPos);
        int broken = 0;
        // Breadth-first search over all 26 neighbours for blocks of the same type
        while (!queue.isEmpty() && broken < maxBlocks) {
            BlockPos current = queue.poll();
            // The 3×3×3 box includes diagonals. Its centre is always already visited.
            for (BlockPos neighbor : BlockPos.betweenClosed(
                    current.offset(-1, -1, -1), current.offset(1, 1, 1))) {
                if (broken >= maxBlocks) return;
                // betweenClosed reuses one mutable position, so an immutable copy is needed before
                // it is stored in the set or queue.
                BlockPos target = neighbor.immutable();
                if (visited.contains(target)) continue;
                BlockState state = level.getBlockState(target);
                // Only the block type is compared, so different states of the same block still
                // join the vein. A non-matching position is not marked visited and may be checked
                // again from another neighbour.
                if (!state.is(targetBlock)) continue;
                visited.add(target);
                queue.add(target);
                player.gameMode.destroyBlock(target);
                broken++;
            }
        }
    }
}
