// Stand-in of Minecraft's MobEffectInstance (effect, remaining ticks, amplifier, display flags).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient, visible, showIcon;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isAmbient() { return ambient; }
    public boolean isVisible() { return visible; }
    public boolean showIcon() { return showIcon; }

    // One tick passes; false once the effect has run out.
    public boolean tick() {
        return --duration > 0;
    }

    @Override
    public String toString() {
        return effect.unwrapKey().map(k -> k.location().toString()).orElse("effect") + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
