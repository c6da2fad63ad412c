/*
 * Shows auction listings in a six-row chest screen, 36 per page, and turns clicks on them into
 * purchases or cancellations. openAuctionHouse builds a sorted and optionally search-filtered
 * snapshot list. The constructor clamps the requested page and slices that list, then buildMenu
 * paints the slots. Paging, buying, cancelling and navigation close the screen, and those that
 * lead to another auction view open a new menu from freshly read saved data. Balances go through
 * EconomyData and listings through AuctionData, both read from the overworld.
 */
package com.ts48.economyrpg;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.NotNull;

public class AuctionMenu extends ChestMenu {

    private static final int ROWS = 6;
    private static final int SLOTS = 54;
    /**
     * Listings fill slots 9 to 44, rows two to five, between the header row and the navigation
     * row.
     */
    private static final int ITEM_START = 9;
    private static final int ITEM_END = 44;
    private static final int ITEMS_PER_PAGE = 36;

    private static final int SLOT_BALANCE = 0;
    private static final int SLOT_TITLE = 4;
    private static final int SLOT_PREV = 45;
    private static final int SLOT_NEXT = 53;
    private static final int SLOT_SEARCH_TIP = 49;
    private static final int SLOT_MAIN_MENU = 46;
    private static final int SLOT_EXIT = 52;

    /**
     * The same object as the menu's container, kept with its concrete type so setItem can be
     * called.
     */
    private final SimpleContainer auctionInventory;
    /**
     * A slice of the snapshot list passed in; index i shows in slot ITEM_START + i, which clicked
     * relies on to map a slot back to its listing.
     */
    private final List<AuctionData.Auction> pageAuctions;
    private final ServerPlayer player;
    private final boolean isSellingMode;
    private final int currentPage;
    private final int totalPages;

    public AuctionMenu(int id, Inventory inv, List<AuctionData.Auction> filteredAuctions, boolean isSellingMode, int page) {
        super(MenuType.GENERIC_9x6, id, inv, new SimpleContainer(SLOTS), ROWS);
        this.player = (ServerPlayer) inv.player;
        this.isSellingMode = isSellingMode;
        this.auctionInventory = (SimpleContainer) this.getContainer();

        int totalItems = filteredAuctions.size();
        // There is at least one page even with no listings. Example: 80 listings give ceil(80 /
        // 36.0) = 3 pages.
        this.totalPages = Math.max(1, (int) Math.ceil(totalItems / (double) ITEMS_PER_PAGE));
        // Clamps out-of-range requests: with 3 pages, page 5 becomes 2 and page -1 becomes 0.
        this.currentPage = Math.max(0, Math.min(page, totalPages - 1));

        int start = currentPage * ITEMS_PER_PAGE;
        // For page 2 of 80 listings, start is 72 and end is min(108, 80) = 80, so 8 listings show.
        // With no listings, start and end are both 0 and the slice is empty.
        int end = Math.min(start + ITEMS_PER_PAGE, totalItems);
        this.pageAuctions = filteredAuctions.subList(start, end);

        buildMenu();
    }

    private void buildMenu() {
        for (int i = 0; i < SLOTS; i++) {
            // Every slot starts as an unnamed glass pane so none is left empty; later steps
            // overwrite the slots that carry meaning.
            auctionInventory.setItem(i, createFiller());
        }

        // The balance is read once at build time and does not refresh while the screen stays open.
        EconomyData data = EconomyData.get(player.level().getServer().overworld());
        double balance = data.getBalance(player.getUUID());
        ItemStack balStack = new ItemStack(Items.GOLD_INGOT);
        balStack.set(DataComponents.CUSTOM_NAME, Component.literal("§6💰 Balance: §e$" + String.format("%.2f", balance)));
        auctionInventory.setItem(SLOT_BALANCE, balStack);

        String titleStr = isSellingMode ? "§d§lMy Listings" : "§6§lAuction House";
        ItemStack titleStack = new ItemStack(Items.GOLD_BLOCK);
        titleStack.set(DataComponents.CUSTOM_NAME, Component.literal(titleStr + " §7(Page " + (currentPage + 1) + "/" + totalPages + ")"));
        auctionInventory.setItem(SLOT_TITLE, titleStack);

        for (int i = 1; i < 9; i++) {
            if (i != SLOT_TITLE) auctionInventory.setItem(i, createFiller());
        }

        for (int i = 0; i < pageAuctions.size(); i++) {
            AuctionData.Auction auction = pageAuctions.get(i);
            // Copied so the name and lore added for display never touch the stack held by the
            // listing, which is what a buyer receives.
            ItemStack display = auction.item.copy();
            String priceLabel = "§ePrice: §6$" + String.format("%.2f", auction.price);
            String sellerLabel = "§7Seller: §f" + auction.sellerName;
            String actionLabel = isSellingMode ? "§c[Click] Cancel Listing" : "§a[Click] Buy Now";
            MenuHandler.setNameAndLore(display, Component.literal(
                    auction.item.getHoverName().getString() + "\n" + priceLabel + "\n" + sellerLabel + "\n" + actionLabel
            ));
            auctionInventory.setItem(ITEM_START + i, display);
        }

        // An arrow appears only when there is a page to go to; otherwise the slot keeps its
        // filler.
        if (currentPage > 0) {
            ItemStack prev = new ItemStack(Items.ARROW);
            prev.set(DataComponents.CUSTOM_NAME, Component.literal("§6◀ Previous Page"));
            auctionInventory.setItem(SLOT_PREV, prev);
        }

        ItemStack searchTip = new ItemStack(Items.COMPASS);
        MenuHandler.setNameAndLore(searchTip, Component.literal("§e🔍 Search Auctions\n§7Click to open search!"));
        auctionInventory.setItem(SLOT_SEARCH_TIP, searchTip);

        ItemStack mainMenuBtn = new ItemStack(Items.NETHER_STAR);
        mainMenuBtn.set(DataComponents.CUSTOM_NAME, Component.literal("§b⌂ Main Menu"));
        auctionInventory.setItem(SLOT_MAIN_MENU, mainMenuBtn);

        ItemStack exitBtn = new ItemStack(Items.BARRIER);
        exitBtn.set(DataComponents.CUSTOM_NAME, Component.literal("§c✖ Exit"));
        auctionInventory.setItem(SLOT_EXIT, exitBtn);

        if (currentPage < totalPages - 1) {
            ItemStack next = new ItemStack(Items.ARROW);
            next.set(DataComponents.CUSTOM_NAME, Component.literal("§6Next Page ▶"));
            auctionInventory.setItem(SLOT_NEXT, next);
        }

        // Placed in the first listing slot. clicked ignores it because an empty page has no
        // listing at relative index 0.
        if (pageAuctions.isEmpty()) {
            ItemStack empty = new ItemStack(Items.BARRIER);
            MenuHandler.setNameAndLore(empty, Component.literal(
                    isSellingMode ? "§cYou have no active listings.\n§7Use §f/ah sell <price> §7to list an item." : "§cNo auctions available right now."
            ));
            auctionInventory.setItem(ITEM_START, empty);
        }
    }

    private ItemStack createFiller() {
        ItemStack filler = new ItemStack(Items.GRAY_STAINED_GLASS_PANE);
        filler.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
        return filler;
    }

    /**
     * super.clicked is never called, so no click moves a stack in or out of this screen; each slot
     * is handled by its id. Previous and next are checked with the same conditions that placed
     * their arrows.
     */
    @Override
    public void clicked(int slotId, int button, @NotNull ClickType clickType, @NotNull Player p) {
        if (slotId == SLOT_PREV && currentPage > 0) {
            player.closeContainer();
            reopenPage(currentPage - 1);
            return;
        }

        if (slotId == SLOT_NEXT && currentPage < totalPages - 1) {
            player.closeContainer();
            reopenPage(currentPage + 1);
            return;
        }

        if (slotId == SLOT_MAIN_MENU) {
            player.closeContainer();
            MenuHandler.openMainMenu(player);
            return;
        }
        if (slotId == SLOT_EXIT) {
            player.closeContainer();
            return;
        }

        if (slotId == SLOT_SEARCH_TIP) {
            player.closeContainer();
            SearchAnvilMenu.openSearch(player, SearchAnvilMenu.SearchMode.AUCTION);
            return;
        }

        // Slots outside the listing area stop here. The filler at slot 45 on page one gives 36,
        // which is not below a page size of at most 36, and slot 4 gives a negative value.
        int relativeSlot = slotId - ITEM_START;
        if (relativeSlot < 0 || relativeSlot >= pageAuctions.size()) return;

        AuctionData.Auction auction = pageAuctions.get(relativeSlot);

        if (isSellingMode) {
            handleCancel(auction);
        } else {
            handleBuy(auction);
        }
    }

    /**
     * Steps run in a fixed order. First the balance is checked, then saved data is re-read to
     * confirm the listing still exists, since the menu holds a snapshot from when it opened. Only
     * after both checks is money moved, the item given and the listing removed.
     */
    private void handleBuy(AuctionData.Auction auction) {
        EconomyData eco = EconomyData.get(player.level().getServer().overworld());
        double balance = eco.getBalance(player.getUUID());

        if (balance < auction.price) {
            player.displayClientMessage(Component.literal(
                    "§c❌ Need §e$" + String.format("%.2f", auction.price) + " §c— you have §e$" + String.format("%.2f", balance)
            ), false);
            return;
        }

        AuctionData ad = AuctionData.get(player.level().getServer().overworld());
        if (ad.getAuction(auction.id) == null) {
            player.displayClientMessage(Component.literal("§cThis listing is no longer available."), false);
            player.closeContainer();
            AuctionMenu.openAuctionHouse(player, false, null, 0);
            return;
        }

        // The buyer is charged and the seller credited the same amount, whether or not the seller
        // is online.
        eco.removeMoney(player.getUUID(), auction.price);
        eco.addMoney(auction.seller, auction.price);
        ItemStack bought = auction.item.copy();
        // Whatever the inventory does not take is dropped at the player's feet.
        if (!player.getInventory().add(bought)) player.drop(bought, false);
        ad.removeAuction(auction.id);

        player.displayClientMessage(Component.literal(
                "§a✅ Bought §e" + auction.item.getHoverName().getString() + " §afrom §f" + auction.sellerName + " §afor §e$" + String.format("%.2f", auction.price)
        ), false);

        PlayerEventHandler.updateBalanceScoreboard(player);
        // The seller is looked up among online players by UUID. Offline sellers get no message but
        // have already been paid.
        ServerPlayer seller = player.level().getServer().getPlayerList().getPlayer(auction.seller);
        if (seller != null) {
            seller.sendSystemMessage(Component.literal(
                    "§a💰 §f" + player.getScoreboardName() + " §abought your §e" + auction.item.getHoverName().getString() + " §afor §e$" + String.format("%.2f", auction.price)
            ));
            PlayerEventHandler.updateBalanceScoreboard(seller);
        }

        player.closeContainer();
        // Reopens the browse view at page 0 with no search text.
        AuctionMenu.openAuctionHouse(player, false, null, 0);
    }

    private void handleCancel(AuctionData.Auction auction) {
        // Only the seller may cancel; anyone else gets a message and the screen stays open.
        if (!auction.seller.equals(player.getUUID())) {
            player.displayClientMessage(Component.literal("§cThis is not your listing!"), false);
            return;
        }

        AuctionData ad = AuctionData.get(player.level().getServer().overworld());
        // The listing may have been bought meanwhile; only return the item if it was still listed
        if (!ad.removeAuction(auction.id)) {
            player.displayClientMessage(Component.literal("§cThis listing is no longer available."), false);
            player.closeContainer();
            openMyAuctions(player);
            return;
        }
        // The item goes back only after removal succeeded. It is handled as in a purchase: what
        // the inventory cannot take is dropped.
        ItemStack returned = auction.item.copy();
        if (!player.getInventory().add(returned)) player.drop(returned, false);

        player.displayClientMessage(Component.literal(
                "§a✅ Canceled listing: §e" + auction.item.getHoverName().getString()
        ), false);
        player.closeContainer();
        openMyAuctions(player);
    }

    /**
     * Passes null search text, so the new page is built from the unfiltered list for the current
     * mode.
     */
    private void reopenPage(int newPage) {
        openAuctionHouse(player, isSellingMode, null, newPage);
    }

    public static void openAuctionHouse(ServerPlayer player, boolean sellingMode, String searchText, int page) {
        AuctionData ad = AuctionData.get(player.level().getServer().overworld());
        // Both sources are copied into a mutable ArrayList, because the seller list comes from
        // Stream.toList and getAllAuctions is a read-only view, and the sort below modifies the
        // list.
        List<AuctionData.Auction> source = sellingMode
                ? new ArrayList<>(ad.getAuctionsBySeller(player.getUUID()))
                : new ArrayList<>(ad.getAllAuctions());

        // Sort auctions by newest timestamp first
        source.sort(java.util.Comparator.comparingLong((AuctionData.Auction a) -> a.timestamp).reversed());

        // Search handling
        final List<AuctionData.Auction> filtered;
        // Blank text counts as no search. A match on either the display name or the registry id is
        // enough, both lower-cased, so "sword" matches a renamed item whose id is
        // minecraft:diamond_sword.
        if (searchText != null && !searchText.isBlank()) {
            String lower = searchText.toLowerCase();
            filtered = source.stream()
                    .filter(a -> a.item.getHoverName().getString().toLowerCase().contains(lower) ||
                            BuiltInRegistries.ITEM.getKey(a.item.getItem()).toString().toLowerCase().contains(lower))
                    .collect(Collectors.toList());
        } else {
            filtered = source;
        }

        // Open menu
        final String title = sellingMode ? "§d§lMy Listings"
                : (searchText != null && !searchText.isBlank()) ? "§6§lSearch: " + searchText
                : "§6§lAuction House";

        // The filtered list and requested page are captured here; the constructor clamps and
        // slices them when the game creates the menu.
        player.openMenu(new MenuProvider() {
            @Override
            public Component getDisplayName() {
                return Component.literal(title);
            }

            @Override
            public AbstractContainerMenu createMenu(int id, Inventory inv, Player p) {
                return new AuctionMenu(id, inv, filtered, sellingMode, page);
            }
        });
    }

    public static void openMyAuctions(ServerPlayer player) {
        // Selling mode lists only this player's own listings, newest first, starting at page 0.
        AuctionMenu.openAuctionHouse(player, true, null, 0);
    }
}
