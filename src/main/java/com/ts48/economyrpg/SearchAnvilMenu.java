/*
 * Turns a vanilla anvil screen into a text search box for the shop or the auction house. When the
 * menu is built, the first input slot gets a paper with an empty custom name, so the anvil's
 * rename field supplies the search text. Clicking the result slot reads that name as the query and
 * closes the screen. It then hands the query to the shop search or to the auction house, and an
 * empty query just closes the screen. Clicks on the paper slot are ignored, and clicks on slots
 * past the result slot close the screen.
 */
package com.ts48.economyrpg;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.NotNull;

public class SearchAnvilMenu extends AnvilMenu {
    private final ServerPlayer player;
    private final SearchMode    mode;

    public enum SearchMode { SHOP, AUCTION }

    public SearchAnvilMenu(int id, Inventory inv, SearchMode mode) {
        super(id, inv, ContainerLevelAccess.NULL);
        // This cast throws ClassCastException for a player that is not a ServerPlayer, so build
        // this menu only on the server, as openSearch does.
        this.player = (ServerPlayer) inv.player;
        this.mode   = mode;

        ItemStack paper = new ItemStack(Items.PAPER);
        paper.set(DataComponents.CUSTOM_NAME, Component.literal(""));
        this.inputSlots.setItem(0, paper);
        // Sends the seeded paper to the client at once so it is already in place when the screen
        // opens.
        this.broadcastChanges();
    }

    @Override
    public void clicked(int slotId, int button, @NotNull ClickType clickType, @NotNull Player clicker) {
        if (slotId == 2) {
            ItemStack result = this.resultSlots.getItem(0);
            // An empty result slot or a name of only whitespace trims to an empty query.
            String query = result.isEmpty() ? "" : result.getHoverName().getString().trim();
            // The anvil is closed before any follow-up screen opens, even when the query turns out
            // empty.
            player.closeContainer();

            if (query.isEmpty()) return;

            if (mode == SearchMode.SHOP) {
                List<ShopMenu.ShopItem> results = ShopMenu.searchItems(query);
                // With no matches the player gets a message and a fresh search box instead of an
                // empty shop screen.
                if (results.isEmpty()) {
                    player.displayClientMessage(
                        Component.literal("§cNo items found for: §e" + query), false);
                    openSearch(player, mode); // reopen
                    return;
                }
                player.openMenu(new MenuProvider() {
                    @Override public Component getDisplayName() {
                        return Component.literal("§6§l🔍 " + query);
                    }
                    @Override
                    public AbstractContainerMenu createMenu(int id, Inventory inv, Player p) {
                        // The results list and query are captured from the enclosing click, so the
                        // shop screen shows exactly this search's matches.
                        return new ShopMenu(id, inv, results, query, 0);
                    }
                });
            } else {
                AuctionMenu.openAuctionHouse(player, false, query, 0);
            }
            return;
        }
        if (slotId == 0) return; // the search paper stays in its slot
        // Slot 1 keeps normal anvil behaviour, and every slot above 2 closes the screen.
        if (slotId == 1) super.clicked(slotId, button, clickType, clicker);
        else player.closeContainer();
    }

    public static void openSearch(ServerPlayer player, SearchMode mode) {
        String title = mode == SearchMode.SHOP ? "§6🔍 Search Shop" : "§6🔍 Search Auctions";
        player.openMenu(new MenuProvider() {
            @Override public Component getDisplayName() {
                return Component.literal(title);
            }
            @Override
            public AbstractContainerMenu createMenu(int id, Inventory inv, Player p) {
                return new SearchAnvilMenu(id, inv, mode);
            }
        });
    }
}
