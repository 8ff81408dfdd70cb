// Stand-in of Minecraft's GameRules (plain: boolean rules by key, false unless set).
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final Key<BooleanValue> RULE_KEEPINVENTORY = new Key<>("keepInventory");
    private final Map<Key<BooleanValue>, Boolean> booleans = new HashMap<>();

    public boolean getBoolean(Key<BooleanValue> key) {
        // Unset rules read false here, unlike the game's own defaults, many of which are true.
        return booleans.getOrDefault(key, false);
    }

    public void setBoolean(Key<BooleanValue> key, boolean value) {
        booleans.put(key, value);
    }

    public record Key<T>(String id) {}

    public static final class BooleanValue {}
}
