// Stand-in of Brigadier's ArgumentType (plain; see stubs/README in the repo README).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(StringReader reader) throws CommandSyntaxException;
}
