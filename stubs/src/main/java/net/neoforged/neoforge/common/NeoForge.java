// Stand-in of NeoForge's NeoForge class (the game event bus; see stubs/README in the repo README).
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public final class NeoForge {
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();

    private NeoForge() {
    }
}
