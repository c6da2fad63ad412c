// Stand-in for Brigadier's DoubleArgumentType: a number argument with a lower bound.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class DoubleArgumentType implements ArgumentType<Double> {
    private final double minimum;

    private DoubleArgumentType(double minimum) {
        this.minimum = minimum;
    }

    public static DoubleArgumentType doubleArg(double min) {
        return new DoubleArgumentType(min);
    }

    public static double getDouble(CommandContext<?> context, String name) {
        return context.getArgument(name, Double.class);
    }

    @Override
    public Double parse(String token) throws CommandSyntaxException {
        double value;
        try {
            // Double.parseDouble also takes forms such as "1e3" or "NaN", which Brigadier's
            // StringReader rejects because it reads only digits, '.' and '-'.
            value = Double.parseDouble(token);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected a number, found '" + token + "'");
        }
        if (value < minimum) throw new CommandSyntaxException("The number must be at least " + minimum + ", found " + token);
        return value;
    }
}
