// Stand-in of Brigadier's StringArgumentType (plain; see stubs/README in the repo README).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {
    }

    /** The rest of the input, spaces and all. */
    public static StringArgumentType greedyString() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) {
        String rest = reader.getRemaining();
        reader.setCursor(reader.getString().length());
        return rest;
    }
}
