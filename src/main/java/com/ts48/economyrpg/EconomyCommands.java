/*
 * Registers every player and admin command of the economy on a Brigadier dispatcher. Each handler
 * resolves the shared EconomyData through EconomyData.get on every run and reads or changes
 * balances and jobs there. After a balance change it calls
 * PlayerEventHandler.updateBalanceScoreboard for each affected online player. Player commands take
 * the caller from getPlayerOrException, so a source that is not a player fails before any data is
 * touched. Each handler returns 1 when it completes and 0 when it stops on a reported failure. The
 * /eco tree is gated by a requires check.
 */
package com.ts48.economyrpg;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.item.ItemStack;

public class EconomyCommands {
    /**
     * Canonical job names feed three things: /setjob suggestions, the case-insensitive match, and
     * the list in the error message. The entry from this list, not the typed text, is what gets
     * stored as the job.
     */
    private static final List<String> VALID_JOBS = List.of("Miner", "Lumberjack", "Farmer", "Hunter", "Builder");

    /**
     * Must be called once with the server's dispatcher before any of these commands can run. Each
     * literal is registered as its own root, so /balance and /bal are separate trees with
     * identical bodies.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // /balance command
        dispatcher.register(Commands.literal("balance")
                .executes(ctx -> {
                    // Throws a command exception for the console or any other source without a
                    // player, which ends the command with an error before any data is read.
                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                    EconomyData data = EconomyData.get(player.level().getServer().overworld());
                    double bal = data.getBalance(player.getUUID());
                    String job = data.getJob(player.getUUID());
                    // Balance is formatted to two decimals, so a stored 123.456 shows as "123.46".
                    // A player with no job entry shows the default "Unemployed" from getJob.
                    ctx.getSource().sendSuccess(() -> Component.literal("§6💰 Balance: §e$" + String.format("%.2f", bal) + " §7| §6⚒ Job: §e" + job), false);
                    return 1;
                })
        );

        // /bal shorthand
        dispatcher.register(Commands.literal("bal")
                .executes(ctx -> {
                    // Same body as /balance; a change to one has to be copied to the other to keep
                    // their output identical.
                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                    EconomyData data = EconomyData.get(player.level().getServer().overworld());
                    double bal = data.getBalance(player.getUUID());
                    String job = data.getJob(player.getUUID());
                    ctx.getSource().sendSuccess(() -> Component.literal("§6💰 Balance: §e$" + String.format("%.2f", bal) + " §7| §6⚒ Job: §e" + job), false);
                    return 1;
                })
        );

        // /baltop command
        dispatcher.register(Commands.literal("baltop")
                .executes(context -> {
                    ServerPlayer player = context.getSource().getPlayerOrException();
                    EconomyData data = EconomyData.get(player.level().getServer().overworld());
                    // Only UUIDs with a stored balance entry can appear here. A player whose
                    // balance was only ever read, and so falls back to the default, has no entry
                    // and is not ranked.
                    List<Map.Entry<UUID, Double>> top = data.getTopBalances(10);

                    // The header is always sent, so an empty ranking prints only this line.
                    context.getSource().sendSuccess(() -> Component.literal("§6§l━━━ Top 10 Richest Players ━━━"), false);

                    for (int i = 0; i < top.size(); i++) {
                        Map.Entry<UUID, Double> entry = top.get(i);
                        // Falls back to the first eight characters of the UUID when no name was
                        // ever recorded for it.
                        String name = data.getPlayerName(entry.getKey());
                        double bal = entry.getValue();
                        // Index 0 to 2 get medals and later ranks get their position number, so i
                        // = 3 shows "#4".
                        String medal = switch (i) {
                            case 0 -> "§6🥇";
                            case 1 -> "§7🥈";
                            case 2 -> "§c🥉";
                            default -> "§7#" + (i + 1);
                        };
                        context.getSource().sendSuccess(() -> Component.literal(medal + " §f" + name + " §7- §a$" + String.format("%.2f", bal)), false);
                    }
                    return 1;
                })
        );

        // /pay <player> <amount>
        dispatcher.register(Commands.literal("pay")
                .then(Commands.argument("player", EntityArgument.player())
                        .then(Commands.argument("amount", DoubleArgumentType.doubleArg(0.01))
                                .executes(context -> {
                                    ServerPlayer sender = context.getSource().getPlayerOrException();
                                    ServerPlayer target = EntityArgument.getPlayer(context, "player");
                                    double amount = DoubleArgumentType.getDouble(context, "amount");

                                    // Compared by UUID rather than by name, so a self-payment is
                                    // refused before any balance is touched.
                                    if (sender.getUUID().equals(target.getUUID())) {
                                        context.getSource().sendFailure(Component.literal("§cYou cannot pay yourself!"));
                                        return 0;
                                    }

                                    EconomyData data = EconomyData.get(sender.level().getServer().overworld());

                                    // Deducting first means the target is credited only when the
                                    // sender could cover the full amount. On failure neither
                                    // balance changes and the message shows the sender's current
                                    // balance.
                                    if (!data.removeMoney(sender.getUUID(), amount)) {
                                        context.getSource().sendFailure(Component.literal("§cInsufficient balance! You only have §e$" + String.format("%.2f", data.getBalance(sender.getUUID()))));
                                        return 0;
                                    }
                                    data.addMoney(target.getUUID(), amount);

                                    // The rounding applies only to the two messages. The amount
                                    // moved is the parsed value, so 2.499 moves 2.499 and is shown
                                    // as "2.50".
                                    double rounded = Math.round(amount * 100.0) / 100.0;
                                    
                                    context.getSource().sendSuccess(() -> Component.literal("§a✅ Sent §e$" + String.format("%.2f", rounded) + " §ato §f" + target.getScoreboardName()), false);
                                    target.sendSystemMessage(Component.literal("§a💸 Received §e$" + String.format("%.2f", rounded) + " §afrom §f" + sender.getScoreboardName()));
                                    
                                    // Both players are refreshed because both balances changed.
                                    PlayerEventHandler.updateBalanceScoreboard(sender);
                                    PlayerEventHandler.updateBalanceScoreboard(target);
                                    
                                    return 1;
                                })
                        )
                )
        );

        // /job - view current job
        dispatcher.register(Commands.literal("job")
                .executes(context -> {
                    ServerPlayer player = context.getSource().getPlayerOrException();
                    EconomyData data = EconomyData.get(player.level().getServer().overworld());
                    String job = data.getJob(player.getUUID());
                    // The embedded newline splits the feedback into two chat lines.
                    context.getSource().sendSuccess(() -> Component.literal("§6⚒ Current Job: §e" + job + "\n§7Change with §f/setjob <job> §7or §f/jobmenu"), false);
                    return 1;
                })
        );

        // /setjob <job>
        dispatcher.register(Commands.literal("setjob")
                .then(Commands.argument("job", StringArgumentType.word())
                        .suggests((context, builder) -> {
                            // Suggestions are offered from the fixed list, but any single word is
                            // still accepted and checked in the handler below.
                            VALID_JOBS.forEach(builder::suggest);
                            return builder.buildFuture();
                        })
                        .executes(context -> {
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            String jobArg = StringArgumentType.getString(context, "job");
                            
                            // Find matching job (case-insensitive)
                            String matched = VALID_JOBS.stream()
                                    .filter(j -> j.equalsIgnoreCase(jobArg))
                                    .findFirst()
                                    .orElse(null);

                            if (matched == null) {
                                context.getSource().sendFailure(Component.literal("§cInvalid job! Available: §e" + String.join("§7, §e", VALID_JOBS)));
                                return 0;
                            }

                            EconomyData data = EconomyData.get(player.level().getServer().overworld());
                            String currentJob = data.getJob(player.getUUID());

                            // Changing to the job already held is refused without charging the
                            // fee.
                            if (currentJob.equalsIgnoreCase(matched)) {
                                context.getSource().sendFailure(Component.literal("§cYou are already a §e" + matched + "§c!"));
                                return 0;
                            }

                            // Job change fee - $50
                            if (!currentJob.equals("Unemployed")) {
                                // Only players whose current job is not the default "Unemployed"
                                // pay Config.JOB_CHANGE_COST, so the first job is free. If the
                                // deduction fails, the job stays unchanged because setJob comes
                                // after this check.
                                if (!data.removeMoney(player.getUUID(), Config.JOB_CHANGE_COST)) {
                                    context.getSource().sendFailure(Component.literal("§cNeed §e$50.0 §cto change jobs! Balance: §e$" + 
                                        String.format("%.2f", data.getBalance(player.getUUID()))));
                                    return 0;
                                }
                                // Refreshed only inside this branch, since no balance changed when
                                // the fee was skipped.
                                PlayerEventHandler.updateBalanceScoreboard(player);
                            }

                            // Reached only after any fee was taken, so a failed payment never
                            // changes the job.
                            data.setJob(player.getUUID(), matched);
                            context.getSource().sendSuccess(() -> Component.literal("§a✅ You are now a §e" + matched + "§a!"), false);
                            return 1;
                        })
                )
        );

        // /sell hand - sell item in hand, /sell all - sell every sellable item
        dispatcher.register(Commands.literal("sell")
                .then(Commands.literal("hand")
                        .executes(context -> {
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            ItemStack handItem = player.getMainHandItem();

                            // An empty main hand is reported rather than looked up, since its
                            // registry key would not name a real item.
                            if (handItem.isEmpty()) {
                                context.getSource().sendFailure(Component.literal("§cHold an item in your hand to sell it!"));
                                return 0;
                            }

                            // The key has the "namespace:path" form, which is what
                            // Config.ITEM_PRICES is looked up by.
                            String itemId = BuiltInRegistries.ITEM.getKey(handItem.getItem()).toString();
                            Double priceEach = Config.ITEM_PRICES.get(itemId);
                            
                            // A missing price means the item is not sellable; the stack stays in
                            // the hand.
                            if (priceEach == null) {
                                context.getSource().sendFailure(Component.literal("§c" + handItem.getHoverName().getString() + " §ccannot be sold here."));
                                return 0;
                            }

                            int amount = handItem.getCount();
                            // For a price of 0.3 and a stack of 64, 0.3 × 64 × 100 ≈ 1920, which
                            // rounds to 1920, so the credit is 19.20.
                            double total = Math.round(priceEach * amount * 100.0) / 100.0; // Round to 2 decimals
                            EconomyData data = EconomyData.get(player.level().getServer().overworld());
                            data.addMoney(player.getUUID(), total);
                            // Name is read before the stack is emptied
                            String itemName = handItem.getHoverName().getString();
                            // getMainHandItem returns the stack held in the inventory, so setting
                            // its count to zero removes the items from the hand. The money was
                            // already credited on the line above.
                            handItem.setCount(0);

                            context.getSource().sendSuccess(() -> Component.literal("§a💸 Sold §e" + amount + "x §f" + itemName + " §afor §e$" + String.format("%.2f", total)), false);
                            PlayerEventHandler.updateBalanceScoreboard(player);
                            return 1;
                        })
                )
                .then(Commands.literal("all")
                        .executes(context -> {
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            EconomyData data = EconomyData.get(player.level().getServer().overworld());
                            // Running sum of unrounded prices; it is rounded once after the loop,
                            // not per stack.
                            double totalEarned = 0;
                            int itemsSold = 0;

                            // Walks every slot the inventory container reports, and each stack
                            // with a price is sold whole.
                            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                                ItemStack stack = player.getInventory().getItem(i);
                                if (!stack.isEmpty()) {
                                    String itemId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
                                    Double priceEach = Config.ITEM_PRICES.get(itemId);
                                    if (priceEach != null) {
                                        // For 12 items at 0.25 plus 5 at 1.5, this sum reaches 3.0
                                        // + 7.5 = 10.5.
                                        totalEarned += priceEach * stack.getCount();
                                        itemsSold += stack.getCount();
                                        // Emptied in place, so the slot is cleared as soon as its
                                        // value has been counted.
                                        stack.setCount(0);
                                    }
                                }
                            }

                            // Nothing was removed when the count is zero, so failing here leaves
                            // the inventory and balance as they were.
                            if (itemsSold == 0) {
                                context.getSource().sendFailure(Component.literal("§cNo sellable items found in your inventory!"));
                                return 0;
                            }

                            // The sum from the loop is rounded to cents here, so 10.5 becomes a
                            // credit of 10.50.
                            double finalTotal = Math.round(totalEarned * 100.0) / 100.0;
                            data.addMoney(player.getUUID(), finalTotal);
                            // The lambda passed to sendSuccess can only capture effectively final
                            // locals, and itemsSold was reassigned in the loop; finalTotal serves
                            // the same purpose for the amount.
                            int finalCount = itemsSold;
                            context.getSource().sendSuccess(() -> Component.literal("§a💸 Sold §e" + finalCount + " §aitems for §e$" + String.format("%.2f", finalTotal)), false);
                            PlayerEventHandler.updateBalanceScoreboard(player);
                            return 1;
                        })
                )
        );

        // Admin Commands
        dispatcher.register(Commands.literal("eco")
                .requires(src -> {
                    if (src.getEntity() instanceof ServerPlayer sp) {
                        return src.getServer().getPlayerList().isOp(new NameAndId(sp.getUUID(), sp.getScoreboardName()));
                    }
                    return src.getServer() != null; // Allow console
                })
                .then(Commands.literal("give")
                        .then(Commands.argument("player", EntityArgument.player())
                                .then(Commands.argument("amount", DoubleArgumentType.doubleArg(0.0))
                                        .executes(context -> {
                                            ServerPlayer target = EntityArgument.getPlayer(context, "player");
                                            double amount = DoubleArgumentType.getDouble(context, "amount");
                                            EconomyData data = EconomyData.get(target.level().getServer().overworld());
                                            data.addMoney(target.getUUID(), amount);
                                            // Passing true also sends the feedback to other
                                            // admins. The amount is shown as the raw double, not
                                            // formatted to two decimals.
                                            context.getSource().sendSuccess(() -> Component.literal("§aGave §e$" + amount + " §ato §f" + target.getScoreboardName()), true);
                                            target.sendSystemMessage(Component.literal("§a[Admin] Received §e$" + amount));
                                            PlayerEventHandler.updateBalanceScoreboard(target);
                                            return 1;
                                        })
                                )
                        )
                )
                .then(Commands.literal("take")
                        .then(Commands.argument("player", EntityArgument.player())
                                .then(Commands.argument("amount", DoubleArgumentType.doubleArg(0.0))
                                        .executes(context -> {
                                            ServerPlayer target = EntityArgument.getPlayer(context, "player");
                                            double amount = DoubleArgumentType.getDouble(context, "amount");
                                            EconomyData data = EconomyData.get(target.level().getServer().overworld());
                                            // Nothing is taken when the target holds less than the
                                            // amount, and the message reports what they do have.
                                            if (!data.removeMoney(target.getUUID(), amount)) {
                                                context.getSource().sendFailure(Component.literal("§c" + target.getScoreboardName() + " only has §e$" + String.format("%.2f", data.getBalance(target.getUUID()))));
                                                return 0;
                                            }
                                            context.getSource().sendSuccess(() -> Component.literal("§cTook §e$" + amount + " §cfrom §f" + target.getScoreboardName()), true);
                                            PlayerEventHandler.updateBalanceScoreboard(target);
                                            return 1;
                                        })
                                )
                        )
                )
                .then(Commands.literal("set")
                        .then(Commands.argument("player", EntityArgument.player())
                                .then(Commands.argument("amount", DoubleArgumentType.doubleArg(0.0))
                                        .executes(context -> {
                                            ServerPlayer target = EntityArgument.getPlayer(context, "player");
                                            double amount = DoubleArgumentType.getDouble(context, "amount");
                                            EconomyData data = EconomyData.get(target.level().getServer().overworld());
                                            // setBalance also clamps below zero, though the
                                            // argument's 0.0 minimum already keeps the value
                                            // non-negative here.
                                            data.setBalance(target.getUUID(), amount);
                                            context.getSource().sendSuccess(() -> Component.literal("§eSet §f" + target.getScoreboardName() + "§e's balance to §a$" + amount), true);
                                            PlayerEventHandler.updateBalanceScoreboard(target);
                                            return 1;
                                        })
                                )
                        )
                )
                .then(Commands.literal("reset")
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(context -> {
                                    ServerPlayer target = EntityArgument.getPlayer(context, "player");
                                    EconomyData data = EconomyData.get(target.level().getServer().overworld());
                                    // Writes Config.STARTING_BALANCE as an explicit entry, the
                                    // same value getBalance returns for a player with no entry.
                                    data.setBalance(target.getUUID(), Config.STARTING_BALANCE);
                                    context.getSource().sendSuccess(() -> Component.literal("§eReset §f" + target.getScoreboardName() + "§e's balance to §a$100.0"), true);
                                    PlayerEventHandler.updateBalanceScoreboard(target);
                                    return 1;
                                })
                        )
                )
        );
    }
}
