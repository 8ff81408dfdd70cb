// Stand-in of Minecraft's ClickEvent.
package net.minecraft.network.chat;

public record ClickEvent(Action action, String value) {
    public String getValue() {
        return value;
    }

    /**
     * Only RUN_COMMAND exists here.
     */
    public enum Action {
        RUN_COMMAND
    }
}
