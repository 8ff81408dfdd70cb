// Stand-in of Brigadier's CommandDispatcher (plain; see stubs/README in the repo README).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);

    /** Adds the command under the root, merging with a command of the same name. */
    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    /** Parses space-separated tokens down the tree (a literal wins over an argument) and runs the last node's command. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                if (reader.peek() != ' ') {
                    throw error("Expected whitespace to end one argument, but found trailing data");
                }
                reader.skip();
            }
            node = parseChild(node, reader, arguments, source);
        }
        if (node.getCommand() == null) {
            throw error("Unknown or incomplete command");
        }
        // Brigadier's context also holds the input, the parsed nodes and their ranges; here it
        // holds only the source and the parsed values.
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private CommandNode<S> parseChild(CommandNode<S> node, StringReader reader, Map<String, Object> arguments, S source)
            throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = reader.getRemaining().split(" ", 2)[0];
        CommandNode<S> literal = node.getChild(word);
        if (literal != null && literal.getType() == null && literal.canUse(source)) {
            reader.setCursor(start + word.length());
            return literal;
        }
        CommandSyntaxException failure = null;
        int tried = 0;
        for (CommandNode<S> child : node.getChildren()) {
            if (child.getType() == null || !child.canUse(source)) {
                continue;
            }
            tried++;
            reader.setCursor(start);
            try {
                Object value = child.getType().parse(reader);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw error("Expected whitespace to end one argument, but found trailing data");
                }
                arguments.put(child.getName(), value);
                return child;
            } catch (CommandSyntaxException e) {
                failure = e;
            }
        }
        throw tried == 1 ? failure : error(node == root ? "Unknown command" : "Incorrect argument for command");
    }

    /**
     * Brigadier attaches the input and cursor to dispatcher errors so they show where parsing
     * stopped; this stub's exception carries only the message text.
     */
    private static CommandSyntaxException error(String text) {
        return new CommandSyntaxException(new LiteralMessage(text));
    }
}
