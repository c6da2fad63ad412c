/*
 * Builds a paged 54-slot chest shop that sells a shared catalogue of items and enchanted books and
 * charges the player's balance held in EconomyData. The catalogue is built on first lookup from
 * the item registry: each id is sorted into a category and priced by substring rules, then fixed
 * overrides are applied. A menu opens for either one category or one search query. Its constructor
 * takes the matching list, clamps the page and renders the item slots plus a navigation row.
 * Navigation clicks close the menu and open another, and item-slot clicks buy 1 or 64 through
 * handleBuy, which charges, hands over the stack and re-renders.
 */
package com.ts48.economyrpg;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Item shop with full item database, pages, search button, and per-item price lore.
 *
 * Layout (9x6 = 54 slots):
 *   Slots 0-43: items (44 items per page), slot 44: filler
 *   Row 5:  [45]Balance  [46]Prev  [47]Search  [48]filler  [49]Page  [50]filler  [51]Main Menu  [52]Next  [53]Back
 *
 * Item tooltips show:
 *   Price (x1): $X.XX
 *   Shift+Click: $Y.YY (x64)
 *   Left Click = buy 1 | Shift+Click = buy 64
 */
public class ShopMenu extends ChestMenu {

    // ── Shared categories ─────────────────────────────────────────────────────
    public static final String CATEGORY_WEAPONS      = "weapons";
    /**
     * The category strings are compared with equals against ShopItem.category and used as switch
     * labels in categoryDisplayName, so a new category needs a display-name case or it shows as
     * "Shop".
     */
    public static final String CATEGORY_TOOLS        = "tools";
    public static final String CATEGORY_ARMOR        = "armor";
    public static final String CATEGORY_FOOD         = "food";
    public static final String CATEGORY_BLOCKS       = "blocks";
    public static final String CATEGORY_ENCHANTMENTS = "enchantments";
    public static final String CATEGORY_MATERIALS    = "materials";
    public static final String CATEGORY_VALUABLES    = "valuables";
    public static final String CATEGORY_OTHER        = "other";

    // ── Layout ────────────────────────────────────────────────────────────────
    private static final int ROWS           = 6;
    /**
     * 6 rows of 9 gives 54 slots, indices 0 to 53; the last row (45 to 53) holds the navigation
     * buttons.
     */
    private static final int SLOTS          = ROWS * 9;
    private static final int ITEM_START     = 0;
    /**
     * Inclusive upper bound used by clicked to reject clicks outside the item area, so slot 44
     * stays a filler that does nothing.
     */
    private static final int ITEM_END       = 43;   // 44 item slots
    /**
     * Page p shows items p*44 through p*44+43 of the list, so the page offset and the slot index
     * together give the list index.
     */
    private static final int ITEMS_PER_PAGE = 44;

    // Navigation row (row 5)
    private static final int SLOT_BALANCE   = 45;
    private static final int SLOT_PREV      = 46;
    private static final int SLOT_SEARCH    = 47;
    // slot 48 = filler
    private static final int SLOT_PAGE      = 49;
    // slot 50 = filler
    private static final int SLOT_MAIN_MENU = 51;
    private static final int SLOT_NEXT      = 52;
    private static final int SLOT_BACK      = 53;

    // ── Item record ───────────────────────────────────────────────────────────

    public static class ShopItem {
        /**
         * Template stack; buildMenu and handleBuy copy it before changing the name, lore or count,
         * so the shared entry is left unchanged.
         */
        public final ItemStack stack;
        public final double    price;
        public final String    category;

        public ShopItem(ItemStack stack, double price, String category) {
            this.stack    = stack;
            this.price    = price;
            this.category = category;
        }
    }

    // ── Global item database ─────────────────────────────────────────────────

    private static final Map<String, ShopItem> itemDatabase = new LinkedHashMap<>();
    /**
     * Read without the lock by the public lookups and set under the lock in initializeDatabase, so
     * only the first lookup pays for building the catalogue.
     */
    private static volatile boolean initialized = false;

    // ── Instance state ───────────────────────────────────────────────────────

    private final SimpleContainer shopInventory;
    /**
     * Cast from inv.player, so a menu can only be built for a server-side player.
     */
    private final ServerPlayer    player;
    /**
     * List held as passed in; for search menus it is the result list that openSearchResults built.
     */
    private final List<ShopItem>  items;
    private final String          category;
    private final String          searchQuery; // null if category-based
    /**
     * Always within 0 to totalPages-1 after the constructor's clamp, so buildMenu's slice start
     * never passes the end of the list.
     */
    private final int             currentPage;
    /**
     * At least 1 even when the list is empty, so the page indicator reads "Page 1 / 1" rather than
     * "Page 1 / 0".
     */
    private final int             totalPages;

    // ── Constructors ─────────────────────────────────────────────────────────

    /** Category-based shop. */
    public ShopMenu(int id, Inventory inv, String category, int page) {
        // Each menu gets its own fresh 54-slot container, so two players browsing the same page
        // never share display stacks.
        super(MenuType.GENERIC_9x6, id, inv, new SimpleContainer(SLOTS), ROWS);
        this.player      = (ServerPlayer) inv.player;
        this.category    = category;
        this.searchQuery = null;
        // Same container that was handed to super, kept under its concrete type so buildMenu can
        // call setItem.
        this.shopInventory = (SimpleContainer) this.getContainer();
        this.items       = getItemsByCategory(category);
        // Integer ceiling of size/44, e.g. 100 items gives ceil(2.27) = 3 pages, and 0 items gives
        // 0, raised to 1.
        this.totalPages  = Math.max(1, (int) Math.ceil(items.size() / (double) ITEMS_PER_PAGE));
        // Clamps a requested page into range, e.g. page 5 with 3 pages becomes 2 and page -1
        // becomes 0, so callers may pass page±1 without checking.
        this.currentPage = Math.max(0, Math.min(page, totalPages - 1));
        // The menu is fully rendered before the constructor returns, so the first contents sent to
        // the client already show the items.
        buildMenu();
    }

    /** Search results shop. */
    public ShopMenu(int id, Inventory inv, List<ShopItem> searchResults, String query, int page) {
        super(MenuType.GENERIC_9x6, id, inv, new SimpleContainer(SLOTS), ROWS);
        this.player      = (ServerPlayer) inv.player;
        // Marker category that clicked checks, together with a non-null searchQuery, to decide
        // that paging must re-run the search.
        this.category    = "search";
        this.searchQuery = query;
        this.shopInventory = (SimpleContainer) this.getContainer();
        this.items       = searchResults;
        this.totalPages  = Math.max(1, (int) Math.ceil(items.size() / (double) ITEMS_PER_PAGE));
        this.currentPage = Math.max(0, Math.min(page, totalPages - 1));
        buildMenu();
    }

    // ── GUI builder ──────────────────────────────────────────────────────────

    private void buildMenu() {
        // Every slot starts as a filler so fixed gaps (44, 48, 50), unused item slots on the last
        // page and a hidden Prev or Next never keep stale stacks from an earlier render.
        for (int i = 0; i < SLOTS; i++) shopInventory.setItem(i, createFiller());

        // Balance is always read from the overworld's EconomyData, whatever dimension the player
        // is in.
        EconomyData ecoForPricing = EconomyData.get(player.level().getServer().overworld());
        double playerBalance = ecoForPricing.getBalance(player.getUUID());
        // One multiplier from the current balance is applied to every displayed price on the page.
        double taxMultiplier = PricingUtil.getTaxMultiplier(playerBalance);

        // Fill item slots
        int start = currentPage * ITEMS_PER_PAGE;
        // On the last page end stops at the list size, e.g. 100 items on page 2 (0-based) shows
        // indices 88 to 99 in slots 0 to 11.
        int end   = Math.min(start + ITEMS_PER_PAGE, items.size());
        for (int i = start; i < end; i++) {
            ShopItem si      = items.get(i);
            // Copied so the name and lore set below stay on the display stack and do not change
            // the catalogue template.
            ItemStack display = si.stack.copy();

            // Rounded to cents before the bulk figure is derived; with a base price of 40.0 and a
            // multiplier of 1.25 the tooltip shows 50.00 each and 3200.00 for 64.
            double single = Math.round(si.price * taxMultiplier * 100.0) / 100.0;
            double bulk64 = Math.round(single   * 64            * 100.0) / 100.0;

            // The item's own name and the price lines go in as one newline-separated text.
            MenuHandler.setNameAndLore(
                    display,
                    Component.literal(si.stack.getHoverName().getString()
                            + "\n§7Price (x1):  §e$" + String.format("%.2f", single)
                            + "\n§7Shift+Click: §e$" + String.format("%.2f", bulk64)
                            + " §7(x64)"
                            + "\n§aLeft Click = buy 1   §6Shift+Click = buy 64")
            );
            // Shifts list index to slot index, so the first item of every page lands in slot 0.
            shopInventory.setItem(i - start, display);
        }

        // The barrier overwrites slot 0 only when the list is empty; clicking it buys nothing
        // because index 0 is not below a size of 0.
        if (items.isEmpty()) {
            ItemStack empty = new ItemStack(Items.BARRIER);
            empty.set(DataComponents.CUSTOM_NAME, Component.literal("§cNo items found."));
            shopInventory.setItem(0, empty);
        }

        // Navigation row
        ItemStack balStack = new ItemStack(Items.GOLD_INGOT);
        // Shows the balance and tax label computed at render time; handleBuy re-renders after each
        // purchase so both follow the new balance.
        MenuHandler.setNameAndLore(balStack, Component.literal(
                "§6💰 Balance: §e$" + String.format("%.2f", playerBalance) +
                        "\n§7Wealth Tax: " + PricingUtil.getTaxLabel(playerBalance) +
                        "\n§8Prices rise as your balance grows"
        ));
        shopInventory.setItem(SLOT_BALANCE, balStack);

        // On the first page the Prev slot stays a filler, and clicked also checks currentPage > 0,
        // so a click there is ignored.
        if (currentPage > 0) {
            ItemStack prev = new ItemStack(Items.ARROW);
            prev.set(DataComponents.CUSTOM_NAME, Component.literal("§6◀ Previous Page"));
            shopInventory.setItem(SLOT_PREV, prev);
        } else {
            shopInventory.setItem(SLOT_PREV, createFiller());
        }

        ItemStack searchBtn = new ItemStack(Items.COMPASS);
        MenuHandler.setNameAndLore(searchBtn, Component.literal("§e🔍 Search Shop\n§7Click to open search!"));
        shopInventory.setItem(SLOT_SEARCH, searchBtn);

        ItemStack pageIndicator = new ItemStack(Items.PAPER);
        // currentPage is 0-based, so 1 is added for display, e.g. index 2 of 3 reads "Page 3 / 3".
        pageIndicator.set(DataComponents.CUSTOM_NAME, Component.literal("§ePage " + (currentPage + 1) + " / " + totalPages));
        shopInventory.setItem(SLOT_PAGE, pageIndicator);

        ItemStack mainMenuBtn = new ItemStack(Items.NETHER_STAR);
        mainMenuBtn.set(DataComponents.CUSTOM_NAME, Component.literal("§b⌂ Main Menu"));
        shopInventory.setItem(SLOT_MAIN_MENU, mainMenuBtn);

        // On the last page Next is a filler, matching the currentPage < totalPages - 1 guard in
        // clicked.
        if (currentPage < totalPages - 1) {
            ItemStack next = new ItemStack(Items.ARROW);
            next.set(DataComponents.CUSTOM_NAME, Component.literal("§6Next Page ▶"));
            shopInventory.setItem(SLOT_NEXT, next);
        } else {
            shopInventory.setItem(SLOT_NEXT, createFiller());
        }

        // The Back button reuses the barrier item, but the empty-list marker only ever sits in
        // slot 0, so the two never collide.
        ItemStack back = new ItemStack(Items.BARRIER);
        back.set(DataComponents.CUSTOM_NAME, Component.literal("§c◀ Back to Categories"));
        shopInventory.setItem(SLOT_BACK, back);
    }

    /**
     * A fresh stack is made for each slot, so no two slots share one ItemStack instance.
     */
    private ItemStack createFiller() {
        ItemStack f = new ItemStack(Items.BLACK_STAINED_GLASS_PANE);
        f.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
        return f;
    }

    // ── Click handling ───────────────────────────────────────────────────────

    @Override
    public void clicked(int slotId, int button, @NotNull ClickType clickType, @NotNull Player p) {
        // clicked never calls the ChestMenu handling, so clicks in any slot only trigger the
        // actions below and never move stacks.
        if (slotId == SLOT_PREV && currentPage > 0) {
            // Search menus page by re-running searchItems with the stored query; category menus
            // reopen the category, and the new constructor clamps the page.
            if (category.equals("search") && searchQuery != null) {
                // The current menu is closed before the replacement opens, so the player never
                // holds both.
                player.closeContainer();
                openSearchResults(player, searchQuery, currentPage - 1);
            } else {
                player.closeContainer();
                openShopWithCategory(player, category, currentPage - 1);
            }
            return;
        }

        if (slotId == SLOT_NEXT && currentPage < totalPages - 1) {
            if (category.equals("search") && searchQuery != null) {
                player.closeContainer();
                openSearchResults(player, searchQuery, currentPage + 1);
            } else {
                player.closeContainer();
                openShopWithCategory(player, category, currentPage + 1);
            }
            return;
        }

        // Opens the anvil-based search input in shop mode; the query typed there comes back
        // through openSearchResults.
        if (slotId == SLOT_SEARCH) {
            player.closeContainer();
            SearchAnvilMenu.openSearch(player, SearchAnvilMenu.SearchMode.SHOP);
            return;
        }

        if (slotId == SLOT_MAIN_MENU) {
            player.closeContainer();
            MenuHandler.openMainMenu(player);
            return;
        }

        if (slotId == SLOT_BACK) {
            player.closeContainer();
            CategoryMenu.openCategoryMenu(player);
            return;
        }

        // Rejects negative ids (clicks outside the window) and every navigation or filler slot not
        // handled above.
        if (slotId < ITEM_START || slotId > ITEM_END) return;

        // Maps a slot back to the list, e.g. slot 5 on page 2 is index 2*44+5 = 93.
        int index = currentPage * ITEMS_PER_PAGE + slotId;
        // Slots past the end of a short last page hold fillers and fall outside the list, so they
        // are ignored.
        if (index >= 0 && index < items.size()) {
            // QUICK_MOVE is the click type for a shift-click, which buys a full 64; any other
            // click type buys 1.
            boolean shiftHeld = clickType == ClickType.QUICK_MOVE;
            int amount = shiftHeld ? 64 : 1;
            handleBuy(items.get(index), amount);
        }
    }

    // ── Buy — use consistent bulk rounding so checks and deductions match ────

    private void handleBuy(ShopItem shopItem, int amount) {
        // Balance and price are read fresh at click time, not taken from the figures shown when
        // the page was rendered.
        EconomyData eco     = EconomyData.get(player.level().getServer().overworld());
        double      balance = eco.getBalance(player.getUUID());
        // Unit price comes from getDynamicPrice using the base price and the player's id; it is
        // computed separately from the multiplier used for the tooltip.
        double      unitPrice = PricingUtil.getDynamicPrice(shopItem.price, player.getUUID(), eco);

        // Round the total first, then deduct — avoids any rounding mismatch
        double totalPrice = Math.round(unitPrice * amount * 100.0) / 100.0;

        // Compared against the rounded total, e.g. a unit price of 0.333 for 64 gives 21.312,
        // rounded to 21.31, so a balance of 21.31 is enough.
        if (balance < totalPrice) {
            player.displayClientMessage(Component.literal(
                    "§c❌ Need §e$" + String.format("%.2f", totalPrice) +
                            " §c— you have §e$" + String.format("%.2f", balance)), false);
            return;
        }

        // The money is removed before the items are given, and by the same rounded amount that was
        // just checked.
        eco.removeMoney(player.getUUID(), totalPrice);

        // A copy of the template with the bought count; amount 64 is set even for items whose
        // normal stack limit is lower.
        ItemStack bought = shopItem.stack.copy();
        bought.setCount(amount);
        // Inventory.add shrinks the stack by what it stored and returns false if anything is left,
        // so only the remainder is dropped at the player's feet.
        if (!player.getInventory().add(bought)) {
            player.drop(bought, false);
        }

        player.displayClientMessage(Component.literal(
                "§a✅ Bought §e" + amount + "x §f" + shopItem.stack.getHoverName().getString() +
                        " §afor §e$" + String.format("%.2f", totalPrice)), false);

        // The scoreboard, the re-render and the broadcast run in that order, so the balance slot
        // and tooltips show the post-purchase balance.
        PlayerEventHandler.updateBalanceScoreboard(player);
        buildMenu();
        // Sends the re-rendered slots to the client right away rather than waiting for the next
        // tick.
        player.containerMenu.broadcastChanges();
    }

    // ── Item database ─────────────────────────────────────────────────────────

    private static synchronized void initializeDatabase() {
        // The flag is set before filling, so every later call returns at once, even one made while
        // the database is still being built.
        if (initialized) return;
        initialized = true;

        // Books go in first, so LinkedHashMap insertion order lists them ahead of all registry
        // items in every category and search result.
        addEnchantedBooks();

        // Walks every registered item, modded ones included, so any id that matches no rule still
        // lands in "other" at 7.0.
        for (Item item : BuiltInRegistries.ITEM) {
            String id = BuiltInRegistries.ITEM.getKey(item).toString();
            if (isExcluded(id)) continue;
            String cat   = determineCategory(item, id);
            double price = calculateBasePrice(item, id, cat);
            if (price > 0) {
                // The key joins the id and category, so one item can only have two entries if an
                // override gives it a different category than determineCategory did.
                String key = id + ":" + cat;
                if (!itemDatabase.containsKey(key)) {
                    itemDatabase.put(key, new ShopItem(new ItemStack(item), price, cat));
                }
            }
        }

        // Runs last so its put calls replace the computed price of entries with the same id and
        // category key.
        applyOverrides();
    }

    private static boolean isExcluded(String id) {
        // Most rules are substring tests, so any id containing one of these words is left out,
        // whatever namespace it comes from.
        return id.equals("minecraft:air")
                || id.contains("command_block")
                || id.contains("structure_void")
                || id.contains("structure_block")
                || id.contains("jigsaw")
                || id.contains("barrier")
                || id.contains("debug_stick")
                || id.contains("knowledge_book")
                || id.equals("minecraft:enchanted_book") // stores nothing: the shop sells the books of addEnchantedBooks
                || id.contains("bundle")
                || id.equals("minecraft:bedrock")
                || id.equals("minecraft:end_portal_frame")
                || id.equals("minecraft:reinforced_deepslate")
                // Spawn eggs are excluded, except the turtle spawn egg
                || (id.contains("spawn_egg") && !id.equals("minecraft:turtle_spawn_egg"));
    }

    // ── Enchanted books ───────────────────────────────────────────────────────

    private static void addEnchantedBooks() {
        // Display name and base price pairs; the name is both the book's shown name and the source
        // of its enchantment id and level.
        Object[][] enchants = {
                {"Sharpness V",               3250.0},
                {"Smite V",                   2600.0},
                {"Bane of Arthropods V",      2350.0},
                {"Knockback II",              1300.0},
                {"Fire Aspect II",            1950.0},
                {"Looting III",               2850.0},
                {"Sweeping Edge III",         2350.0},
                {"Breach IV",                 3250.0},
                {"Density V",                 2850.0},
                {"Wind Burst III",            2600.0},
                {"Protection IV",             2600.0},
                {"Fire Protection IV",        2350.0},
                {"Blast Protection IV",       2350.0},
                {"Projectile Protection IV",  2350.0},
                {"Thorns III",                2600.0},
                {"Unbreaking III",            1950.0},
                {"Mending",                   3900.0},
                {"Respiration III",           1800.0},
                {"Aqua Affinity",             1300.0},
                {"Depth Strider III",         1550.0},
                {"Frost Walker II",           1950.0},
                {"Feather Falling IV",        1950.0},
                {"Soul Speed III",            2600.0},
                {"Swift Sneak III",           2600.0},
                {"Efficiency V",              2350.0},
                {"Silk Touch",                2600.0},
                {"Fortune III",               3250.0},
                {"Power V",                   2850.0},
                {"Punch II",                  1950.0},
                {"Flame",                     2350.0},
                {"Infinity",                  3250.0},
                {"Multishot",                 2350.0},
                {"Piercing IV",               1950.0},
                {"Quick Charge III",          1950.0},
                {"Loyalty III",               1950.0},
                {"Impaling V",                2350.0},
                {"Riptide III",               2600.0},
                {"Channeling",                2600.0},
                {"Curse of Binding",          650.0},
                {"Curse of Vanishing",        650.0}
        };

        // Needs a running server to reach the enchantment registry, so the catalogue can only be
        // built after the server has started.
        var registry = ServerLifecycleHooks.getCurrentServer().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        for (Object[] enchant : enchants) {
            String name  = (String) enchant[0];
            double price = (Double) enchant[1];
            // "Sharpness V" stores minecraft:sharpness at level 5, "Curse of Binding" minecraft:binding_curse at level 1
            int numeral  = List.of("I", "II", "III", "IV", "V").indexOf(name.substring(name.lastIndexOf(' ') + 1)) + 1;
            String id    = (numeral > 0 ? name.substring(0, name.lastIndexOf(' ')) : name).toLowerCase(Locale.ROOT)
                    .replace(' ', '_').replaceAll("^curse_of_(.*)", "$1_curse");
            ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
            book.set(DataComponents.CUSTOM_NAME, Component.literal("§d" + name));
            // getOrThrow throws if a derived id is not a registered enchantment, which would abort
            // building the catalogue.
            book.enchant(registry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(id))),
                    Math.max(1, numeral));
            // Book keys use an "enchant:" prefix, so they can never collide with the id:category
            // keys of registry items.
            itemDatabase.put("enchant:" + name, new ShopItem(book, price, CATEGORY_ENCHANTMENTS));
        }
    }

    // ── Category determination ────────────────────────────────────────────────

    private static String determineCategory(Item item, String id) {
        // The first matching rule wins, so the order of these checks decides overlaps, e.g.
        // minecraft:diamond_sword is a weapon and never reaches the materials check.
        if (id.endsWith("_sword") || id.contains("trident") || id.contains("mace"))             return CATEGORY_WEAPONS;
        if (id.endsWith("_bow") || id.endsWith("crossbow"))                                      return CATEGORY_WEAPONS;
        if (id.endsWith("_pickaxe") || id.endsWith("_axe") || id.endsWith("_shovel") || id.endsWith("_hoe")) return CATEGORY_TOOLS;
        if (id.contains("shears") || id.contains("fishing_rod") || id.contains("flint_and_steel")
                || id.contains("carrot_on_a_stick") || id.contains("warped_fungus_on_a_stick")
                || id.contains("brush"))                                                         return CATEGORY_TOOLS;
        // Elytra is checked before armor and returns valuables here, so the elytra test in the
        // later valuables rule is never the one that matches.
        if (id.contains("elytra"))                                                               return CATEGORY_VALUABLES;
        if (id.endsWith("_helmet") || id.endsWith("_chestplate") || id.endsWith("_leggings")
                || id.endsWith("_boots") || id.endsWith("_horse_armor")
                || id.contains("turtle_helmet"))                                                 return CATEGORY_ARMOR;
        if (id.contains("shield"))                                                               return CATEGORY_ARMOR;
        // Food runs before blocks, so broad words win here, e.g. minecraft:red_mushroom_block
        // contains "mushroom" and becomes food.
        if (id.contains("apple") || id.contains("bread") || id.contains("beef")
                || id.contains("porkchop") || id.contains("chicken") || id.contains("mutton")
                || id.contains("rabbit") || id.contains("_fish") || id.contains("salmon")
                || id.contains("cod")    || id.contains("tropical_fish") || id.contains("pufferfish")
                || id.contains("cake")   || id.contains("cookie") || id.contains("melon_slice")
                || id.contains("pumpkin_pie") || id.contains("_soup") || id.contains("_stew")
                || id.contains("honey_bottle") || id.contains("glow_berries")
                || id.contains("sweet_berries") || id.contains("dried_kelp")
                || id.contains("carrot") || id.contains("potato") || id.contains("beetroot")
                || id.contains("mushroom") || id.contains("wheat") || id.contains("poisonous")
                || id.equals("minecraft:egg"))                                                   return CATEGORY_FOOD;
        // "stone" matches inside other ids, e.g. minecraft:redstone becomes a block here before
        // the materials rule, though its price of 20.0 comes from its id.
        if (id.endsWith("_block") || id.contains("_log") || id.contains("_wood")
                || id.contains("_planks") || id.contains("_slab") || id.contains("_stairs")
                || id.contains("_wall") || id.contains("_fence") || id.contains("_door")
                || id.contains("_trapdoor") || id.contains("stone") || id.contains("cobblestone")
                || id.contains("dirt") || id.contains("grass") || id.contains("sand")
                || id.contains("gravel") || id.contains("glass") || id.contains("wool")
                || id.contains("terracotta") || id.contains("concrete") || id.contains("obsidian")
                || id.contains("netherrack") || id.contains("soul_sand") || id.contains("soul_soil")
                || id.contains("end_stone") || id.contains("deepslate") || id.contains("tuff")
                || id.contains("dripstone") || id.contains("calcite") || id.contains("basalt")
                || id.contains("blackstone") || id.contains("prismarine") || id.contains("_bricks")
                || id.contains("packed") || id.contains("mud"))                                  return CATEGORY_BLOCKS;
        if (id.contains("enchanted_book"))                                                       return CATEGORY_ENCHANTMENTS;
        if (id.contains("nether_star") || id.contains("dragon_egg") || id.contains("dragon_head")
                || id.contains("wither_skeleton_skull") || id.contains("elytra")
                || id.contains("totem_of_undying") || id.contains("heart_of_the_sea")
                || id.contains("echo_shard") || id.contains("disc")
                || id.contains("music_disc") || id.contains("shulker_box") || id.contains("beacon")
                || id.contains("end_crystal") || id.contains("ancient_debris")
                || id.contains("netherite_upgrade"))                                             return CATEGORY_VALUABLES;
        // Reached only by ids that no earlier rule matched, so entries such as "lapis" or "quartz"
        // only apply to ids without block words.
        if (id.contains("ingot") || id.contains("nugget") || id.contains("gem") || id.contains("_ore")
                || id.contains("raw_")       || id.contains("coal")      || id.contains("lapis")
                || id.contains("redstone")   || id.contains("quartz")    || id.contains("ender_pearl")
                || id.contains("ender_eye")  || id.contains("blaze_rod") || id.contains("blaze_powder")
                || id.contains("gunpowder")  || id.contains("string")    || id.contains("feather")
                || id.contains("bone")       || id.contains("leather")   || id.contains("rabbit_hide")
                || id.contains("spider_eye") || id.contains("ghast_tear")|| id.contains("magma_cream")
                || id.contains("slime_ball") || id.contains("amethyst")  || id.contains("copper")
                || id.contains("iron")       || id.contains("gold")      || id.contains("diamond")
                || id.contains("emerald")    || id.contains("netherite") || id.contains("scrap")
                || id.contains("shulker_shell") || id.contains("nautilus")
                || id.contains("prismarine_crystal") || id.contains("prismarine_shard")
                || id.contains("sea_lantern") || id.contains("glowstone_dust")
                || id.contains("phantom_membrane") || id.contains("rabbit_foot")
                || id.contains("fermented_spider_eye") || id.contains("dried_kelp_block")
                || id.contains("sugar") || id.contains("flint") || id.contains("bamboo")
                || id.contains("charcoal") || id.contains("torch") || id.contains("lantern")
                || id.contains("smithing_template"))                                             return CATEGORY_MATERIALS;
        // Catch-all for every id that matched nothing above, e.g. the turtle spawn egg.
        return CATEGORY_OTHER;
    }

    // ── Base price calculation ────────────────────────────────────────────────

    private static double calculateBasePrice(Item item, String id, String cat) {
        // Id words are checked before the category, so material wins over type, e.g.
        // minecraft:iron_block costs 40.0 and minecraft:golden_carrot 65.0, not the block or food
        // price.
        if (id.contains("netherite")) return 650.0;
        if (id.contains("diamond"))   return 260.0;
        if (id.contains("emerald"))   return 190.0;
        if (id.contains("gold"))      return 65.0;
        if (id.contains("iron"))      return 40.0;
        if (id.contains("copper"))    return 13.0;
        if (id.contains("coal")      || id.contains("charcoal"))  return 16.0;
        if (id.contains("lapis"))    return 24.0;
        if (id.contains("redstone")) return 20.0;
        if (id.contains("quartz"))   return 16.0;
        if (id.contains("ancient_debris")) return 600.0;
        // Category prices apply only when no material word matched, e.g. minecraft:stone_sword
        // costs 220.0 and minecraft:glowstone 4.0.
        if (cat.equals(CATEGORY_WEAPONS))      return 220.0;
        if (cat.equals(CATEGORY_TOOLS))        return 170.0;
        if (cat.equals(CATEGORY_ARMOR))        return 150.0;
        if (cat.equals(CATEGORY_FOOD))         return 10.0;
        if (cat.equals(CATEGORY_BLOCKS))       return 4.0;
        if (cat.equals(CATEGORY_MATERIALS))    return 9.0;
        if (cat.equals(CATEGORY_VALUABLES))    return 350.0;
        if (cat.equals(CATEGORY_ENCHANTMENTS)) return 1100.0;
        // Price for "other" and for any category without its own rule; it is positive, like every
        // price here, so the price > 0 test keeps every entry.
        return 7.0;
    }

    // ── Price overrides ───────────────────────────────────────────────────────

    private static void applyOverrides() {
        // Netherite line
        override(Items.NETHERITE_INGOT,               2300.0, CATEGORY_MATERIALS);
        // Each override uses the same key scheme as the registry pass, so a line only replaces an
        // entry when its category equals the one determineCategory gave that item.
        override(Items.NETHERITE_SCRAP,               1150.0, CATEGORY_MATERIALS);
        override(Items.NETHERITE_SWORD,               5800.0, CATEGORY_WEAPONS);
        override(Items.NETHERITE_PICKAXE,             7000.0, CATEGORY_TOOLS);
        override(Items.NETHERITE_AXE,                 6400.0, CATEGORY_TOOLS);
        override(Items.NETHERITE_SHOVEL,              5100.0, CATEGORY_TOOLS);
        override(Items.NETHERITE_HOE,                 4500.0, CATEGORY_TOOLS);
        override(Items.NETHERITE_HELMET,              5100.0, CATEGORY_ARMOR);
        override(Items.NETHERITE_CHESTPLATE,          7000.0, CATEGORY_ARMOR);
        override(Items.NETHERITE_LEGGINGS,            6400.0, CATEGORY_ARMOR);
        override(Items.NETHERITE_BOOTS,               5100.0, CATEGORY_ARMOR);
        // Diamonds / emeralds / ores
        override(Items.DIAMOND,                        450.0, CATEGORY_MATERIALS);
        override(Items.EMERALD,                        190.0, CATEGORY_MATERIALS);
        override(Items.IRON_INGOT,                      90.0, CATEGORY_MATERIALS);
        override(Items.GOLD_INGOT,                     140.0, CATEGORY_MATERIALS);
        // Valuables
        override(Items.ANCIENT_DEBRIS,                 600.0, CATEGORY_VALUABLES);
        override(Items.ELYTRA,                        9000.0, CATEGORY_VALUABLES);
        override(Items.TOTEM_OF_UNDYING,              4500.0, CATEGORY_VALUABLES);
        override(Items.DRAGON_EGG,                   32000.0, CATEGORY_VALUABLES);
        override(Items.NETHER_STAR,                  10500.0, CATEGORY_VALUABLES);
        override(Items.BEACON,                       13000.0, CATEGORY_VALUABLES);
        override(Items.ENCHANTED_GOLDEN_APPLE,        6500.0, CATEGORY_FOOD);
        override(Items.GOLDEN_APPLE,                   650.0, CATEGORY_FOOD);
        override(Items.SHULKER_BOX,                   6500.0, CATEGORY_VALUABLES);
        override(Items.TRIDENT,                       7800.0, CATEGORY_WEAPONS);
        override(Items.MACE,                         10500.0, CATEGORY_WEAPONS);
        override(Items.WITHER_SKELETON_SKULL,         7800.0, CATEGORY_VALUABLES);
        override(Items.DRAGON_HEAD,                  10500.0, CATEGORY_VALUABLES);
        override(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE, 15500.0, CATEGORY_VALUABLES);
        override(Items.HEART_OF_THE_SEA,              3900.0, CATEGORY_VALUABLES);
        override(Items.ECHO_SHARD,                    1300.0, CATEGORY_VALUABLES);
        // Turtle spawn egg (the only spawn egg not excluded)
        override(Items.TURTLE_SPAWN_EGG,              2600.0, CATEGORY_OTHER);
    }

    /**
     * Builds the key from the registry id and the given category, the same way initializeDatabase
     * does.
     */
    private static void override(Item item, double price, String category) {
        String id  = BuiltInRegistries.ITEM.getKey(item).toString();
        String key = id + ":" + category;
        // put on an existing key keeps that entry's original position in the LinkedHashMap, so
        // overridden items keep their registry order.
        itemDatabase.put(key, new ShopItem(new ItemStack(item), price, category));
    }

    // ── Public static helpers ─────────────────────────────────────────────────

    public static List<ShopItem> getItemsByCategory(String category) {
        // The first call from any menu or search triggers the build, so the first shop opening
        // pays for scanning the whole registry.
        if (!initialized) initializeDatabase();
        // Returns a new list each call, filtered in map insertion order; an unknown category
        // yields an empty list and the "No items found" marker.
        return itemDatabase.values().stream()
                .filter(si -> si.category.equals(category))
                .collect(Collectors.toList());
    }

    public static List<ShopItem> searchItems(String query) {
        if (!initialized) initializeDatabase();
        // Null or whitespace-only queries return an empty immutable list, which openSearchResults
        // treats as no results.
        if (query == null || query.isBlank()) return List.of();
        // Lower-cased once here, and each candidate name and id is lower-cased below, so matching
        // ignores case.
        String lower = query.toLowerCase();
        // An entry matches on its shown name or its registry id, e.g. "ingot" finds
        // minecraft:iron_ingot, and books match by their custom name such as "Sharpness V".
        return itemDatabase.values().stream()
                .filter(si ->
                        si.stack.getHoverName().getString().toLowerCase().contains(lower) ||
                                BuiltInRegistries.ITEM.getKey(si.stack.getItem()).toString().toLowerCase().contains(lower))
                .collect(Collectors.toList());
    }

    public static void openShopWithCategory(ServerPlayer player, String category, int page) {
        // The provider builds the menu when the server opens it, and the window title comes from
        // getDisplayName.
        player.openMenu(new MenuProvider() {
            @Override public Component getDisplayName() {
                // Unknown categories and the "search" marker fall to the default title "Shop".
                return Component.literal("§6§l" + categoryDisplayName(category));
            }
            @Override @Nullable
            public AbstractContainerMenu createMenu(int id, Inventory inv, Player p) {
                // The page is passed unchecked; the constructor clamps it.
                return new ShopMenu(id, inv, category, page);
            }
        });
    }

    public static void openSearchResults(ServerPlayer player, String query, int page) {
        // Searched again on every call, so each page turn re-reads the catalogue rather than
        // reusing an earlier result list.
        List<ShopItem> results = searchItems(query);
        // With no matches only a chat message is shown; when reached from a page turn the shop was
        // already closed, so no menu stays open.
        if (results.isEmpty()) {
            player.displayClientMessage(Component.literal("§cNo items found for: §e" + query), false);
            return;
        }
        player.openMenu(new MenuProvider() {
            @Override public Component getDisplayName() {
                return Component.literal("§6§l🔍 Search: " + query);
            }
            @Override @Nullable
            public AbstractContainerMenu createMenu(int id, Inventory inv, Player p) {
                return new ShopMenu(id, inv, results, query, page);
            }
        });
    }

    /**
     * Maps category keys to window titles; any other string, including "search", gets "Shop".
     */
    private static String categoryDisplayName(String cat) {
        return switch (cat) {
            case CATEGORY_WEAPONS      -> "⚔ Weapons";
            case CATEGORY_TOOLS        -> "🛠 Tools";
            case CATEGORY_ARMOR        -> "🛡 Armor";
            case CATEGORY_FOOD         -> "🍗 Food";
            case CATEGORY_BLOCKS       -> "🧱 Blocks";
            case CATEGORY_ENCHANTMENTS -> "✨ Enchantments";
            case CATEGORY_MATERIALS    -> "📦 Materials";
            case CATEGORY_VALUABLES    -> "💎 Valuables";
            case CATEGORY_OTHER        -> "📚 Other";
            default -> "Shop";
        };
    }
}
