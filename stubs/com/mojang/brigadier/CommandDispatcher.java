// Stand-in for Brigadier's CommandDispatcher: holds the command tree, runs typed commands and suggests the next word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        // Returns nothing in this stub, whereas Brigadier's register returns the built
        // LiteralCommandNode.
        merge(root, command);
    }

    /** A node whose name is already there is merged into it. */
    private static <S> void merge(ArgumentBuilder<S, ?> parent, ArgumentBuilder<S, ?> node) {
        for (ArgumentBuilder<S, ?> existing : parent.getArguments()) {
            if (existing.getClass() == node.getClass() && existing.getName().equals(node.getName())) {
                if (node.getCommand() != null) existing.executes(node.getCommand());
                for (ArgumentBuilder<S, ?> child : node.getArguments()) merge(existing, child);
                return;
            }
        }
        parent.then(node);
    }

    /** Walks the tree word by word; the node the whole input leads to. */
    private ArgumentBuilder<S, ?> walk(String input, CommandContext<S> context) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        String rest = input;
        while (!rest.isEmpty()) {
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                // The first child in insertion order that accepts the text wins, with no
                // backtracking; Brigadier instead parses every fitting child and keeps the best
                // result.
                if (!child.getRequirement().test(context.getSource())) continue;
                int used = child.consume(rest, context);
                if (used >= 0) {
                    next = child;
                    rest = rest.substring(used);
                    break;
                }
            }
            if (next == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            if (rest.startsWith(" ")) rest = rest.substring(1);
            node = next;
        }
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = walk(input, context);
        if (node == root || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(context);
    }

    /** What may follow a partly typed command: the next word's choices that start with its typed part. */
    public List<String> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        // Brigadier's getCompletionSuggestions takes parse results and returns a CompletableFuture
        // of Suggestions; this stub takes raw text, returns a plain list and filters by a
        // case-insensitive prefix.
        int space = input.lastIndexOf(' ');
        String partial = input.substring(space + 1).toLowerCase();
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = walk(space < 0 ? "" : input.substring(0, space), context);
        List<String> suggestions = new ArrayList<>();
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (!child.getRequirement().test(source)) continue;
            for (String text : child.suggest(context)) {
                if (text.toLowerCase().startsWith(partial)) suggestions.add(text);
            }
        }
        return suggestions;
    }
}
