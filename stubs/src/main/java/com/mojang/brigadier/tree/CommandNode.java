// Stand-in of Brigadier's CommandNode: one class for root, literal and argument nodes (plain; see stubs/README in the repo README).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private Command<S> command;

    /** A null type makes a literal node. */
    public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command) {
        this.name = name;
        this.type = type;
        this.requirement = requirement;
        this.command = command;
    }

    /** A child with a taken name is merged: its command replaces the old one, its children are added in turn. */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> old = children.get(node.name);
        if (old == null) {
            children.put(node.name, node);
            return;
        }
        if (node.command != null) {
            old.command = node.command;
        }
        node.children.values().forEach(old::addChild);
    }

    public String getName() {
        return name;
    }

    public ArgumentType<?> getType() {
        return type;
    }

    public Command<S> getCommand() {
        return command;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }
}
