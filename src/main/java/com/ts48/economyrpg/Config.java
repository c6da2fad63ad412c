/*
 * Holds the economy's fixed tuning values: money bounds for kills, job-change and starting costs,
 * bonus multipliers, and three price tables keyed by namespaced registry id strings. The tables
 * are filled by static initializer blocks, which Java runs in textual order once, when the class
 * is first initialized, so every map is complete before any outside code can read it. Only the
 * references are final; each map is a mutable HashMap, so a put from elsewhere would change prices
 * globally.
 */
package com.ts48.economyrpg;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static, so callers read values straight from the class without creating an
 * instance.
 */
public class Config {

    // ══════════════════════════════════════════════
    // GENERAL SETTINGS
    // ══════════════════════════════════════════════

    public static final double MIN_KILL_REWARD      = 20.0;   // minimum money a kill can earn
    /**
     * Together with MIN_KILL_REWARD this gives a range of 20.0 to 150.0; keep MIN at or below MAX
     * if either is changed.
     */
    public static final double MAX_KILL_REWARD      = 150.0;  // maximum money a kill can earn
    /**
     * Stored as a fraction, not a percent: a balance of 500.0 times 0.10 gives 50.0.
     */
    public static final double VICTIM_MONEY_PERCENT = 0.10;   // fraction of the victim's money (10%)
    public static final double JOB_CHANGE_COST      = 50.0;   // cost to change jobs
    /**
     * All money values in this class are doubles, so sums of small amounts such as 0.05 carry
     * binary rounding error rather than exact cents.
     */
    public static final double STARTING_BALANCE     = 100.0;  // starting money for new players

    // Hunter PvP bonus multiplier
    public static final double HUNTER_PVP_BONUS = 1.5;

    // Builder payout per block placed
    public static final double BUILDER_PLACE_PAYOUT = 0.05;

    // ══════════════════════════════════════════════
    // ITEM SELL PRICES (item id → money)
    // Uses Minecraft item registry IDs
    // ══════════════════════════════════════════════

    public static final Map<String, Double> ITEM_PRICES = new HashMap<>();

    static {

        // ── ORES & MINERALS ──────────────────────────
        ITEM_PRICES.put("minecraft:coal",              5.0);
        // Keys must match item ids exactly, including the "minecraft:" prefix and case; get on any
        // unlisted id returns null, not zero, so readers must handle a missing price. A repeated
        // put with the same key would silently replace the earlier price.
        ITEM_PRICES.put("minecraft:charcoal",          4.0);
        ITEM_PRICES.put("minecraft:iron_ingot",       20.0);
        ITEM_PRICES.put("minecraft:gold_ingot",       30.0);
        ITEM_PRICES.put("minecraft:diamond",         100.0);
        ITEM_PRICES.put("minecraft:emerald",          60.0);
        ITEM_PRICES.put("minecraft:copper_ingot",      8.0);
        // Netherite ingot is priced at twice the scrap (800.0 against 400.0); keep this ratio in
        // mind when changing either value.
        ITEM_PRICES.put("minecraft:netherite_ingot", 800.0);
        ITEM_PRICES.put("minecraft:netherite_scrap", 400.0);
        ITEM_PRICES.put("minecraft:ancient_debris",  350.0);
        ITEM_PRICES.put("minecraft:lapis_lazuli",      6.0);
        ITEM_PRICES.put("minecraft:redstone",          5.0);
        ITEM_PRICES.put("minecraft:quartz",            4.0);
        ITEM_PRICES.put("minecraft:amethyst_shard",    8.0);

        // ── FOOD ─────────────────────────────────────
        ITEM_PRICES.put("minecraft:cooked_beef",       4.0);
        ITEM_PRICES.put("minecraft:cooked_porkchop",   4.0);
        ITEM_PRICES.put("minecraft:cooked_chicken",    3.0);
        ITEM_PRICES.put("minecraft:cooked_mutton",     3.5);
        ITEM_PRICES.put("minecraft:cooked_rabbit",     3.0);
        ITEM_PRICES.put("minecraft:cooked_salmon",     3.5);
        ITEM_PRICES.put("minecraft:cooked_cod",        3.0);
        ITEM_PRICES.put("minecraft:bread",             3.0);
        ITEM_PRICES.put("minecraft:apple",             2.0);
        ITEM_PRICES.put("minecraft:golden_apple",     40.0);
        ITEM_PRICES.put("minecraft:carrot",            1.5);
        ITEM_PRICES.put("minecraft:potato",            1.5);
        ITEM_PRICES.put("minecraft:wheat",             1.0);

        // ── MOB DROPS ────────────────────────────────
        ITEM_PRICES.put("minecraft:bone",              1.5);
        ITEM_PRICES.put("minecraft:gunpowder",         5.0);
        ITEM_PRICES.put("minecraft:spider_eye",        3.0);
        ITEM_PRICES.put("minecraft:string",            2.0);
        ITEM_PRICES.put("minecraft:blaze_rod",        15.0);
        ITEM_PRICES.put("minecraft:blaze_powder",      8.0);
        ITEM_PRICES.put("minecraft:ender_pearl",      12.0);
        ITEM_PRICES.put("minecraft:ghast_tear",       25.0);
        ITEM_PRICES.put("minecraft:magma_cream",      10.0);
        ITEM_PRICES.put("minecraft:slime_ball",        5.0);
        ITEM_PRICES.put("minecraft:feather",           1.0);
        ITEM_PRICES.put("minecraft:leather",           6.0);
        ITEM_PRICES.put("minecraft:rabbit_hide",       3.0);
        ITEM_PRICES.put("minecraft:shulker_shell",    80.0);
        ITEM_PRICES.put("minecraft:nautilus_shell",   30.0);
        ITEM_PRICES.put("minecraft:heart_of_the_sea",200.0);
        ITEM_PRICES.put("minecraft:echo_shard",        50.0);

        // ── WOOD ─────────────────────────────────────
        ITEM_PRICES.put("minecraft:oak_log",          2.0);
        ITEM_PRICES.put("minecraft:birch_log",        2.0);
        ITEM_PRICES.put("minecraft:spruce_log",       2.0);
        ITEM_PRICES.put("minecraft:jungle_log",       2.5);
        ITEM_PRICES.put("minecraft:acacia_log",       2.0);
        ITEM_PRICES.put("minecraft:dark_oak_log",     2.0);
        ITEM_PRICES.put("minecraft:mangrove_log",     2.5);
        ITEM_PRICES.put("minecraft:cherry_log",       3.0);

        // ── RARE / SPECIAL ───────────────────────────
        ITEM_PRICES.put("minecraft:nether_star",     500.0);
        ITEM_PRICES.put("minecraft:dragon_egg",     5000.0);
        ITEM_PRICES.put("minecraft:elytra",         1500.0);
        ITEM_PRICES.put("minecraft:totem_of_undying",300.0);
    }

    // ══════════════════════════════════════════════
    // JOB BLOCK PAYOUTS
    // (job name → blockId → money)
    // ══════════════════════════════════════════════

    public static final Map<String, Map<String, Double>> JOB_BLOCK_PAYOUTS = new HashMap<>();

    static {
        // ── MINER BLOCKS ─────────────────────────────
        Map<String, Double> miner = new HashMap<>();
        // This map is built locally and only becomes reachable once it is registered under "Miner"
        // in JOB_BLOCK_PAYOUTS; the job-name keys are case-sensitive strings.
        miner.put("minecraft:coal_ore",             2.0);
        miner.put("minecraft:deepslate_coal_ore",   2.5);
        miner.put("minecraft:iron_ore",             5.0);
        miner.put("minecraft:deepslate_iron_ore",   6.0);
        miner.put("minecraft:copper_ore",           3.0);
        miner.put("minecraft:deepslate_copper_ore", 3.5);
        miner.put("minecraft:gold_ore",             8.0);
        miner.put("minecraft:deepslate_gold_ore",   9.0);
        miner.put("minecraft:nether_gold_ore",      7.0);
        miner.put("minecraft:redstone_ore",         4.0);
        miner.put("minecraft:deepslate_redstone_ore",5.0);
        miner.put("minecraft:lapis_ore",            4.5);
        miner.put("minecraft:deepslate_lapis_ore",  5.5);
        miner.put("minecraft:diamond_ore",         20.0);
        miner.put("minecraft:deepslate_diamond_ore",25.0);
        miner.put("minecraft:emerald_ore",         18.0);
        miner.put("minecraft:deepslate_emerald_ore",22.0);
        miner.put("minecraft:nether_quartz_ore",    3.0);
        // The same id has a different value in ITEM_PRICES (350.0). The two tables are separate
        // maps, so selling the item and breaking the block are priced independently.
        miner.put("minecraft:ancient_debris",      50.0);
        miner.put("minecraft:stone",               0.1);
        // The smallest payout in the tables. At 0.05 per block, 20 blocks add up to 1.0, give or
        // take floating-point rounding.
        miner.put("minecraft:cobblestone",          0.05);
        JOB_BLOCK_PAYOUTS.put("Miner", miner);

        // ── LUMBERJACK BLOCKS ────────────────────────
        Map<String, Double> lumber = new HashMap<>();
        // Log ids also appear in ITEM_PRICES at higher values (oak_log 2.0 there, 1.5 here), so
        // each log has one price when broken and another when sold.
        lumber.put("minecraft:oak_log",       1.5);
        lumber.put("minecraft:birch_log",     1.5);
        lumber.put("minecraft:spruce_log",    1.5);
        lumber.put("minecraft:jungle_log",    2.0);
        lumber.put("minecraft:acacia_log",    1.5);
        lumber.put("minecraft:dark_oak_log",  1.5);
        lumber.put("minecraft:mangrove_log",  2.0);
        lumber.put("minecraft:cherry_log",    2.5);
        lumber.put("minecraft:bamboo_block",  0.5);
        JOB_BLOCK_PAYOUTS.put("Lumberjack", lumber);

        // ── FARMER BLOCKS ────────────────────────────
        Map<String, Double> farmer = new HashMap<>();
        // Farmer keys are block ids, not item ids. "minecraft:carrots" and "minecraft:potatoes"
        // are plural here, while ITEM_PRICES uses "carrot" and "potato", so a key from one table
        // will not match in the other. "minecraft:wheat" happens to appear in both.
        farmer.put("minecraft:wheat",          1.5);
        farmer.put("minecraft:carrots",        1.5);
        farmer.put("minecraft:potatoes",       1.5);
        farmer.put("minecraft:beetroots",      1.0);
        farmer.put("minecraft:melon",          2.0);
        farmer.put("minecraft:pumpkin",        2.0);
        farmer.put("minecraft:nether_wart",    1.0);
        farmer.put("minecraft:cocoa",          1.5);
        farmer.put("minecraft:sweet_berry_bush",1.0);
        JOB_BLOCK_PAYOUTS.put("Farmer", farmer);

        // Hunter and Builder have no block payouts
        JOB_BLOCK_PAYOUTS.put("Hunter",   new HashMap<>());
        // Registering empty maps means looking up "Hunter" or "Builder" returns a non-null map,
        // and any block lookup inside it returns null. A job name that is not registered at all
        // returns null at the outer level instead.
        JOB_BLOCK_PAYOUTS.put("Builder",  new HashMap<>());
    }

    // ══════════════════════════════════════════════
    // HUNTER — mob rewards
    // (entityId → money per kill)
    // ══════════════════════════════════════════════

    public static final Map<String, Double> HUNTER_MOB_PAYOUTS = new HashMap<>();

    static {
        // Common mobs — small reward
        HUNTER_MOB_PAYOUTS.put("minecraft:zombie",          3.0);
        // Keys are entity type ids, separate from the item and block tables. An entity that is not
        // listed returns null rather than a zero reward.
        HUNTER_MOB_PAYOUTS.put("minecraft:skeleton",        4.0);
        HUNTER_MOB_PAYOUTS.put("minecraft:creeper",         5.0);
        HUNTER_MOB_PAYOUTS.put("minecraft:spider",          3.0);
        HUNTER_MOB_PAYOUTS.put("minecraft:enderman",        8.0);
        HUNTER_MOB_PAYOUTS.put("minecraft:witch",           7.0);

        // Nether mobs — medium
        HUNTER_MOB_PAYOUTS.put("minecraft:blaze",          10.0);
        // Nether mobs pay between 10.0 and 15.0, between the common mobs above and the boss-tier
        // entries below.
        HUNTER_MOB_PAYOUTS.put("minecraft:ghast",          12.0);
        HUNTER_MOB_PAYOUTS.put("minecraft:wither_skeleton",15.0);
        HUNTER_MOB_PAYOUTS.put("minecraft:piglin_brute",   12.0);
        HUNTER_MOB_PAYOUTS.put("minecraft:hoglin",         10.0);

        // Rare/boss mobs — big reward
        HUNTER_MOB_PAYOUTS.put("minecraft:ravager",        25.0);
        // Boss-tier rewards run up to 500.0, which exceeds MAX_KILL_REWARD (150.0). That constant
        // and this map are independent values, and nothing in this class links the two.
        HUNTER_MOB_PAYOUTS.put("minecraft:elder_guardian", 50.0);
        HUNTER_MOB_PAYOUTS.put("minecraft:evoker",         40.0);
        HUNTER_MOB_PAYOUTS.put("minecraft:wither",        200.0);
        HUNTER_MOB_PAYOUTS.put("minecraft:ender_dragon",  500.0);
    }
}
