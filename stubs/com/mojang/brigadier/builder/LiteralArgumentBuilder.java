// Stand-in for Brigadier's LiteralArgumentBuilder: a node matched by a fixed word.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;

import java.util.List;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    protected LiteralArgumentBuilder(String literal) {
        super(literal);
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public int consume(String text, CommandContext<S> context) {
        return text.equals(getName()) || text.startsWith(getName() + " ") ? getName().length() : -1;
    }

    @Override
    public List<String> suggest(CommandContext<S> context) {
        // Always offered; Brigadier offers literals only when they begin with the typed text.
        return List.of(getName());
    }
}
