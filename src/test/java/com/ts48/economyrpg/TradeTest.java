/*
 * Checks selling to the server, the shop with its wealth tax, and the auction house, through
 * console lines and the chest and anvil menus they open. Items are counted by display name with
 * the helper below and menu results read by slot, so names, slot positions and § colour codes are
 * all asserted. The last check also reads the auction count straight from the auction data.
 */
package com.ts48.economyrpg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Selling, the shop and its wealth tax, and the auction house. */
class TradeTest extends ServerFixture {

    /**
     * Sums the stack sizes of every non-empty inventory slot whose display name equals itemName
     * exactly, so stacks spread over slots count together.
     */
    int count(String name, String itemName) {
        int count = 0;
        for (int i = 0; i < player(name).getInventory().getContainerSize(); i++) {
            ItemStack stack = player(name).getInventory().getItem(i);
            if (!stack.isEmpty() && stack.getHoverName().getString().equals(itemName)) count += stack.getCount();
        }
        return count;
    }

    @Test
    void sellHandSellAllAndTheMainMenuButtons() {
        run("join Alice", "Alice give minecraft:diamond 3", "Alice give minecraft:stone 5",
                "Alice give minecraft:emerald 2", "Alice give minecraft:wheat 10");
        // The held diamonds sell 3 for $300.00; /sell all then takes the 2 emeralds and 10 wheat
        // for $130.00 and leaves the stone: 100 + 300 + 130 = 530.
        assertPrinted(run("Alice /sell hand"), "[Alice] 💸 Sold 3x Diamond for $300.00");
        assertPrinted(run("Alice /sell all"), "[Alice] 💸 Sold 12 items for $130.00");
        assertEquals(530.0, balance("Alice"));
        assertEquals(5, count("Alice", "Stone"));

        // Slot 31 of the main menu sells the held item and shows the result in slot 13: 2 gold
        // ingots for $60, 530 → 590.
        run("Alice give minecraft:gold_ingot 2", "Alice hold 0", "Alice /menu", "Alice click 31");
        assertEquals("§a§l💸 Sell Results", title("Alice"));
        assertEquals("§a💸 Sold §e2x §fGold Ingot", slot("Alice", 13));
        assertEquals("§aEarned: §e$60.00\n§7New Balance: §e$590.00", lore("Alice", 13));

        // After slot 11 of the results screen, slot 32 sells everything sellable: one iron ingot
        // for $20, 590 → 610.
        run("Alice give minecraft:iron_ingot 1", "Alice click 11", "Alice click 32");
        assertEquals("§a💸 Sold §e1 §aitems", slot("Alice", 13));
        assertEquals("§aEarned: §e$20.00\n§7New Balance: §e$610.00", lore("Alice", 13));
        assertEquals(5, count("Alice", "Stone"));
    }

    @Test
    void sellRefusedForAnEmptyHandAnUnsellableItemOrNothingSellable() {
        // Empty hand and empty inventory are refused first; then the held stone is unsellable and
        // /sell all finds nothing again, hence two "No sellable" lines.
        String out = run("join Alice", "Alice /sell hand", "Alice /sell all", "Alice give minecraft:stone 4",
                "Alice /sell hand", "Alice /sell all");
        assertPrinted(out, "[Alice] Hold an item in your hand to sell it!", "[Alice] Stone cannot be sold here.");
        assertEquals(2, out.split("No sellable items found in your inventory!", -1).length - 1, out);
        run("Alice /menu", "Alice click 31");
        assertEquals("§cStone", slot("Alice", 13));
        assertEquals("§ccannot be sold here.", lore("Alice", 13));
        run("Alice hold 1", "Alice click 11", "Alice click 31");
        assertEquals("§cYou are not holding anything!", slot("Alice", 13));
        run("Alice click 11", "Alice click 32");
        assertEquals("§cNothing sellable was found", slot("Alice", 13));
        assertEquals("§cin your inventory.", lore("Alice", 13));
        assertEquals(100.0, balance("Alice"));
        assertEquals(4, count("Alice", "Stone"));
    }

    @Test
    void shopCategoriesAndBuyingAtTheTaxedPrice() {
        // At 10200 the tax multiplier is 1.5, so the $40 Iron Sword shows $60.00 and 64 of them
        // $3840.00.
        run("join Alice", "/eco set Alice 10200", "Alice /shop");
        assertEquals("§6§l🛒 Shop Categories", title("Alice"));
        run("Alice click 22");
        assertEquals("§6§l🛠 Tools", title("Alice"));
        run("Alice click 53", "Alice click 20");
        assertEquals("§6§l⚔ Weapons", title("Alice"));
        assertEquals("Iron Sword", slot("Alice", 1));
        assertTrue(lore("Alice", 1).startsWith("§7Price (x1):  §e$60.00\n§7Shift+Click: §e$3840.00"), lore("Alice", 1));
        assertEquals("§ePage 1 / 1", slot("Alice", 49));

        assertPrinted(run("Alice click 1"), "[Alice] ✅ Bought 1x Iron Sword for $60.00");
        // The shift-click is priced at the balance left after the first purchase: 10140 gives
        // 1.497, and 64 × 40 × 1.497 = 3832.32, not the $3840.00 shown before; 10140 − 3832.32 =
        // 6307.68.
        assertPrinted(run("Alice shift-click 1"), "[Alice] ✅ Bought 64x Iron Sword for $3832.32");
        assertEquals(6307.68, balance("Alice"), 1e-9);
        assertEquals(65, count("Alice", "Iron Sword"));
        assertEquals("§6💰 Balance: §e$6307.68", slot("Alice", 45));
        // 6307.68 gives about 30.5%, shown as +31% in the gold band.
        assertEquals("§7Wealth Tax: §6+31%\n§8Prices rise as your balance grows", lore("Alice", 45));

        run("Alice click 52", "Alice click 46");
        assertEquals("§ePage 1 / 1", slot("Alice", 49));
        run("Alice /shop armor");
        assertEquals("§6§l🛡 Armor", title("Alice"));
        run("Alice click 51");
        assertEquals("§8§l⚙ EconomyRPG Menu", title("Alice"));

        // An enchanted book stores the enchantment it is named for; none is sold that stores nothing
        run("Alice /shop enchantments", "Alice click 0");
        assertEquals(" ", slot("Alice", 40));
        assertPrinted(run("Alice close", "Alice inventory"), "[Alice]   2: Sharpness V x1", "[Alice]       Sharpness V");
    }

    @Test
    void shopPurchaseRefusedWhenShortOfMoney() {
        String out = run("join Alice", "/eco set Alice 39.99", "Alice /shop weapons", "Alice click 1", "Alice shift-click 1");
        // At 39.99 there is no tax, so the base $40.00 and 64 × 40 = $2560.00 are both refused.
        assertPrinted(out, "[Alice] ❌ Need $40.00 — you have $39.99", "[Alice] ❌ Need $2560.00 — you have $39.99");
        assertEquals(39.99, balance("Alice"));
        assertEquals(0, count("Alice", "Iron Sword"));
    }

    @Test
    void wealthTax() {
        // The points asserted lie on 1 + (balance − 200) / 20000, 1.0 at the bottom and capped at
        // 2.0: 5200 gives 1.25 and 20200 gives 2.0.
        assertEquals(1.0, PricingUtil.getTaxMultiplier(0));
        assertEquals(1.0, PricingUtil.getTaxMultiplier(200));
        assertEquals(1.25, PricingUtil.getTaxMultiplier(5200));
        assertEquals(2.0, PricingUtil.getTaxMultiplier(20200));
        assertEquals(2.0, PricingUtil.getTaxMultiplier(1_000_000));
        // The label shows that excess as a whole percent; the tested points put the colour changes
        // at 30% and 70%: 6000 is yellow 29%, 6200 gold 30%, 14200 red 70%.
        assertEquals("§a+0%", PricingUtil.getTaxLabel(200));
        assertEquals("§e+29%", PricingUtil.getTaxLabel(6000));
        assertEquals("§6+30%", PricingUtil.getTaxLabel(6200));
        assertEquals("§6+69%", PricingUtil.getTaxLabel(14000));
        assertEquals("§c+70%", PricingUtil.getTaxLabel(14200));
    }

    @Test
    void shopSearchByCommandAnvilAndPages() {
        run("join Alice", "Alice /shop search sword");
        assertEquals("§6§l🔍 Search: sword", title("Alice"));
        // Results fill from slot 0, and the blank name in slot 3 shows that the "sword" results
        // end at slot 2.
        assertEquals("Netherite Sword", slot("Alice", 2));
        assertEquals(" ", slot("Alice", 3));
        assertPrinted(run("Alice /shop search zzz"), "[Alice] No items found for: zzz");

        run("Alice /shop search");
        assertEquals("§6🔍 Search Shop", title("Alice"));
        // With no search word an anvil opens; typing names its output slot, and clicking slot 2,
        // the output, runs the search.
        run("Alice type helmet");
        assertEquals("helmet", ((AnvilMenu) player("Alice").containerMenu).resultSlots.getItem(0).getHoverName().getString());
        run("Alice click 2");
        assertEquals("§6§l🔍 helmet", title("Alice"));
        assertEquals("Chainmail Helmet", slot("Alice", 0));

        // "e" matches four pages; slot 52 and then slot 46 must bring back the same first item.
        run("Alice /shop search e");
        String first = slot("Alice", 0);
        assertEquals("§ePage 1 / 4", slot("Alice", 49));
        run("Alice click 52");
        assertEquals("§ePage 2 / 4", slot("Alice", 49));
        assertTrue(!slot("Alice", 0).equals(first), first);
        run("Alice click 46");
        assertEquals("§ePage 1 / 4", slot("Alice", 49));
        assertEquals(first, slot("Alice", 0));
    }

    @Test
    void auctionHouse() {
        run("join Alice", "join Bob", "Alice give minecraft:emerald 2", "Alice give minecraft:diamond 1", "Alice hold 0");
        // Listing takes the whole held stack of two emeralds, so none stay with Alice.
        assertPrinted(run("Alice /ah sell 15"), "[Alice] ✅ Listed Emerald for $15.00. Use /myah to manage your listings.");
        assertEquals(0, count("Alice", "Emerald"));
        run("Alice hold 1", "Alice /ah sell 200");

        // Auction results start at slot 9 and match part of a name; the blank slot 10 means only
        // the emerald matched.
        run("Bob /ah search emer");
        assertEquals("§6§lSearch: emer", title("Bob"));
        assertEquals("Emerald", slot("Bob", 9));
        assertEquals("§ePrice: §6$15.00\n§7Seller: §fAlice\n§a[Click] Buy Now", lore("Bob", 9));
        assertEquals(" ", slot("Bob", 10));
        run("Bob /ah search", "Bob type diam", "Bob click 2");
        assertEquals("§6§lSearch: diam", title("Bob"));
        assertEquals("Diamond", slot("Bob", 9));

        run("Bob /ah");
        // The diamond, listed later, comes before the emerald, so Bob's click on slot 10 buys the
        // emerald.
        assertEquals("Diamond", slot("Bob", 9));
        String out = run("Bob click 10");
        assertPrinted(out, "[Bob] ✅ Bought Emerald from Alice for $15.00", "[Alice] 💰 Bob bought your Emerald for $15.00");
        assertEquals(2, count("Bob", "Emerald"));
        assertEquals(85.0, balance("Bob"));
        assertEquals(115.0, balance("Alice"));
        // Slot 9 still holds the $200 diamond, which Bob's remaining 85 cannot cover.
        assertPrinted(run("Bob click 9"), "[Bob] ❌ Need $200.00 — you have $85.00");

        run("Alice /ah my");
        assertEquals("§d§lMy Listings", title("Alice"));
        assertPrinted(run("Alice click 9"), "[Alice] ✅ Canceled listing: Diamond");
        assertEquals(1, count("Alice", "Diamond"));
        run("Alice /myah");
        assertEquals("§cYou have no active listings.", slot("Alice", 9));
        assertEquals("§7Use §f/ah sell <price> §7to list an item.", lore("Alice", 9));
    }

    @Test
    void auctionBoughtMeanwhileCannotBeBoughtOrCancelled() {
        run("join Alice", "join Bob", "join Carol", "Alice give minecraft:emerald 1", "Alice /ah sell 10",
                "Bob /ah", "Alice /myah", "Carol /ah", "Carol click 9");
        // Bob and Alice opened their screens before Carol bought the only listing, so their slot 9
        // still shows it; the clicks must find it gone and move no money or items.
        assertPrinted(run("Bob click 9"), "[Bob] This listing is no longer available.");
        assertEquals(100.0, balance("Bob"));
        assertEquals(0, count("Bob", "Emerald"));
        assertPrinted(run("Alice click 9"), "[Alice] This listing is no longer available.");
        assertEquals(0, count("Alice", "Emerald"));
        assertEquals(110.0, balance("Alice"));
        assertEquals(1, count("Carol", "Emerald"));
        assertEquals(0, AuctionData.get(server.overworld()).getAuctionCount());
    }
}
