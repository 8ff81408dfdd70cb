// Stand-in of Minecraft's Player (plain: inventory, attack, item use, toss, food, experience, cooldowns, ticking).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    // Stats awarded so far (stat -> count).
    public final Map<Stat<?>, Integer> stats = new HashMap<>();
    public int experienceLevel, totalExperience;
    public float experienceProgress;
    public boolean ignoreFallDamageFromCurrentImpulse;
    private Component displayName;

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
    }

    public abstract boolean isCreative();

    public abstract void sendSystemMessage(Component message);

    public GameProfile getGameProfile() { return gameProfile; }
    public Component getName() { return Component.literal(gameProfile.getName()); }
    public Inventory getInventory() { return inventory; }
    public FoodData getFoodData() { return foodData; }
    public ItemCooldowns getCooldowns() { return cooldowns; }

    public Component getDisplayName() {
        if (displayName == null) refreshDisplayName();
        return displayName;
    }

    public void refreshDisplayName() {
        displayName = NeoForge.EVENT_BUS.post(new PlayerEvent.NameFormat(this, getName())).getDisplayname();
    }

    @Override
    public double getAttributeBaseValue(Holder<Attribute> attribute) {
        return attribute == Attributes.ATTACK_DAMAGE ? 1 : super.getAttributeBaseValue(attribute);
    }

    // Posts PlayerTickEvent.Pre, ticks effects and cooldowns, calls inventoryTick on each carried stack, posts Post.
    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        // No food tick runs here, so hunger and natural regeneration never change, while the
        // game's player ticks its food data on the server each tick.
        cooldowns.tick();
        for (int i = 0; i < inventory.getContainerSize(); i++) inventory.getItem(i).inventoryTick(level(), this, i, i == inventory.selected);
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    // A melee hit: AttackEntityEvent (cancellable), then player-attack damage and the held stack's hurtEnemy.
    public void attack(Entity target) {
        if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(this)).isCanceled()) return;
        ItemStack stack = getMainHandItem();
        // Damage is the bare attribute value, with no charge scaling, critical, sweep, knockback
        // or enchantment bonus as the game applies.
        boolean hit = target.hurt(damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
        if (hit && target instanceof LivingEntity living && !stack.isEmpty()) stack.hurtEnemy(living, this);
    }

    // A right click: the stack's use result goes into the hand; a started use completes at once.
    public InteractionResultHolder<ItemStack> useItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || cooldowns.isOnCooldown(stack.getItem())) return InteractionResultHolder.pass(stack);
        InteractionResultHolder<ItemStack> result = stack.use(level(), this, hand);
        setItemInHand(hand, result.getObject());
        if (isUsingItem()) completeUsingItem();
        return result;
    }

    // A toss: posts ItemTossEvent; when cancelled nothing lands in the level.
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        // The item appears at rest with no pickup delay and no thrower, and includeThrowerName is
        // ignored; the game throws it forward, sets a pickup delay and records the thrower when
        // asked.
        ItemEntity entity = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        if (NeoForge.EVENT_BUS.post(new ItemTossEvent(entity, this)).isCanceled()) return null;
        level().addFreshEntity(entity);
        return entity;
    }

    // Drops without a toss event (overflow, spills).
    public ItemEntity drop(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        // dropAround is ignored, so the item never scatters in a random direction as it does in
        // the game.
        ItemEntity entity = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        level().addFreshEntity(entity);
        return entity;
    }

    // The drop key: tosses one item (or the whole stack) from the selected slot.
    public boolean drop(boolean fullStack) {
        return drop(inventory.removeFromSelected(fullStack), false) != null;
    }

    // Death drops: unless keepInventory, the whole inventory is emptied into the drops before LivingDropsEvent, as in the game.
    @Override
    protected List<ItemEntity> deathDrops() {
        List<ItemEntity> drops = new ArrayList<>();
        if (level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) return drops;
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            inventory.setItem(i, ItemStack.EMPTY);
            if (!stack.isEmpty()) drops.add(new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack));
        }
        return drops;
    }

    // A dead player stays in the level until it respawns.
    @Override
    protected void afterDeath() {
    }

    // Experience: level and progress follow the point total.
    public void giveExperiencePoints(int amount) {
        // Level and progress are rebuilt from the total, whereas the game moves progress from the
        // current level; e.g. 20 points give level 2 with progress 4/11.
        totalExperience = Math.max(0, totalExperience + amount);
        int points = totalExperience;
        experienceLevel = 0;
        while (points >= getXpNeededForNextLevel()) {
            points -= getXpNeededForNextLevel();
            experienceLevel++;
        }
        experienceProgress = (float) points / getXpNeededForNextLevel();
    }

    public int getXpNeededForNextLevel() {
        return experienceLevel >= 30 ? 112 + (experienceLevel - 30) * 9 : experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }

    public boolean hasCorrectToolForDrops(BlockState state) {
        ItemStack tool = getMainHandItem();
        return !state.requiresCorrectToolForDrops() || tool.getItem().isCorrectToolForDrops(tool, state);
    }

    // Teams have friendly fire off.
    public boolean canHarmPlayer(Player other) { return !isAlliedTo(other); }
    public void awardStat(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }
    public void setIgnoreFallDamageFromCurrentImpulse(boolean ignore) { ignoreFallDamageFromCurrentImpulse = ignore; }
}
