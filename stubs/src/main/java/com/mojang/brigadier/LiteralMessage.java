// Stand-in of Brigadier's LiteralMessage (plain; see stubs/README in the repo README).
package com.mojang.brigadier;

public record LiteralMessage(String text) implements Message {
    @Override
    public String getString() {
        return text;
    }
}
