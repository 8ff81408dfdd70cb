// Stand-in of Minecraft's LivingEntity (plain: health, damage and death events, effects, equipment, attributes, item use).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health, absorption;
    private boolean dead;
    private InteractionHand usedHand;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = (float) getAttributeBaseValue(Attributes.MAX_HEALTH);
    }

    @Override
    public void tick() {
        super.tick();
        effects.values().removeIf(e -> !e.tick());
    }

    public double getAttributeBaseValue(Holder<Attribute> attribute) {
        return attribute.value().getDefaultValue();
    }

    // The base value plus the main-hand item's modifiers (slot group MAINHAND or ANY).
    public double getAttributeValue(Holder<Attribute> attribute) {
        double base = getAttributeBaseValue(attribute), value = base, total = 1;
        ItemStack stack = getMainHandItem();
        for (ItemAttributeModifiers.Entry e : stack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY).modifiers()) {
            if (!e.attribute().equals(attribute) || !e.slot().test(EquipmentSlot.MAINHAND)) continue;
            double amount = e.modifier().amount();
            switch (e.modifier().operation()) {
                case ADD_VALUE -> value += amount;
                case ADD_MULTIPLIED_BASE -> value += base * amount;
                case ADD_MULTIPLIED_TOTAL -> total *= 1 + amount;
            }
        }
        return value * total;
    }

    // Health and damage
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public float getAbsorptionAmount() { return absorption; }
    public void setAbsorptionAmount(float absorption) { this.absorption = Math.max(0, absorption); }
    public boolean isDeadOrDying() { return health <= 0; }

    @Override
    public boolean isAlive() { return !isRemoved() && health > 0; }

    public void heal(float amount) {
        if (health > 0) setHealth(health + amount);
    }

    // Posts LivingDamageEvent.Pre (handlers may change the damage), takes absorption then health, posts Post, dies at 0.
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // No armor, resistance or invulnerability ticks apply here, so every call lands in full
        // even within one tick, unlike Minecraft's cooldown after a hit.
        if (isRemoved() || isDeadOrDying()) return false;
        float damage = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount)).getNewDamage();
        if (damage <= 0) return false;
        float absorbed = Math.min(absorption, damage);
        absorption -= absorbed;
        setHealth(health - (damage - absorbed));
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, damage));
        if (isDeadOrDying()) die(source);
        return true;
    }

    // A cancelled LivingDeathEvent leaves the entity alive with whatever health the handlers set.
    public void die(DamageSource source) {
        if (dead || NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        dead = true;
        List<ItemEntity> drops = deathDrops();
        if (NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops)).isCanceled()) drops.clear();
        drops.forEach(level()::addFreshEntity);
        afterDeath();
    }

    // What falls when the entity dies; mobs drop nothing here.
    protected List<ItemEntity> deathDrops() {
        return new ArrayList<>();
    }

    /**
     * The entity is removed at once here, while Minecraft keeps a dead entity for a 20-tick death
     * animation first.
     */
    protected void afterDeath() {
        discard();
    }

    public void knockback(double strength, double x, double z) {
        // No knockback resistance scales the strength here, unlike Minecraft.
        if (strength <= 0) return;
        hasImpulse = true;
        Vec3 motion = getDeltaMovement(), push = new Vec3(x, 0, z).normalize().scale(strength);
        setDeltaMovement(motion.x / 2 - push.x, onGround() ? Math.min(0.4, motion.y / 2 + strength) : motion.y, motion.z / 2 - push.z);
    }

    public boolean isInvertedHealAndHarm() {
        return false;
    }

    // Effects (they only count down here)
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.getEffect());
        if (old != null && (old.getAmplifier() > effect.getAmplifier()
                || old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration())) return false;
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }
    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    public boolean removeAllEffects() {
        boolean any = !effects.isEmpty();
        effects.clear();
        return any;
    }

    // Equipment
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(getSlotForHand(hand)); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(getSlotForHand(hand), stack); }

    public static EquipmentSlot getSlotForHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    // The arm swing is an animation for the clients.
    public void swing(InteractionHand hand, boolean updateSelf) {
    }

    // Item use: no use time here, completeUsingItem finishes at once.
    public void startUsingItem(InteractionHand hand) { usedHand = hand; }
    public boolean isUsingItem() { return usedHand != null; }

    public void completeUsingItem() {
        if (usedHand == null) return;
        InteractionHand hand = usedHand;
        usedHand = null;
        setItemInHand(hand, getItemInHand(hand).finishUsingItem(level(), this));
    }
}
