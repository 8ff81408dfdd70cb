/*
 * Heavy mace that only players granted a claim by a per-world owner registry may craft, which
 * carries a fixed set of enchantments it keeps restoring, launches its holder upward on
 * right-click and draws a rainbow ring when a smash attack lands. Crafting asks the registry for a
 * claim, then either stamps the owner name into the stack's custom data or voids the result and
 * refunds the ingredients. The same custom data holds the tick at which the next launch is
 * allowed, so the cooldown travels with the item. Enchantments are reapplied on craft, on use and
 * every 20 ticks while carried.
 */
package com.garterex.garterex.item;

import com.garterex.garterex.player.MjolnirOwners;
import com.garterex.garterex.registry.ModItems;
import com.garterex.garterex.registry.ModSounds;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class UltimateMaceItem extends MaceItem {
    private static final String OWNER_NAME_KEY = "garterex_mjolnir_owner_name";
    /**
     * Despite its wording, this key stores the absolute game tick at which the launch becomes
     * usable again, not a flag.
     */
    private static final String LAUNCH_COOLDOWN_KEY = "hyperion_mace_launch_ready";
    /**
     * 2400 ticks is two minutes at the normal 20 ticks per second.
     */
    private static final int LAUNCH_COOLDOWN_TICKS = 2400;
    private static final double ATTACK_DAMAGE = 10.0D;
    /**
     * Added to the player's base attack speed of 4 this leaves 1.4 attacks per second; likewise
     * the damage of 10 is added on top of the base 1.
     */
    private static final double ATTACK_SPEED = -2.6D;
    /**
     * Five extra blocks of reach, applied to both entity and block interaction range.
     */
    private static final double EXTRA_RANGE = 5.0D;
    private static final double LAUNCH_STRENGTH = 2.2D;
    /**
     * Seven-colour palette shared by the animated name and the smash ring; both index it modulo
     * its length.
     */
    private static final int[] RAINBOW_COLORS = new int[]{
            0xFF5555, 0xFFAA00, 0xFFFF55, 0x55FF55, 0x55FFFF, 0x5555FF, 0xFF55FF
    };

    public UltimateMaceItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * All four modifiers apply only in the main hand; damage and speed use the shared base weapon
     * ids from Item, while the reach entries get ids under this mod's namespace.
     */
    public static ItemAttributeModifiers createAttributes() {
        return ItemAttributeModifiers.builder()
                .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(BASE_ATTACK_DAMAGE_ID, ATTACK_DAMAGE, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ATTACK_SPEED, new AttributeModifier(BASE_ATTACK_SPEED_ID, ATTACK_SPEED, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ENTITY_INTERACTION_RANGE, new AttributeModifier(id("ultimate_mace_entity_range"), EXTRA_RANGE, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .add(Attributes.BLOCK_INTERACTION_RANGE, new AttributeModifier(id("ultimate_mace_block_range"), EXTRA_RANGE, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .build();
    }

    /**
     * Forces the intrinsic enchantment set onto a mace stack and can be called repeatedly; an
     * empty stack or any other item is left untouched. The lookups throw if an enchantment is
     * missing from the registry.
     */
    public static void ensureIntrinsicEnchantments(ItemStack stack, HolderLookup.Provider registries) {
        if (stack.isEmpty() || !stack.is(ModItems.ULTIMATE_MACE.get())) {
            return;
        }

        HolderLookup.RegistryLookup<Enchantment> enchantments = registries.lookupOrThrow(Registries.ENCHANTMENT);
        // Thirteen holder/level pairs, some above the usual maximum levels; enchantments not
        // listed here stay on the stack as they are.
        setEnchantments(stack,
                enchantments.getOrThrow(Enchantments.DENSITY), 6,
                enchantments.getOrThrow(Enchantments.BREACH), 5,
                enchantments.getOrThrow(Enchantments.WIND_BURST), 4,
                enchantments.getOrThrow(Enchantments.SHARPNESS), 6,
                enchantments.getOrThrow(Enchantments.SMITE), 6,
                enchantments.getOrThrow(Enchantments.BANE_OF_ARTHROPODS), 6,
                enchantments.getOrThrow(Enchantments.KNOCKBACK), 3,
                enchantments.getOrThrow(Enchantments.FIRE_ASPECT), 3,
                enchantments.getOrThrow(Enchantments.LOOTING), 4,
                enchantments.getOrThrow(Enchantments.SWEEPING_EDGE), 4,
                enchantments.getOrThrow(Enchantments.EFFICIENCY), 6,
                enchantments.getOrThrow(Enchantments.UNBREAKING), 4,
                enchantments.getOrThrow(Enchantments.MENDING), 1
        );

        // Turns the enchantment shimmer off for this stack even though it is enchanted.
        stack.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, false);
    }

    @Override
    public void onCraftedBy(ItemStack stack, Level level, Player player) {
        // Ownership is decided only on the server; the client still reaches the enchantment call
        // below.
        if (!level.isClientSide() && level instanceof ServerLevel serverLevel) {
            String ownerName = player.getGameProfile().getName();
            MjolnirOwners owners = MjolnirOwners.get(serverLevel);
            // The claim is keyed by the player's UUID, with the profile name passed along for
            // display.
            MjolnirOwners.ClaimResult claim = owners.claim(player.getUUID(), ownerName);

            // A refused claim empties the crafted stack, hands back the ingredients and returns
            // before the enchantments or the base craft hook run.
            if (!claim.allowed()) {
                stack.setCount(0);
                refundRecipe(player);
                player.sendSystemMessage(Component.literal("Das Mjolnir-Rezept ist gesperrt: 2/2 Spieler haben Mjolnir bereits gecraftet."));
                return;
            }

            setOwner(stack, ownerName);
            // Only a claim that reports a newly added owner is announced to all players, with
            // claim.position() shown before the /2.
            if (claim.addedNewOwner()) {
                level.getServer().getPlayerList().broadcastSystemMessage(
                        Component.literal("Spielr " + ownerName + " hat Mjolnir " + claim.position() + "/2 Gecraftet!"),
                        false
                );
            }
        }

        ensureIntrinsicEnchantments(stack, level.registryAccess());
        super.onCraftedBy(stack, level, player);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // Runs on every 20th tick of the carrying entity, so a changed or removed intrinsic
        // enchantment comes back within about a second.
        if (!level.isClientSide() && entity.tickCount % 20 == 0) {
            ensureIntrinsicEnchantments(stack, level.registryAccess());
        }
        super.inventoryTick(stack, level, entity, slotId, isSelected);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // While on cooldown the use still reports success but does nothing. The timer is read from
        // this stack, so a different mace stack keeps its own.
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer && !isLaunchOnCooldown(serverPlayer, stack)) {
            ensureIntrinsicEnchantments(stack, level.registryAccess());
            launchPlayer(serverPlayer);
            // Each launch costs one durability point, charged to the slot of the hand that used
            // it.
            stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
            player.awardStat(Stats.ITEM_USED.get(this));
            level.playSound(null, player.blockPosition(), ModSounds.ULTIMATE_MACE_LAUNCH.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            // The cooldown is written last, as the current game time plus 2400.
            setLaunchCooldown(serverPlayer, stack);
        }

        // On the client this returns success so the hand swings; the server returns consume.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // The smash check is taken before the base mace logic runs, so the ring reflects the
        // attacker's state at the moment of the hit rather than after the base hit handling.
        boolean smashAttack = canSmashAttack(attacker);
        boolean result = super.hurtEnemy(stack, target, attacker);
        if (smashAttack && attacker.level() instanceof ServerLevel serverLevel) {
            spawnGroundSmashCircle(serverLevel, target.position());
        }
        return result;
    }

    @Override
    public Component getName(ItemStack stack) {
        // The colour offset advances every 180 ms and wraps at seven; each letter adds its own
        // index, so the palette scrolls along the name. E.g. at 1,260,000 ms: 1260000 / 180 = 7000
        // and 7000 % 7 = 0, so the first letter takes entry 0 and the second entry 1.
        long colorStep = System.currentTimeMillis() / 180L % RAINBOW_COLORS.length;
        Component result = Component.empty();
        String name = "Hyperion Mace";
        for (int i = 0; i < name.length(); i++) {
            int color = RAINBOW_COLORS[(int) ((colorStep + i) % RAINBOW_COLORS.length)];
            // Each letter becomes its own bold literal so that it can carry its own colour.
            result = result.copy().append(Component.literal(String.valueOf(name.charAt(i)))
                    .withStyle(style -> style.withColor(color).withBold(true)));
        }
        return result;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        tooltip.add(Component.translatable("item.garterex.ultimate_mace.ability.launch"));
        String owner = getOwnerName(stack);
        // Stacks without a stored owner give a blank name and show no owner line.
        if (!owner.isBlank()) {
            tooltip.add(Component.literal("Besitzer: Spieler " + owner));
        }
    }

    /**
     * Draws three concentric dust rings just above the target's feet: radii 1.3, 2.4 and 3.5 with
     * 36, 48 and 60 evenly spaced points, 144 particles in all, followed by one explosion puff
     * slightly higher.
     */
    private static void spawnGroundSmashCircle(ServerLevel level, Vec3 center) {
        double y = center.y + 0.08D;
        for (int ring = 0; ring < 3; ring++) {
            double radius = 1.3D + ring * 1.1D;
            int points = 36 + ring * 12;
            for (int i = 0; i < points; i++) {
                double angle = Math.PI * 2.0D * i / points;
                double x = center.x + Mth.cos((float) angle) * radius;
                double z = center.z + Mth.sin((float) angle) * radius;
                // The palette index shifts by two per ring, so neighbouring rings do not line up
                // colour for colour.
                int color = RAINBOW_COLORS[(i + ring * 2) % RAINBOW_COLORS.length];
                // Splits the 0xRRGGBB int into red, green and blue channels scaled to 0–1, the
                // form the dust particle takes.
                Vector3f vector = new Vector3f(
                        ((color >> 16) & 0xFF) / 255.0F,
                        ((color >> 8) & 0xFF) / 255.0F,
                        (color & 0xFF) / 255.0F
                );
                level.sendParticles(new DustParticleOptions(vector, 1.35F), x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }
        level.sendParticles(ParticleTypes.EXPLOSION, center.x, y + 0.15D, center.z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
    }

    private static void launchPlayer(ServerPlayer player) {
        Vec3 motion = player.getDeltaMovement();
        // Downward speed is discarded before the boost is added. A player falling at -0.5 leaves
        // at 2.2, while one rising at 0.3 leaves at 2.5; horizontal speed is kept.
        player.setDeltaMovement(motion.x, Math.max(motion.y, 0.0D) + LAUNCH_STRENGTH, motion.z);
        player.hasImpulse = true;
        // Fall distance is cleared and fall damage from this impulse is ignored, so landing after
        // the launch does not hurt.
        player.resetFallDistance();
        player.setIgnoreFallDamageFromCurrentImpulse(true);
        // The flags plus the explicit motion packet push the new velocity to the client, which
        // otherwise keeps simulating its own player's movement.
        player.hurtMarked = true;
        player.connection.send(new ClientboundSetEntityMotionPacket(player));
    }

    private static boolean isLaunchOnCooldown(ServerPlayer player, ItemStack stack) {
        // Works on a copy of the tag, so reading here leaves the stack unchanged. A stack that
        // never launched has no key and reads 0, so it is ready at once.
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        long readyAt = tag.getLong(LAUNCH_COOLDOWN_KEY);
        return player.level().getGameTime() < readyAt;
    }

    private static void setLaunchCooldown(ServerPlayer player, ItemStack stack) {
        // CustomData.update writes the tag back onto the stack and keeps the owner name and any
        // other custom keys.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putLong(LAUNCH_COOLDOWN_KEY, player.level().getGameTime() + LAUNCH_COOLDOWN_TICKS));
    }

    // entries alternate between an enchantment holder and its level
    private static void setEnchantments(ItemStack stack, Object... entries) {
        // The entries must come as holder-then-Integer pairs; an odd count or a wrong type throws.
        // Levels that already match are skipped, so repeated calls on an intact stack set nothing.
        EnchantmentHelper.updateEnchantments(stack, mutable -> {
            for (int i = 0; i < entries.length; i += 2) {
                @SuppressWarnings("unchecked")
                Holder<Enchantment> enchantment = (Holder<Enchantment>) entries[i];
                int level = (Integer) entries[i + 1];
                if (mutable.getLevel(enchantment) != level) {
                    mutable.set(enchantment, level);
                }
            }
        });
    }

    /**
     * Same item check as the one guarding the enchantment helper, offered for use elsewhere.
     */
    public static boolean isMjolnir(ItemStack stack) {
        return stack.is(ModItems.ULTIMATE_MACE.get());
    }

    private static void setOwner(ItemStack stack, String ownerName) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putString(OWNER_NAME_KEY, ownerName));
    }

    private static String getOwnerName(ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        return tag.getString(OWNER_NAME_KEY);
    }

    /**
     * Gives back one mace, one nether star and seven netherite blocks; the vanilla inventory
     * helper drops at the player whatever does not fit.
     */
    private static void refundRecipe(Player player) {
        player.getInventory().placeItemBackInInventory(new ItemStack(Items.MACE));
        player.getInventory().placeItemBackInInventory(new ItemStack(Items.NETHER_STAR));
        player.getInventory().placeItemBackInInventory(new ItemStack(Items.NETHERITE_BLOCK, 7));
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("garterex", path);
    }
}
