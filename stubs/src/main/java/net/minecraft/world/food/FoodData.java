// Stand-in of Minecraft's FoodData (plain: food level and saturation; no hunger or exhaustion).
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5;

    // Saturation never exceeds the food level.
    public void eat(int nutrition, float saturation) {
        foodLevel = Math.min(foodLevel + nutrition, 20);
        saturationLevel = Math.min(saturationLevel + saturation, foodLevel);
    }

    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }
    public float getSaturationLevel() { return saturationLevel; }
    public void setSaturation(float saturation) { saturationLevel = saturation; }
}
