// Stand-in for Brigadier's ArgumentType: turns the typed text of one argument into its value.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(String token) throws CommandSyntaxException;

    /** True when the argument takes the rest of the line rather than one word. */
    default boolean greedy() {
        return false;
    }
}
