/*
 * Drives a fresh server through console lines such as "Alice /pay Bob 12.5" and checks the printed
 * text and the balances read back from the economy data. Players joined here start at $100.00, and
 * each expected figure builds on that. Menu checks click slot numbers and then read the open
 * chest's title, names and lore, so slot positions and § colour codes are asserted too.
 */
package com.ts48.economyrpg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Balances, paying, admin commands, help, the main menu, logging in and saving. */
class AccountsTest extends ServerFixture {

    @Test
    void balanceAndBal() {
        String out = run("join Alice", "Alice /balance", "Alice /bal");
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one counts
        // the matches: 2 means /balance and /bal both printed the line.
        assertEquals(2, out.split("\\[Alice] 💰 Balance: \\$100.00 \\| ⚒ Job: Unemployed", -1).length - 1, out);
    }

    @Test
    void baltopAndTopPlayersScreen() {
        // Bob is set to 500 and Alice gets 10 on top of her 100, so Bob ranks first and Alice
        // second at $110.00.
        String out = run("join Alice", "join Bob", "/eco set Bob 500", "/eco give Alice 10", "Alice /baltop");
        assertPrinted(out, "[Alice] ━━━ Top 10 Richest Players ━━━", "[Alice] 🥇 Bob - $500.00", "[Alice] 🥈 Alice - $110.00");

        run("Alice /menu", "Alice click 40");
        assertEquals("§6§l🏆 Top Players", title("Alice"));
        assertEquals("§6🥇 #1 §fBob", slot("Alice", 10));
        assertEquals("§a$500.00", lore("Alice", 10));
        assertEquals("§7🥈 #2 §fAlice", slot("Alice", 11));
        assertEquals("§a$110.00", lore("Alice", 11));
    }

    @Test
    void pay() {
        // Alice ends at 87.5 and Bob at 112.5, yet the sidebar shows 87 and 112, so it drops the
        // cents rather than rounding.
        String out = run("join Alice", "join Bob", "Alice /pay Bob 12.5", "sidebar");
        assertPrinted(out, "[Alice] ✅ Sent $12.50 to Bob", "[Bob] 💸 Received $12.50 from Alice",
                "[Sidebar] Alice: 87", "[Sidebar] Bob: 112");
        assertEquals(87.5, balance("Alice"));
        assertEquals(112.5, balance("Bob"));
    }

    @Test
    void payRefusedToOneselfAndBeyondTheBalance() {
        // 100.01 is one cent over Alice's 100, so both payments are refused and neither balance
        // moves.
        String out = run("join Alice", "join Bob", "Alice /pay Alice 5", "Alice /pay Bob 100.01");
        assertPrinted(out, "[Alice] You cannot pay yourself!", "[Alice] Insufficient balance! You only have $100.00");
        assertEquals(100.0, balance("Alice"));
        assertEquals(100.0, balance("Bob"));
    }

    @Test
    void ecoByAnOperatorAndFromTheConsole() {
        run("op Alice", "join Alice", "join Bob");
        // Admin messages show one decimal ($50.0), unlike the two of /pay; Bob goes 100 + 50 =
        // 150, then 150 − 30 = 120, then is set to 7.
        assertPrinted(run("Alice /eco give Bob 50"), "[Alice] Gave $50.0 to Bob", "[Bob] [Admin] Received $50.0");
        assertEquals(150.0, balance("Bob"));
        assertPrinted(run("/eco take Bob 30"), "[Server] Took $30.0 from Bob");
        assertEquals(120.0, balance("Bob"));
        assertPrinted(run("Alice /eco set Bob 7"), "[Alice] Set Bob's balance to $7.0");
        assertEquals(7.0, balance("Bob"));
        assertPrinted(run("/eco reset Bob"), "[Server] Reset Bob's balance to $100.0");
        assertEquals(100.0, balance("Bob"));
    }

    @Test
    void ecoRefusedToAPlayerWhoIsNotAnOperator() {
        // A player who is not an operator gets /eco answered as an unknown command, and tab on /e
        // offers ehelp without eco.
        String out = run("join Alice", "Alice /eco give Alice 1000", "Alice tab /e");
        assertPrinted(out, "[Alice] Unknown or incomplete command: eco give Alice 1000", "[Alice] tab: ehelp");
        assertFalse(out.contains("eco,"), out);
        assertEquals(100.0, balance("Alice"));
    }

    @Test
    void helpCommandsAndHelpScreen() {
        run("join Alice");
        String out = run("Alice /ehelp");
        assertPrinted(out, "[Alice] ║       EconomyRPG Commands         ║", "[Alice] /pay <player> <amount> — Send money",
                "[Alice] /myah (/ah my) — Manage your listings");
        assertEquals(out, run("Alice /help"));

        run("Alice /menu", "Alice click 42");
        assertEquals("§e§l❓ Help & Commands", title("Alice"));
        assertEquals("§6💰 Economy", slot("Alice", 10));
        assertEquals("§7§e/balance §f(/bal)\n§7§e/pay <player> <amt>\n§7§e/baltop", lore("Alice", 10));
        run("Alice click 27");
        assertEquals("§8§l⚙ EconomyRPG Menu", title("Alice"));
    }

    @Test
    void openmenuMenuAndSearchChoiceScreen() {
        run("join Alice", "Alice /openmenu");
        assertEquals("§8§l⚙ EconomyRPG Menu", title("Alice"));
        assertEquals("§6💰 Balance", slot("Alice", 20));
        assertEquals("§e$100.00\n§7Wealth Tax: §a+0%\n§7/pay <player> <amt>", lore("Alice", 20));
        // Slot 41 opens a choice between searches: slot 6 there leads to the auction search
        // screen, and slot 4 leaves no menu open, so title gives null.
        run("Alice close", "Alice /menu", "Alice click 41");
        assertEquals("§6§l🔍 Search Options", title("Alice"));
        run("Alice click 6");
        assertEquals("§6🔍 Search Auctions", title("Alice"));
        run("Alice close", "Alice /menu", "Alice click 41", "Alice click 4");
        assertEquals(null, title("Alice"));
    }

    @Test
    void loginWelcomesKeepsTheNameAndRespawnUpdatesTheSidebar() {
        String out = run("join Alice", "sidebar");
        assertPrinted(out, "[Alice] ║  EconomyRPG - Welcome!  ║", "[Alice] 💰 Balance: $100.0  ⚒ Job: Unemployed",
                "[Sidebar] 💰 Balance ($)", "[Sidebar] Alice: 100");
        assertEquals("Alice", economy().getPlayerName(player("Alice").getUUID()));

        // 250.75 written straight into the data shows as 250 after a respawn, so respawn refreshes
        // the sidebar and again drops the cents.
        economy().setBalance(player("Alice").getUUID(), 250.75);
        assertPrinted(run("Alice respawn", "sidebar"), "[Sidebar] Alice: 250");
    }

    @Test
    void savedDataSurvivesARestart() {
        run("join Alice", "/eco set Alice 321.5", "Alice /setjob miner", "Alice give minecraft:emerald 2");
        player("Alice").getMainHandItem().set(DataComponents.CUSTOM_NAME, Component.literal("§bLucky Gem"));
        run("Alice /ah sell 15", "stop");

        // A new server on the same world folder stands for a restart; the fixture's helpers read
        // this field, so every later line reaches the new server.
        server = new DedicatedServer(world, new PrintStream(output, true, StandardCharsets.UTF_8));
        // Bob sees the offline Alice on the ranking and buys her listing in slot 9; when she
        // joins, 321.5 + 15 = 336.5 has been credited.
        String out = run("join Bob", "Bob /baltop", "Bob /ah", "Bob click 9", "join Alice", "Alice /bal");
        assertPrinted(out, "[Bob] 🥇 Alice - $321.50", "[Bob]   9: Lucky Gem x2", "[Bob]       Price: $15.00",
                "[Bob]       Seller: Alice", "[Alice] 💰 Balance: $336.50 | ⚒ Job: Miner");
        ItemStack bought = player("Bob").getInventory().getItem(0);
        assertEquals("§bLucky Gem x2", bought.getHoverName().getString() + " x" + bought.getCount());
    }
}
