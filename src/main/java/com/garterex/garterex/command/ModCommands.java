/*
 * Registers the server commands when the command-registration event fires; each command class adds
 * its own tree to the event's dispatcher.
 */
package com.garterex.garterex.command;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "garterex")
public final class ModCommands {

    private ModCommands() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        HatCommand.register(event.getDispatcher());
        ColorCommand.register(event.getDispatcher());
        AfkCommand.register(event.getDispatcher());
        BankCommand.register(event.getDispatcher());
        GambleCommand.register(event.getDispatcher());
        DailyCommand.register(event.getDispatcher());
    }
}
