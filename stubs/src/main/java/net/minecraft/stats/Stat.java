// Stand-in of Minecraft's Stat: a counted statistic, one per StatType and value (e.g. the use of an item).
package net.minecraft.stats;

public class Stat<T> {
}
