// Stand-in of Minecraft's TooltipFlag (plain).
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
