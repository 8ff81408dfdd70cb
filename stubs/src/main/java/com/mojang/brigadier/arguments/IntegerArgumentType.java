// Stand-in of Brigadier's IntegerArgumentType (plain; see stubs/README in the repo README).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum;
    private final int maximum;

    private IntegerArgumentType(int minimum, int maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static IntegerArgumentType integer(int min) {
        return integer(min, Integer.MAX_VALUE);
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        int result = reader.readInt();
        String problem = result < minimum ? "less than " + minimum : result > maximum ? "more than " + maximum : null;
        if (problem != null) {
            reader.setCursor(start);
            // Brigadier uses the same text but also attaches the reader's input and cursor, which
            // this stub leaves out.
            throw new CommandSyntaxException(new LiteralMessage("Integer must not be " + problem + ", found " + result));
        }
        return result;
    }
}
