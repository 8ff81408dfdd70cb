// Stand-in of Minecraft's HoverEvent (only SHOW_TEXT).
package net.minecraft.network.chat;

import java.util.Objects;

public class HoverEvent {
    private final Action<?> action;
    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) {
        this.action = action;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HoverEvent h && action == h.action && Objects.equals(value, h.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(action, value);
    }

    /**
     * Only SHOW_TEXT exists, unlike the game's three actions.
     */
    public static class Action<T> {
        public static final Action<Component> SHOW_TEXT = new Action<>();
    }
}
