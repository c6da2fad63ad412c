/*
 * Checks job choice and job income through console lines, reading jobs and balances back from the
 * economy data by UUID. Lines such as "Miner break minecraft:diamond_ore" stand for a player's
 * action, and the totals show which jobs earn from which actions.
 */
package com.ts48.economyrpg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Jobs, what they pay, and PvP kills. */
class JobsTest extends ServerFixture {

    @Test
    void jobSetjobWithSuggestionsAndJobmenu() {
        // Tab after "/setjob " lists the five jobs in this order, and "miner" becoming Miner shows
        // the job name is matched without regard to case.
        String out = run("join Alice", "Alice /job", "Alice tab /setjob ", "Alice /setjob miner");
        assertPrinted(out, "[Alice] ⚒ Current Job: Unemployed", "[Alice] Change with /setjob <job> or /jobmenu",
                "[Alice] tab: Miner, Lumberjack, Farmer, Hunter, Builder", "[Alice] ✅ You are now a Miner!");
        assertEquals("Miner", economy().getJob(player("Alice").getUUID()));

        run("Alice /jobmenu");
        assertEquals("§b§l⚒ Choose Your Job", title("Alice"));
        assertEquals("§a✔ Miner §7(Your Job)", slot("Alice", 10));
        assertEquals("§7⛏ Mine ores for money\n§8Coal, Iron, Gold, Diamond...", lore("Alice", 10));
        // Slot 11 of the job menu picks Lumberjack; leaving Miner costs $50, so Alice drops from
        // 100 to 50.
        assertPrinted(run("Alice click 11"), "[Alice] ✅ You are now a Lumberjack! Start earning by doing your job.");
        assertEquals("Lumberjack", economy().getJob(player("Alice").getUUID()));
        assertEquals(50.0, balance("Alice"));
    }

    @Test
    void jobChangesFreeWhenUnemployedThenFiftyRefusedWhenShortSameOrUnknown() {
        run("join Alice", "Alice /setjob Farmer");
        assertEquals(100.0, balance("Alice"));
        // Choosing Farmer again is refused by command and by menu slot 12, hence the count of 2.
        String out = run("Alice /setjob farmer", "Alice /setjob wizard", "Alice /jobmenu", "Alice click 12");
        assertPrinted(out, "[Alice] You are already a Farmer!", "[Alice] Invalid job! Available: Miner, Lumberjack, Farmer, Hunter, Builder");
        assertEquals(2, out.split("You are already a Farmer!", -1).length - 1, out);

        // 49.99 is one cent short of the $50 fee, so both the command and menu slot 13 refuse and
        // Alice stays a Farmer.
        run("/eco set Alice 49.99");
        out = run("Alice /setjob hunter", "Alice /jobmenu", "Alice click 13");
        assertEquals(2, out.split("Need \\$50.0 to change jobs! Balance: \\$49.99", -1).length - 1, out);
        assertEquals("Farmer", economy().getJob(player("Alice").getUUID()));

        run("/eco set Alice 50", "Alice /setjob hunter");
        assertEquals("Hunter", economy().getJob(player("Alice").getUUID()));
        assertEquals(0.0, balance("Alice"));
    }

    @Test
    void jobIncome() {
        run("join Miner", "join Lumber", "join Farmer", "join Builder", "join Hunter",
                "Miner /setjob miner", "Lumber /setjob lumberjack", "Farmer /setjob farmer",
                "Builder /setjob builder", "Hunter /setjob hunter");
        // The Miner's +20 is the total of its four actions; the other four jobs gain 1.5, 1.5,
        // 0.05 and 3 from one action each, the 0.05 compared within 1e-9 for floating-point error.
        run("Miner break minecraft:diamond_ore", "Miner break minecraft:oak_log",
                "Lumber break minecraft:oak_log", "Farmer break minecraft:wheat",
                "Builder place minecraft:stone", "Miner place minecraft:stone",
                "Hunter kill minecraft:zombie", "Miner kill minecraft:zombie");
        assertEquals(120.0, balance("Miner"));
        assertEquals(101.5, balance("Lumber"));
        assertEquals(101.5, balance("Farmer"));
        assertEquals(100.05, balance("Builder"), 1e-9);
        assertEquals(103.0, balance("Hunter"));
        assertPrinted(run("sidebar"), "[Sidebar] Miner: 120", "[Sidebar] Hunter: 103");

        // Another dimension pays into the same balance, by the same job
        run("Miner travel nether", "Miner break minecraft:nether_gold_ore");
        // The nether ore adds 7 to the Miner: 120 → 127.
        assertEquals(127.0, balance("Miner"));
    }

    @Test
    void pvpKill() {
        String out = run("join Alice", "join Bob", "Alice kill Bob");
        // Between two players at $100 the killer gains 40 and the victim loses 20.
        assertPrinted(out, "[Alice] ⚔ Eliminated Bob — earned $40.00", "[Bob] 💀 Killed by Alice — lost $20.00");
        assertEquals(140.0, balance("Alice"));
        assertEquals(80.0, balance("Bob"));
    }

    @Test
    void pvpRewardClampedHunterBonusAndLossNeverAboveTheVictimsBalance() {
        // A victim at 2000 gives the killer 150 (100 → 250) and loses 75.
        run("join Alice", "join Bob", "/eco set Bob 2000", "Alice kill Bob");
        assertEquals(250.0, balance("Alice"));
        assertEquals(1925.0, balance("Bob"));

        // A victim at 10 loses only those 10, down to 0, while the killer still gains 31 (250 →
        // 281).
        run("/eco set Bob 10", "Alice kill Bob");
        assertEquals(281.0, balance("Alice"));
        assertEquals(0.0, balance("Bob"));

        // Alice has no job, so becoming a Hunter is free; as Hunter her kill pays 60 instead of 40
        // and costs Bob 30 instead of 20.
        run("/eco set Alice 100", "Alice /setjob hunter", "/eco set Bob 100", "Alice kill Bob");
        assertEquals(160.0, balance("Alice"));
        assertEquals(70.0, balance("Bob"));
    }
}
