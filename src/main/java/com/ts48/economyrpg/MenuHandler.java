/*
 * Builds the server-side chest GUIs of the economy mod and carries out the sell and job-change
 * actions that their buttons trigger. Each nested menu fills a fresh SimpleContainer with blank
 * glass panes, then places named, lore-bearing buttons at fixed slots, reading balance, job or
 * leaderboard data from EconomyData once when the menu is built. Each menu overrides clicked to
 * treat the slot id as a button press instead of moving items. The static open methods wrap each
 * menu in a MenuProvider that supplies its title. The sell and job helpers change EconomyData,
 * refresh the balance scoreboard and then open a result menu or send a chat message.
 */
package com.ts48.economyrpg;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;

/**
 * Holds no state of its own: every menu is a static nested class, and all shared behaviour sits in
 * the static helpers at the end.
 */
public class MenuHandler {

    // ══════════════════════════════════════════════════════
    // MAIN MENU — 9x6 (54 slots)
    // ══════════════════════════════════════════════════════
    public static class MainMenu extends ChestMenu {

        /**
         * The same SimpleContainer that was passed to super, fetched back through getContainer so
         * build can fill it.
         */
        private final SimpleContainer inventory;
        private final ServerPlayer player;

        public MainMenu(int id, Inventory playerInv) {
            // The row count 6 and the container size 54 must agree with GENERIC_9x6 (9 columns by
            // 6 rows), or the slot layout will not match what the client draws.
            super(MenuType.GENERIC_9x6, id, playerInv, new SimpleContainer(54), 6);
            // The cast requires a server-side player; this menu is only built through a
            // MenuProvider on the server.
            this.player = (ServerPlayer) playerInv.player;
            this.inventory = (SimpleContainer) this.getContainer();
            // build runs last because it reads player, which must already be assigned.
            build();
        }

        private void build() {
            ItemStack glass = new ItemStack(Items.GRAY_STAINED_GLASS_PANE);
            glass.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
            // Each slot gets its own copy so that no two slots share one mutable ItemStack; the
            // buttons placed below overwrite some of these panes.
            for (int i = 0; i < 54; i++) inventory.setItem(i, glass.copy());

            // Balance and job are read once here, so the buttons show the values at opening time
            // and are not refreshed while the menu stays open.
            EconomyData data = EconomyData.get(player.level());
            double bal = data.getBalance(player.getUUID());
            String job = data.getJob(player.getUUID());

            // ── TOP ROW ──────────────────────────────────
            // Slot 4: Player profile
            ItemStack profile = new ItemStack(Items.PLAYER_HEAD);
            setNameAndLore(profile,
                Component.literal("§e§l" + player.getScoreboardName()
                    + "\n§7Job: §b" + job));
            inventory.setItem(4, profile);

            // ── ROW 2 ────────────────────────────────────
            // Slot 20: Balance
            ItemStack balItem = new ItemStack(Items.EMERALD);
            // The tax label is chosen by PricingUtil from the current balance and is shown as text
            // only.
            String taxLabel = PricingUtil.getTaxLabel(bal);
            setNameAndLore(balItem,
                Component.literal("§6💰 Balance\n§e$" + String.format("%.2f", bal)
                    + "\n§7Wealth Tax: " + taxLabel
                    + "\n§7/pay <player> <amt>"));
            inventory.setItem(20, balItem);

            // Slot 22: Shop
            ItemStack shopItem = new ItemStack(Items.CHEST);
            setNameAndLore(shopItem,
                Component.literal("§a🛒 Shop\n§7Browse & buy items\n§aClick to open"));
            inventory.setItem(22, shopItem);

            // Slot 24: Auction House
            ItemStack ahItem = new ItemStack(Items.GOLD_BLOCK);
            setNameAndLore(ahItem,
                Component.literal("§6🏦 Auction House\n§7Buy & sell with players\n§aClick to open"));
            inventory.setItem(24, ahItem);

            // ── ROW 3 ────────────────────────────────────
            // Slot 30: Job menu
            ItemStack jobItem = new ItemStack(Items.BOOK);
            setNameAndLore(jobItem,
                Component.literal("§b⚒ Change Job\n§7Current: §e" + job
                    + "\n§7Cost: §e$50.0"
                    + "\n§aClick to open"));
            inventory.setItem(30, jobItem);

            // Slot 31: Sell hand
            ItemStack sellHand = new ItemStack(Items.IRON_NUGGET);
            setNameAndLore(sellHand,
                Component.literal("§a💰 Sell Held Item\n§7Sell the item in your\n§amain hand\n§aClick to sell"));
            inventory.setItem(31, sellHand);

            // Slot 32: Sell all
            ItemStack sellAll = new ItemStack(Items.GOLD_NUGGET);
            setNameAndLore(sellAll,
                Component.literal("§a💸 Sell All Items\n§7Sell everything sellable\n§ain your inventory\n§aClick to sell"));
            inventory.setItem(32, sellAll);

            // ── ROW 4 ────────────────────────────────────
            // Slot 40: Top players
            ItemStack topItem = new ItemStack(Items.GOLDEN_HELMET);
            setNameAndLore(topItem,
                Component.literal("§6🏆 Top Players\n§7View richest players\n§aClick to open"));
            inventory.setItem(40, topItem);

            // Slot 41: Search
            ItemStack searchButton = new ItemStack(Items.COMPASS);
            setNameAndLore(searchButton,
                Component.literal("§e🔍 Search Items\n§7Click to choose search type\n§aShop / Auction House"));
            inventory.setItem(41, searchButton);

            // Slot 42: Help
            ItemStack helpItem = new ItemStack(Items.PAPER);
            setNameAndLore(helpItem,
                Component.literal("§e❓ Help & Commands\n§7View command list\n§aClick to open"));
            inventory.setItem(42, helpItem);

            // ── BOTTOM ROW ───────────────────────────────
            // Slot 49: Close
            ItemStack exitItem = new ItemStack(Items.BARRIER);
            exitItem.set(DataComponents.CUSTOM_NAME, Component.literal("§c✖ Close Menu"));
            inventory.setItem(49, exitItem);
        }

        @Override
        public void clicked(int slotId, int button, net.minecraft.world.inventory.ClickType clickType, net.minecraft.world.entity.player.Player clicker) {
            // super.clicked is never called, so a click never picks up or moves a stack, and every
            // slot acts only as a button; slots not listed here, such as the glass panes, do
            // nothing.
            switch (slotId) {
                case 22 -> { player.closeContainer(); CategoryMenu.openCategoryMenu(player); }
                case 24 -> { player.closeContainer(); AuctionMenu.openAuctionHouse(player, false, null, 0); }
                case 30 -> { player.closeContainer(); openJobMenu(player); }
                // The two sell cases do not close the menu here, because sellHandItemGui and
                // sellAllItemsGui close it themselves before they open the result screen.
                case 31 -> sellHandItemGui(player);
                case 32 -> sellAllItemsGui(player);
                case 40 -> { player.closeContainer(); openTopPlayersMenu(player); }
                case 41 -> { player.closeContainer(); openSearchChoiceMenu(player); }
                case 42 -> { player.closeContainer(); openHelpMenu(player); }
                case 49 -> player.closeContainer();
            }
        }
    }

    // ══════════════════════════════════════════════════════
    // SEARCH CHOICE MENU — 9x1
    // ══════════════════════════════════════════════════════
    public static class SearchChoiceMenu extends ChestMenu {

        private final SimpleContainer inventory;
        private final ServerPlayer player;

        public SearchChoiceMenu(int id, Inventory playerInv) {
            // A single row of 9 slots; the two search buttons sit at 2 and 6, with cancel in the
            // middle at 4.
            super(MenuType.GENERIC_9x1, id, playerInv, new SimpleContainer(9), 1);
            this.player = (ServerPlayer) playerInv.player;
            this.inventory = (SimpleContainer) this.getContainer();
            build();
        }

        private void build() {
            ItemStack glass = new ItemStack(Items.GRAY_STAINED_GLASS_PANE);
            glass.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
            for (int i = 0; i < 9; i++) inventory.setItem(i, glass.copy());

            ItemStack shopSearch = new ItemStack(Items.CHEST);
            setNameAndLore(shopSearch,
                Component.literal("§a🛒 Search Shop\n§7Search for items to buy"));
            inventory.setItem(2, shopSearch);

            ItemStack ahSearch = new ItemStack(Items.GOLD_BLOCK);
            setNameAndLore(ahSearch,
                Component.literal("§6🏦 Search Auction House\n§7Search player listings"));
            inventory.setItem(6, ahSearch);

            ItemStack cancel = new ItemStack(Items.BARRIER);
            cancel.set(DataComponents.CUSTOM_NAME,
                Component.literal("§c✖ Cancel"));
            inventory.setItem(4, cancel);
        }

        @Override
        public void clicked(int slotId, int button,
                net.minecraft.world.inventory.ClickType clickType,
                net.minecraft.world.entity.player.Player clicker) {

            // Closing happens before the switch, so any click in this menu closes it, including
            // the cancel button at slot 4 and the glass panes; only slots 2 and 6 go on to open a
            // search.
            player.closeContainer();

            switch (slotId) {
                case 2 -> {
                    SearchAnvilMenu.openSearch(player,
                        SearchAnvilMenu.SearchMode.SHOP);
                }
                case 6 -> {
                    SearchAnvilMenu.openSearch(player,
                        SearchAnvilMenu.SearchMode.AUCTION);
                }
            }
        }
    }

    // ══════════════════════════════════════════════════════
    // SELL RESULT MENU
    // ══════════════════════════════════════════════════════
    public static class SellResultMenu extends ChestMenu {
        private final SimpleContainer inventory;
        private final ServerPlayer player;
        /**
         * Amount credited by the sale, already rounded by the caller; shown with two decimals.
         */
        private final double totalEarned;
        /**
         * Number of individual items sold, not stacks; zero selects the empty-result layout.
         */
        private final int itemsSold;

        /**
         * Used by sell-all: no item name is given, so a successful result reads as a plain count
         * of items, and a zero count shows the default nothing-sellable text.
         */
        public SellResultMenu(int id, Inventory inv, double totalEarned, int itemsSold) {
            this(id, inv, totalEarned, itemsSold, null,
                "§cNothing sellable was found\n§cin your inventory.");
        }

        public SellResultMenu(int id, Inventory inv, double totalEarned,
        int itemsSold, String itemName, String emptyMessage) {
            super(MenuType.GENERIC_9x3, id, inv, new SimpleContainer(27), 3);
            this.player = (ServerPlayer) inv.player;
            this.inventory = (SimpleContainer) this.getContainer();
            this.totalEarned = totalEarned;
            this.itemsSold = itemsSold;
            // itemName and emptyMessage are final fields declared below the constructors; Java
            // allows this because the constructor assigns them before build reads them.
            this.itemName = itemName;
            this.emptyMessage = emptyMessage;
            build();
        }

        private final String itemName;
        private final String emptyMessage;

        private void build() {
            ItemStack glass = new ItemStack(Items.GRAY_STAINED_GLASS_PANE);
            glass.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
            for (int i = 0; i < 27; i++) inventory.setItem(i, glass.copy());

            EconomyData data = EconomyData.get(player.level());
            // The balance is read at build time, and the sell helpers credit money before opening
            // this menu, so the value shown already includes the sale.
            double bal = data.getBalance(player.getUUID());

            // itemsSold decides both the icon and the text: a gold ingot with the sale summary, or
            // a barrier with emptyMessage.
            ItemStack result = new ItemStack(itemsSold > 0 ? Items.GOLD_INGOT : Items.BARRIER);
            if (itemsSold > 0) {
                // For example itemsSold 64 with itemName "Cobblestone" gives "§a💸 Sold §e64x
                // §fCobblestone", while a null itemName gives "§a💸 Sold §e64 §aitems".
                String soldLine = (itemName != null)
                    ? "§a💸 Sold §e" + itemsSold + "x §f" + itemName
                    : "§a💸 Sold §e" + itemsSold + " §aitems";
                setNameAndLore(result,
                    Component.literal(soldLine
                        + "\n§aEarned: §e$" + String.format("%.2f", totalEarned)
                        + "\n§7New Balance: §e$" + String.format("%.2f", bal)));
            } else {
                // emptyMessage can hold several lines; setNameAndLore uses its first line as the
                // name and the rest as lore.
                setNameAndLore(result,
                    Component.literal(emptyMessage));
            }
            inventory.setItem(13, result);

            ItemStack back = new ItemStack(Items.NETHER_STAR);
            back.set(DataComponents.CUSTOM_NAME, Component.literal("§b⌂ Back to Main Menu"));
            inventory.setItem(11, back);

            ItemStack exit = new ItemStack(Items.BARRIER);
            exit.set(DataComponents.CUSTOM_NAME, Component.literal("§c✖ Close"));
            inventory.setItem(15, exit);
        }

        @Override
        public void clicked(int slotId, int button, net.minecraft.world.inventory.ClickType clickType, net.minecraft.world.entity.player.Player clicker) {
            // Slot 11 returns to the main menu and slot 15 only closes; every other slot ignores
            // the click.
            if (slotId == 11) { player.closeContainer(); openMainMenu(player); }
            if (slotId == 15) { player.closeContainer(); }
        }
    }

    public static class TopPlayersMenu extends ChestMenu {
        private final SimpleContainer inventory;
        private final ServerPlayer player;

        public TopPlayersMenu(int id, Inventory playerInv) {
            super(MenuType.GENERIC_9x3, id, playerInv, new SimpleContainer(27), 3);
            this.player = (ServerPlayer) playerInv.player;
            this.inventory = (SimpleContainer) this.getContainer();
            build();
        }

        private void build() {
            ItemStack glass = new ItemStack(Items.GRAY_STAINED_GLASS_PANE);
            glass.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
            for (int i = 0; i < 27; i++) inventory.setItem(i, glass.copy());

            EconomyData data = EconomyData.get(player.level());
            // Asks for at most seven entries, one per display slot; the list may be shorter when
            // fewer players have balances.
            List<Map.Entry<UUID, Double>> top = data.getTopBalances(7);

            // slots and medalIcons are read by the same index i, so both must keep the same length
            // and order; the middle row 10 to 16 holds ranks 1 to 7.
            int[] slots = {10, 11, 12, 13, 14, 15, 16};
            Item[] medalIcons = {
                Items.GOLDEN_HELMET, Items.IRON_HELMET, Items.CHAINMAIL_HELMET,
                Items.PLAYER_HEAD, Items.PLAYER_HEAD, Items.PLAYER_HEAD, Items.PLAYER_HEAD
            };

            // Both bounds are checked, so a short list leaves the remaining slots as glass, and a
            // longer list than expected cannot overrun the arrays.
            for (int i = 0; i < top.size() && i < slots.length; i++) {
                Map.Entry<UUID, Double> entry = top.get(i);
                String name = data.getPlayerName(entry.getKey());
                // Ranks 1 to 3 get their own label and colour; for example i = 4 falls to the
                // default and shows "§7#5".
                String medal = switch (i) {
                    case 0 -> "§6🥇 #1";
                    case 1 -> "§7🥈 #2";
                    case 2 -> "§c🥉 #3";
                    default -> "§7#" + (i + 1);
                };

                // The first three ranks use helmets and the rest player heads, picked by the same
                // index as the label.
                ItemStack head = new ItemStack(medalIcons[i]);
                setNameAndLore(head,
                    Component.literal(medal + " §f" + name
                        + "\n§a$" + String.format("%.2f", entry.getValue())));
                inventory.setItem(slots[i], head);
            }

            ItemStack back = new ItemStack(Items.NETHER_STAR);
            back.set(DataComponents.CUSTOM_NAME, Component.literal("§b⌂ Back to Main Menu"));
            inventory.setItem(18, back);

            ItemStack exit = new ItemStack(Items.BARRIER);
            exit.set(DataComponents.CUSTOM_NAME, Component.literal("§c✖ Close"));
            inventory.setItem(26, exit);
        }

        @Override
        public void clicked(int slotId, int button, net.minecraft.world.inventory.ClickType clickType, net.minecraft.world.entity.player.Player clicker) {
            // Slot 18 (bottom-left) returns to the main menu and slot 26 (bottom-right) closes;
            // other slots do nothing.
            if (slotId == 18) { player.closeContainer(); openMainMenu(player); }
            if (slotId == 26) { player.closeContainer(); }
        }
    }

    public static class HelpMenu extends ChestMenu {
        private final SimpleContainer inventory;
        private final ServerPlayer player;

        public HelpMenu(int id, Inventory playerInv) {
            super(MenuType.GENERIC_9x4, id, playerInv, new SimpleContainer(36), 4);
            this.player = (ServerPlayer) playerInv.player;
            this.inventory = (SimpleContainer) this.getContainer();
            build();
        }

        private void build() {
            ItemStack glass = new ItemStack(Items.GRAY_STAINED_GLASS_PANE);
            glass.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
            // Four rows of 9 give 36 slots; the info cards use slots 10 to 16 and 20, and
            // navigation uses the bottom-left and bottom-right corners.
            for (int i = 0; i < 36; i++) inventory.setItem(i, glass.copy());

            // addInfo greys every body line, so the § codes in this text only override the grey
            // within a line.
            addInfo(10, Items.EMERALD, "§6💰 Economy",
                "§e/balance §f(/bal)\n§e/pay <player> <amt>\n§e/baltop");

            addInfo(11, Items.BOOK, "§b⚒ Jobs",
                "§e/job §7— view job\n§e/setjob <job>\n§e/jobmenu §7(GUI)\n§7Miner, Lumberjack,\n§7Farmer, Hunter, Builder");

            addInfo(12, Items.CHEST, "§a🛒 Shop",
                "§e/shop §7(GUI)\n§e/shop search <item>\n§e/sell hand\n§e/sell all\n§7Or use Main Menu");

            addInfo(13, Items.GOLD_BLOCK, "§6🏦 Auction House",
                "§e/ah §7(GUI)\n§e/ah sell <price>\n§e/ah search <keyword>\n§e/myah §7(/ah my)");

            addInfo(14, Items.IRON_SWORD, "§c⚔ PvP",
                "§7Kill players to earn money\n§7based on their balance.\n§7Hunters get a bonus!");

            addInfo(15, Items.DIAMOND_PICKAXE, "§e⛏ Job Income",
                "§7Miner: mine ores\n§7Lumberjack: chop logs\n§7Farmer: harvest crops\n§7Hunter: kill mobs\n§7Builder: place blocks");

            addInfo(16, Items.GOLDEN_HELMET, "§6🏆 Leaderboards",
                "§e/baltop §7or use\n§7Main Menu → Top Players");

            addInfo(20, Items.NETHER_STAR, "§b⌂ Navigation",
                "§e/menu §f(/openmenu)\n§7Opens the main GUI\n§7for everything!");

            ItemStack back = new ItemStack(Items.NETHER_STAR);
            back.set(DataComponents.CUSTOM_NAME, Component.literal("§b⌂ Back to Main Menu"));
            inventory.setItem(27, back);

            ItemStack exit = new ItemStack(Items.BARRIER);
            exit.set(DataComponents.CUSTOM_NAME, Component.literal("§c✖ Close"));
            inventory.setItem(35, exit);
        }

        /**
         * Builds one help card: the title becomes the item name and every body line is prefixed
         * with §7, because each lore line is a separate component and does not inherit the colour
         * of the line before it. For example the body "a\nb" becomes the lore lines "§7a" and
         * "§7b".
         */
        private void addInfo(int slot, Item icon, String title, String body) {
            ItemStack stack = new ItemStack(icon);
            setNameAndLore(stack,
                Component.literal(title + "\n§7" + body.replace("\n", "\n§7")));
            inventory.setItem(slot, stack);
        }

        @Override
        public void clicked(int slotId, int button, net.minecraft.world.inventory.ClickType clickType, net.minecraft.world.entity.player.Player clicker) {
            // Same navigation as the other sub-menus: slot 27 goes back, slot 35 closes.
            if (slotId == 27) { player.closeContainer(); openMainMenu(player); }
            if (slotId == 35) { player.closeContainer(); }
        }
    }

    // ══════════════════════════════════════════════════════
    // JOB MENU
    // ══════════════════════════════════════════════════════
    public static class JobMenu extends ChestMenu {
        private final SimpleContainer inventory;
        private final ServerPlayer player;

        public JobMenu(int id, Inventory playerInv) {
            super(MenuType.GENERIC_9x3, id, playerInv, new SimpleContainer(27), 3);
            this.player = (ServerPlayer) playerInv.player;
            this.inventory = (SimpleContainer) this.getContainer();
            build();
        }

        private void build() {
            ItemStack glass = new ItemStack(Items.GRAY_STAINED_GLASS_PANE);
            glass.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
            for (int i = 0; i < 27; i++) inventory.setItem(i, glass.copy());

            EconomyData data = EconomyData.get(player.level());
            // The stored job string is compared with each button's name to mark the current job,
            // so the names used below must match the strings EconomyData keeps.
            String currentJob = data.getJob(player.getUUID());
            double bal = data.getBalance(player.getUUID());

            // Slots 10 to 14 and their job names must match the switch in clicked; changing one
            // without the other would show one job and assign another.
            addJobButton(10, Items.DIAMOND_PICKAXE, "Miner",
                "⛏ Mine ores for money",
                "Coal, Iron, Gold, Diamond...", currentJob);

            addJobButton(11, Items.IRON_AXE, "Lumberjack",
                "🪓 Chop trees for money",
                "All types of logs", currentJob);

            addJobButton(12, Items.WHEAT, "Farmer",
                "🌾 Harvest crops for money",
                "Wheat, Carrots, Potatoes...", currentJob);

            addJobButton(13, Items.BOW, "Hunter",
                "🏹 Kill mobs for money",
                "Bonus on PvP kills too!", currentJob);

            addJobButton(14, Items.BRICKS, "Builder",
                "🧱 Place blocks for money",
                "$0.05 per block placed", currentJob);

            // Shows the balance next to the change cost so the player can see whether the change
            // is affordable before clicking.
            ItemStack costInfo = new ItemStack(Items.GOLD_INGOT);
            setNameAndLore(costInfo,
                Component.literal("§eJob Change Cost: §6$50.0"
                    + "\n§7Your Balance: §e$" + String.format("%.2f", bal)
                    + "\n§aFree if you are Unemployed!"));
            inventory.setItem(22, costInfo);

            ItemStack back = new ItemStack(Items.NETHER_STAR);
            back.set(DataComponents.CUSTOM_NAME, Component.literal("§b⌂ Back to Main Menu"));
            inventory.setItem(18, back);

            ItemStack exit = new ItemStack(Items.BARRIER);
            exit.set(DataComponents.CUSTOM_NAME, Component.literal("§c✖ Close"));
            inventory.setItem(26, exit);
        }

        private void addJobButton(int slot, Item icon, String jobName, String line1, String line2, String currentJob) {
            ItemStack btn = new ItemStack(icon);
            // equals is called on the literal button name, so a null currentJob gives false here
            // rather than an exception.
            boolean isCurrent = jobName.equals(currentJob);
            // For the current job the "Click to choose" line is left out and a green check is
            // shown instead; the button still reacts to clicks, and changeJob then reports that
            // the player already has that job.
            setNameAndLore(btn,
                Component.literal((isCurrent ? "§a✔ " : "§e") + jobName
                    + (isCurrent ? " §7(Your Job)" : "")
                    + "\n§7" + line1 + "\n§8" + line2
                    + (isCurrent ? "" : "\n§aClick to choose this job")));
            inventory.setItem(slot, btn);
        }

        @Override
        public void clicked(int slotId, int button, net.minecraft.world.inventory.ClickType clickType, net.minecraft.world.entity.player.Player clicker) {
            // The early returns keep the navigation slots out of the job switch below.
            if (slotId == 18) { player.closeContainer(); openMainMenu(player); return; }
            if (slotId == 26) { player.closeContainer(); return; }

            // Any slot other than 10 to 14 maps to null and is ignored, which includes the glass
            // panes and the cost info at slot 22.
            String job = switch (slotId) {
                case 10 -> "Miner";
                case 11 -> "Lumberjack";
                case 12 -> "Farmer";
                case 13 -> "Hunter";
                case 14 -> "Builder";
                default -> null;
            };
            // The menu is closed first, so changeJob's chat message is seen with no GUI open, and
            // the menu is not reopened afterwards.
            if (job != null) { player.closeContainer(); changeJob(player, job); }
        }
    }

    // ══════════════════════════════════════════════════════
    // HELPER METHODS
    // ══════════════════════════════════════════════════════

    /** An item's name shows one line: the first line of text names the stack, the lines after it are its lore. */
    static void setNameAndLore(ItemStack stack, Component text) {
        // The text is flattened with getString and split on newlines; the § colour codes are part
        // of the literal string, so they survive as plain characters. split drops trailing empty
        // strings, so a trailing newline adds no empty lore line.
        List<Component> lines = Arrays.stream(text.getString().split("\n")).<Component>map(Component::literal).toList();
        // split always returns at least one element, even for an empty string, so index 0 always
        // exists and becomes the custom name.
        stack.set(DataComponents.CUSTOM_NAME, lines.get(0));
        // Lore is set only when there is a second line; a one-line text leaves any existing lore
        // on the stack untouched.
        if (lines.size() > 1) stack.set(DataComponents.LORE, new ItemLore(lines.subList(1, lines.size())));
    }

    /**
     * openMenu asks the provider for a title and calls createMenu with a fresh container id, which
     * is how each menu class gets its id and the player's inventory.
     */
    public static void openMainMenu(ServerPlayer player) {
        player.openMenu(new net.minecraft.world.MenuProvider() {
            @Override
            public net.minecraft.network.chat.Component getDisplayName() {
                return net.minecraft.network.chat.Component.literal("§8§l⚙ EconomyRPG Menu");
            }
            @org.jetbrains.annotations.Nullable
            @Override
            public net.minecraft.world.inventory.AbstractContainerMenu createMenu(int id,
                    net.minecraft.world.entity.player.Inventory playerInv,
                    net.minecraft.world.entity.player.Player player) {
                return new MainMenu(id, playerInv);
            }
        });
    }

    /**
     * Opened from the main menu's compass button; each choice then hands over to SearchAnvilMenu
     * with the matching mode.
     */
    public static void openSearchChoiceMenu(ServerPlayer player) {
        player.openMenu(new net.minecraft.world.MenuProvider() {
            @Override
            public Component getDisplayName() {
                return Component.literal("§6§l🔍 Search Options");
            }
            @org.jetbrains.annotations.Nullable
            @Override
            public net.minecraft.world.inventory.AbstractContainerMenu createMenu(int id,
                    net.minecraft.world.entity.player.Inventory playerInv,
                    net.minecraft.world.entity.player.Player player) {
                return new SearchChoiceMenu(id, playerInv);
            }
        });
    }

    public static void openJobMenu(ServerPlayer player) {
        player.openMenu(new net.minecraft.world.MenuProvider() {
            @Override
            public net.minecraft.network.chat.Component getDisplayName() {
                return net.minecraft.network.chat.Component.literal("§b§l⚒ Choose Your Job");
            }
            @org.jetbrains.annotations.Nullable
            @Override
            public net.minecraft.world.inventory.AbstractContainerMenu createMenu(int id,
                    net.minecraft.world.entity.player.Inventory playerInv,
                    net.minecraft.world.entity.player.Player player) {
                return new JobMenu(id, playerInv);
            }
        });
    }

    public static void openTopPlayersMenu(ServerPlayer player) {
        player.openMenu(new net.minecraft.world.MenuProvider() {
            @Override
            public net.minecraft.network.chat.Component getDisplayName() {
                return net.minecraft.network.chat.Component.literal("§6§l🏆 Top Players");
            }
            @org.jetbrains.annotations.Nullable
            @Override
            public net.minecraft.world.inventory.AbstractContainerMenu createMenu(int id,
                    net.minecraft.world.entity.player.Inventory playerInv,
                    net.minecraft.world.entity.player.Player player) {
                return new TopPlayersMenu(id, playerInv);
            }
        });
    }

    public static void openHelpMenu(ServerPlayer player) {
        player.openMenu(new net.minecraft.world.MenuProvider() {
            @Override
            public net.minecraft.network.chat.Component getDisplayName() {
                return net.minecraft.network.chat.Component.literal("§e§l❓ Help & Commands");
            }
            @org.jetbrains.annotations.Nullable
            @Override
            public net.minecraft.world.inventory.AbstractContainerMenu createMenu(int id,
                    net.minecraft.world.entity.player.Inventory playerInv,
                    net.minecraft.world.entity.player.Player player) {
                return new HelpMenu(id, playerInv);
            }
        });
    }

    /**
     * Used by sell-all: the result menu gets only the totals and falls back to its default empty
     * message.
     */
    private static void openSellResultMenu(ServerPlayer player, double totalEarned, int itemsSold) {
        player.openMenu(new net.minecraft.world.MenuProvider() {
            @Override
            public net.minecraft.network.chat.Component getDisplayName() {
                return net.minecraft.network.chat.Component.literal("§a§l💸 Sell Results");
            }
            @org.jetbrains.annotations.Nullable
            @Override
            public net.minecraft.world.inventory.AbstractContainerMenu createMenu(int id,
                    net.minecraft.world.entity.player.Inventory playerInv,
                    net.minecraft.world.entity.player.Player player) {
                return new SellResultMenu(id, playerInv, totalEarned, itemsSold);
            }
        });
    }
    /**
     * Used by sell-hand so that the result can name the item sold, or show a reason message when
     * nothing was sold.
     */
    private static void openSellResultMenu(ServerPlayer player, double totalEarned,
    int itemsSold, String itemName, String emptyMessage) {
        player.openMenu(new net.minecraft.world.MenuProvider() {
            @Override
            public Component getDisplayName() {
                return Component.literal("§a§l💸 Sell Results");
            }
            @org.jetbrains.annotations.Nullable
            @Override
            public net.minecraft.world.inventory.AbstractContainerMenu createMenu(int id,
                    net.minecraft.world.entity.player.Inventory playerInv,
                    net.minecraft.world.entity.player.Player player) {
                return new SellResultMenu(id, playerInv, totalEarned, itemsSold,
                    itemName, emptyMessage);
            }
        });
    }

    /**
     * Sells the whole stack in the main hand at the configured price for its item id. A missing
     * item or a missing price opens the result menu with an explanation and changes nothing;
     * otherwise money is credited, the stack is emptied and the result menu shows the sale.
     */
    private static void sellHandItemGui(ServerPlayer player) {
        EconomyData data = EconomyData.get(player.level());
        ItemStack handItem = player.getMainHandItem();

        // With an empty hand, itemsSold is 0, so SellResultMenu shows this message instead of a
        // sale summary.
        if (handItem.isEmpty()) {
            player.closeContainer();
            openSellResultMenu(player, 0, 0, null,
                "§cYou are not holding anything!\n§7Hold an item in your main hand\n§7and try again.");
            return;
        }

        // Prices are keyed by the full registry id string, namespace included, such as
        // "minecraft:diamond".
        String itemId = BuiltInRegistries.ITEM.getKey(handItem.getItem()).toString();
        Double priceEach = Config.ITEM_PRICES.get(itemId);
        // The hover name is taken before the stack is emptied below, so the result screen still
        // names what was sold.
        String displayName = handItem.getHoverName().getString();

        // A null lookup means the item has no configured price; the stack is left in the hand.
        if (priceEach == null) {
            player.closeContainer();
            openSellResultMenu(player, 0, 0, null,
                "§c" + displayName + "\n§ccannot be sold here.");
            return;
        }

        int amount = handItem.getCount();
        // Rounded to cents before crediting: for example a price of 0.15 with 64 items gives 9.6
        // times 100, which rounds to 960 and so to 9.60.
        double total = Math.round(priceEach * amount * 100.0) / 100.0;
        data.addMoney(player.getUUID(), total);
        // Setting the count to 0 empties the held stack in place, so the items leave the hand
        // without a separate inventory call.
        handItem.setCount(0);
        // The scoreboard is refreshed after the credit so it shows the new balance.
        PlayerEventHandler.updateBalanceScoreboard(player);

        player.closeContainer();
        // amount is at least 1 here because the stack was not empty, so the result menu shows the
        // sale and this empty message is not displayed.
        openSellResultMenu(player, total, amount, displayName,
            "§cNothing sellable was found\n§cin your inventory.");
    }

    /**
     * Sells every stack in the player's inventory that has a configured price and leaves unpriced
     * stacks where they are.
     */
    private static void sellAllItemsGui(ServerPlayer player) {
        EconomyData data = EconomyData.get(player.level());
        double total = 0;
        int sold = 0;

        // Runs over every slot the inventory container reports, reading each stack by index.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.isEmpty()) continue;
            String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
            Double price = Config.ITEM_PRICES.get(id);
            if (price != null) {
                // Each priced stack adds price times count to the running total and its count to
                // sold, then is emptied in place; sold counts items, so two stacks of 64 give 128.
                total += price * stack.getCount();
                sold += stack.getCount();
                stack.setCount(0);
            }
        }

        // With nothing sold, no money is added and the scoreboard is not refreshed; the result
        // menu then shows its default nothing-sellable text.
        if (sold > 0) {
            data.addMoney(player.getUUID(), total);
            PlayerEventHandler.updateBalanceScoreboard(player);
        }

        player.closeContainer();
        // Rounding happens once on the summed total and only for the value passed to the result
        // screen; addMoney above received the unrounded sum.
        double finalTotal = Math.round(total * 100.0) / 100.0;
        openSellResultMenu(player, finalTotal, sold);
    }

    /**
     * Switches the player to newJob after the same-job and cost checks, reporting each outcome in
     * chat.
     */
    private static void changeJob(ServerPlayer player, String newJob) {
        EconomyData data = EconomyData.get(player.level());
        String current = data.getJob(player.getUUID());

        // current is dereferenced directly, so getJob must return a non-null job for every player.
        if (current.equals(newJob)) {
            player.displayClientMessage(
                Component.literal("§cYou are already a §e" + newJob + "§c!"), false);
            return;
        }

        // Changing jobs is free only when unemployed
        if (!current.equals("Unemployed")) {
            // removeMoney both checks and deducts; when it returns false the job is left unchanged
            // and the method stops.
            if (!data.removeMoney(player.getUUID(), Config.JOB_CHANGE_COST)) {
                player.displayClientMessage(
                    Component.literal("§cNeed §e$50.0"
                        + " §cto change jobs! Balance: §e$" + String.format("%.2f", data.getBalance(player.getUUID()))), false);
                return;
            }
        }

        // This point is reached only when the job really changes and any required payment has been
        // taken.
        data.setJob(player.getUUID(), newJob);
        player.displayClientMessage(
            Component.literal("§a✅ You are now a §e" + newJob + "§a! Start earning by doing your job."), false);
        // Refreshed after both the job and the balance may have changed.
        PlayerEventHandler.updateBalanceScoreboard(player);
    }
}
