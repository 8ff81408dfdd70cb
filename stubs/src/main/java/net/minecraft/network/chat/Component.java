// Stand-in of Minecraft's Component (chat text); MutableComponent is the one implementation.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;
import java.util.List;

public interface Component extends Message {
    Style getStyle();

    List<Component> getSiblings();

    MutableComponent copy();

    // Stand-in extras: the key and args of a translatable component (null key otherwise).
    String translationKey();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
