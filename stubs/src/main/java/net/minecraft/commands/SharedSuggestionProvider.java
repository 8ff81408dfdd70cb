// Stand-in of Minecraft's SharedSuggestionProvider (plain; see stubs/README in the repo README).
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {
    /** Suggests the candidates that start with what has been typed (ignoring case). */
    static CompletableFuture<Suggestions> suggest(Iterable<String> candidates, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase();
        for (String candidate : candidates) {
            if (candidate.toLowerCase().startsWith(typed)) {
                builder.suggest(candidate);
            }
        }
        return builder.buildFuture();
    }
}
