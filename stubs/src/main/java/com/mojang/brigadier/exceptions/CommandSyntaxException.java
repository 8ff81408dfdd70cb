// Stand-in of Brigadier's CommandSyntaxException (plain; see stubs/README in the repo README).
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final Message message;

    public CommandSyntaxException(Message message) {
        super(null, null, false, false);
        this.message = message;
    }

    public Message getRawMessage() {
        return message;
    }

    @Override
    public String getMessage() {
        return message.getString();
    }
}
