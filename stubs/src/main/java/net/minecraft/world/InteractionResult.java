// Stand-in of Minecraft's InteractionResult (plain).
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL
}
