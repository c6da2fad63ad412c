/*
 * Registers the mod's chat commands and routes each one to a menu opener, a shop search, an
 * auction listing or the help text. The constructor subscribes this instance to the NeoForge game
 * bus so that onRegisterCommands runs when the server builds its command tree. That method hands
 * economy commands to EconomyCommands and registers the rest here. Every handler in this file
 * first resolves the executing player, so none of these commands can run from a non-player source
 * such as the console. Handlers return 1 when they act and 0 when they report a failure.
 */
package com.ts48.economyrpg;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.jetbrains.annotations.Nullable;

/**
 * The mod id "economyrpg" matches the modid on the event-bus subscriber classes, which attaches
 * their static handlers to this mod.
 */
@Mod("economyrpg")
public class ModMain {

    public ModMain(IEventBus modEventBus) {
        // Registering the instance rather than the class lets the non-static @SubscribeEvent
        // method below receive events; without this line none of the commands in this file would
        // be registered.
        NeoForge.EVENT_BUS.register(this);
    }

    /**
     * NeoForge fires this when the server builds its command dispatcher, at startup and on data
     * reloads, so every literal below is registered again on each new dispatcher.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Economy commands
        EconomyCommands.register(event.getDispatcher());

        // Help commands
        event.getDispatcher().register(Commands.literal("ehelp").executes(ctx -> {
            // getPlayerOrException throws a command syntax exception for a non-player source, and
            // Brigadier reports that as an error instead of running sendHelp.
            ServerPlayer p = ctx.getSource().getPlayerOrException();
            sendHelp(p);
            return 1;
        }));
        // Also register /help but only if no conflict (catch exception)
        try {
            // /help is registered after /ehelp, so if this call throws and the catch swallows the
            // exception, /ehelp and all the commands registered later are still in place.
            event.getDispatcher().register(Commands.literal("help").executes(ctx -> {
                ServerPlayer p = ctx.getSource().getPlayerOrException();
                sendHelp(p);
                return 1;
            }));
        } catch (Exception e) {
            // /ehelp still works
        }

        // Main menu
        event.getDispatcher().register(Commands.literal("openmenu").executes(ctx -> {
            ServerPlayer p = ctx.getSource().getPlayerOrException();
            MenuHandler.openMainMenu(p);
            return 1;
        }));
        // This is an alias of /openmenu with an identical handler, so a change to the main-menu
        // call has to be made in both places.
        event.getDispatcher().register(Commands.literal("menu").executes(ctx -> {
            ServerPlayer p = ctx.getSource().getPlayerOrException();
            MenuHandler.openMainMenu(p);
            return 1;
        }));

        // Opens the job-selection GUI, which is the GUI counterpart of the /setjob command listed
        // in the help text.
        event.getDispatcher().register(Commands.literal("jobmenu").executes(ctx -> {
            ServerPlayer p = ctx.getSource().getPlayerOrException();
            MenuHandler.openJobMenu(p);
            return 1;
        }));

        // Shop
        event.getDispatcher().register(Commands.literal("shop")
                .executes(ctx -> {
                    // Bare /shop opens the category picker; the subcommands below skip it and go
                    // straight to a search or to one category.
                    ServerPlayer p = ctx.getSource().getPlayerOrException();
                    CategoryMenu.openCategoryMenu(p);
                    return 1;
                })
                .then(Commands.literal("search")
                        .executes(ctx -> {
                            ServerPlayer p = ctx.getSource().getPlayerOrException();
                            // With no keyword, search opens an anvil-style text entry in SHOP mode
                            // instead of searching at once.
                            SearchAnvilMenu.openSearch(p, SearchAnvilMenu.SearchMode.SHOP);
                            return 1;
                        })
                        .then(Commands.argument("keyword", StringArgumentType.greedyString())
                                .executes(ctx -> {
                                    // greedyString takes the rest of the input, so "/shop search
                                    // iron pick" searches for "iron pick", space included.
                                    ServerPlayer p = ctx.getSource().getPlayerOrException();
                                    String keyword = StringArgumentType.getString(ctx, "keyword");
                                    // The results are computed once here and captured by the
                                    // MenuProvider below, so the menu shows this snapshot and does
                                    // not query again.
                                    List<ShopMenu.ShopItem> results = ShopMenu.searchItems(keyword);
                                    // An empty result sends a failure message and returns 0
                                    // without opening any menu.
                                    if (results.isEmpty()) {
                                        ctx.getSource().sendFailure(
                                                Component
                                                        .literal("\u00a7cNo items found for: \u00a7e" + keyword));
                                        return 0;
                                    }
                                    // The anonymous provider supplies the window title and the
                                    // menu factory, and openMenu calls createMenu with the window
                                    // id it assigns.
                                    p.openMenu(new MenuProvider() {
                                        @Override
                                        public Component getDisplayName() {
                                            return Component
                                                    .literal("\u00a76\u00a7l\uD83D\uDD0D Search: " + keyword);
                                        }

                                        @Nullable
                                        @Override
                                        public AbstractContainerMenu createMenu(int id,
                                                Inventory inv,
                                                Player pl) {
                                            // Opens the captured results at page 0 and passes the
                                            // keyword along with them.
                                            return new ShopMenu(id, inv, results, keyword, 0);
                                        }
                                    });
                                    return 1;
                                })))
                .then(Commands.literal("weapons")
                        .executes(ctx -> openCategory(ctx.getSource().getPlayerOrException(), "weapons")))
                .then(Commands.literal("tools")
                        .executes(ctx -> openCategory(ctx.getSource().getPlayerOrException(), "tools")))
                .then(Commands.literal("armor")
                        .executes(ctx -> openCategory(ctx.getSource().getPlayerOrException(), "armor")))
                .then(Commands.literal("food")
                        .executes(ctx -> openCategory(ctx.getSource().getPlayerOrException(), "food")))
                .then(Commands.literal("blocks")
                        .executes(ctx -> openCategory(ctx.getSource().getPlayerOrException(), "blocks")))
                .then(Commands.literal("enchantments")
                        .executes(ctx -> openCategory(ctx.getSource().getPlayerOrException(), "enchantments")))
                .then(Commands.literal("materials")
                        .executes(ctx -> openCategory(ctx.getSource().getPlayerOrException(), "materials")))
                .then(Commands.literal("valuables")
                        .executes(ctx -> openCategory(ctx.getSource().getPlayerOrException(), "valuables")))
                .then(Commands.literal("other")
                        .executes(ctx -> openCategory(ctx.getSource().getPlayerOrException(), "other"))));

        // Auction House
        event.getDispatcher().register(Commands.literal("ah")
                .executes(ctx -> {
                    // Bare /ah opens the auction house with a null keyword at page 0; the search
                    // subcommand below calls the same method with its keyword instead.
                    ServerPlayer p = ctx.getSource().getPlayerOrException();
                    AuctionMenu.openAuctionHouse(p, false, null, 0);
                    return 1;
                })
                .then(Commands.literal("search")
                        .executes(ctx -> {
                            ServerPlayer p = ctx.getSource().getPlayerOrException();
                            // With no keyword, search opens the same anvil text entry, here in
                            // AUCTION mode.
                            SearchAnvilMenu.openSearch(p, SearchAnvilMenu.SearchMode.AUCTION);
                            return 1;
                        })
                        .then(Commands.argument("keyword", StringArgumentType.greedyString())
                                .executes(ctx -> {
                                    ServerPlayer p = ctx.getSource().getPlayerOrException();
                                    String kw = StringArgumentType.getString(ctx, "keyword");
                                    // The raw keyword goes straight to openAuctionHouse at page 0,
                                    // with no empty-result check here, unlike shop search.
                                    AuctionMenu.openAuctionHouse(p, false, kw, 0);
                                    return 1;
                                })))
                .then(Commands.literal("sell")
                        .then(Commands.argument("price", DoubleArgumentType.doubleArg(1.0))
                                .executes(ctx -> {
                                    ServerPlayer p = ctx.getSource().getPlayerOrException();
                                    // doubleArg(1.0) makes Brigadier reject prices below 1.0
                                    // before this handler runs, so the price here is always at
                                    // least 1.0.
                                    double price = DoubleArgumentType.getDouble(ctx, "price");
                                    // The listing always comes from the main hand; an empty hand
                                    // sends a failure message and returns 0 without creating an
                                    // auction.
                                    ItemStack hand = p.getMainHandItem();
                                    if (hand.isEmpty()) {
                                        ctx.getSource().sendFailure(
                                                Component
                                                        .literal("\u00a7cHold an item to list it!"));
                                        return 0;
                                    }
                                    // The auction gets a fresh random id, the seller's UUID and
                                    // scoreboard name, a copy of the whole held stack at its full
                                    // count, the price and the current time in milliseconds.
                                    AuctionData.Auction auction = new AuctionData.Auction(
                                            UUID.randomUUID(), p.getUUID(), p.getScoreboardName(),
                                            hand.copy(), price, System.currentTimeMillis());
                                    // Listings are stored in the overworld's AuctionData whatever
                                    // dimension the seller is in.
                                    AuctionData.get(p.level().getServer().overworld()).addAuction(auction);
                                    // The copy has to be taken before this line: setting the count
                                    // to zero empties the held stack and so takes the item out of
                                    // the player's hand, while the auction keeps its own copy.
                                    hand.setCount(0);
                                    // The item name is read from auction.item, the copy, because
                                    // the hand stack is already empty; false means the message is
                                    // not broadcast to operators.
                                    ctx.getSource().sendSuccess(() -> Component
                                            .literal("\u00a7a\u2705 Listed \u00a7e" +
                                                    auction.item.getHoverName().getString() +
                                                    " \u00a7afor \u00a7e$" +
                                                    String.format("%.2f", price) +
                                                    "\u00a7a. Use \u00a7f/myah \u00a7ato manage your listings."),
                                            false);
                                    return 1;
                                })))
                .then(Commands.literal("my")
                        .executes(ctx -> {
                            ServerPlayer p = ctx.getSource().getPlayerOrException();
                            // /ah my and /myah below open the same listing-management screen.
                            AuctionMenu.openMyAuctions(p);
                            return 1;
                        })));

        // /myah shortcut for manage listings
        event.getDispatcher().register(Commands.literal("myah")
                .executes(ctx -> {
                    ServerPlayer p = ctx.getSource().getPlayerOrException();
                    AuctionMenu.openMyAuctions(p);
                    return 1;
                }));
    }

    /**
     * Each category literal passes its own lowercase name to ShopMenu.openShopWithCategory at page
     * 0; returning 1 lets the call serve directly as the executes result.
     */
    private static int openCategory(ServerPlayer player, String cat) {
        ShopMenu.openShopWithCategory(player, cat, 0);
        return 1;
    }

    /**
     * Sends the help as separate system messages, one per line, using section-sign formatting
     * codes for colour and bold and box-drawing characters for the frame; it only prints text and
     * does not check which commands are registered.
     */
    private static void sendHelp(ServerPlayer player) {
        player.sendSystemMessage(Component.literal(
                "\u00a76\u00a7l\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557"));
        player.sendSystemMessage(Component.literal(
                "\u00a76\u00a7l\u2551       \u00a7e\u00a7lEconomyRPG Commands         \u00a76\u00a7l\u2551"));
        player.sendSystemMessage(Component.literal(
                "\u00a76\u00a7l\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d"));

        player.sendSystemMessage(Component.literal("\u00a7e/balance \u00a7f(/bal) \u00a77\u2014 Check your balance"));
        player.sendSystemMessage(Component.literal("\u00a7e/pay <player> <amount> \u00a77\u2014 Send money"));
        player.sendSystemMessage(Component.literal("\u00a7e/baltop \u00a77\u2014 Top 10 richest players"));

        player.sendSystemMessage(Component.literal("\u00a76\u00a7l\u2014 Jobs \u2014"));
        player.sendSystemMessage(Component.literal("\u00a7e/job \u00a77\u2014 View current job"));
        player.sendSystemMessage(Component.literal("\u00a7e/setjob <job> \u00a77\u2014 Change job (command)"));
        player.sendSystemMessage(Component.literal("\u00a7e/jobmenu \u00a77\u2014 Change job (GUI)"));
        player.sendSystemMessage(Component.literal("\u00a77  Jobs: Miner, Lumberjack, Farmer, Hunter, Builder"));

        player.sendSystemMessage(Component.literal("\u00a76\u00a7l\u2014 Shop \u2014"));
        player.sendSystemMessage(Component.literal("\u00a7e/shop \u00a77\u2014 Browse shop categories (GUI)"));
        player.sendSystemMessage(Component.literal("\u00a7e/shop search <item> \u00a77\u2014 Search shop"));
        player.sendSystemMessage(Component.literal("\u00a7e/sell hand \u00a77\u2014 Sell held item"));
        player.sendSystemMessage(Component.literal("\u00a7e/sell all \u00a77\u2014 Sell all sellable items"));

        player.sendSystemMessage(Component.literal("\u00a76\u00a7l\u2014 Auction House \u2014"));
        player.sendSystemMessage(Component.literal("\u00a7e/ah \u00a77\u2014 Open auction house (GUI)"));
        player.sendSystemMessage(Component.literal("\u00a7e/ah sell <price> \u00a77\u2014 List held item"));
        player.sendSystemMessage(Component.literal("\u00a7e/ah search <keyword> \u00a77\u2014 Search auctions"));
        player.sendSystemMessage(Component.literal("\u00a7e/myah \u00a7f(/ah my) \u00a77\u2014 Manage your listings"));

        player.sendSystemMessage(Component.literal("\u00a76\u00a7l\u2014 GUI \u2014"));
        player.sendSystemMessage(Component.literal("\u00a7e/openmenu \u00a7f(/menu) \u00a77\u2014 Main menu"));

        player.sendSystemMessage(Component.literal(
                "\u00a77\uD83D\uDCB0 Your balance is always on the right sidebar!"));

        player.sendSystemMessage(Component.literal(
                "\u00a76\u00a7l\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550"));
    }
}
