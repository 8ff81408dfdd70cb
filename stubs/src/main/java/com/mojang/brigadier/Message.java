// Stand-in of Brigadier's Message (plain; see stubs/README in the repo README).
package com.mojang.brigadier;

public interface Message {
    String getString();
}
