// Stand-in of Brigadier's SuggestionsBuilder (plain; see stubs/README in the repo README).
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String input;
    private final int start;
    private final List<String> result = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) {
        this.input = input;
        this.start = start;
    }

    /** The text typed so far for the argument being suggested. */
    public String getRemaining() {
        return input.substring(start);
    }

    public SuggestionsBuilder suggest(String text) {
        result.add(text);
        return this;
    }

    public Suggestions build() {
        return new Suggestions(List.copyOf(result));
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(build());
    }
}
