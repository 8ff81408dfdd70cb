// Stand-in of Brigadier's SimpleCommandExceptionType (plain; see stubs/README in the repo README).
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class SimpleCommandExceptionType {
    private final Message message;

    public SimpleCommandExceptionType(Message message) {
        this.message = message;
    }

    public CommandSyntaxException create() {
        return new CommandSyntaxException(message);
    }
}
