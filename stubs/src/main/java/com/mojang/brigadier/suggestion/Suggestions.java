// Stand-in of Brigadier's Suggestions: the suggested texts in order (plain; see stubs/README in the repo README).
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> getList) {
}
