// Stand-in of Minecraft's MobEffect (plain: category and colour; effects only count down here).
package net.minecraft.world.effect;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    public MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory getCategory() { return category; }
    public int getColor() { return color; }
    public boolean isBeneficial() { return category == MobEffectCategory.BENEFICIAL; }
}
