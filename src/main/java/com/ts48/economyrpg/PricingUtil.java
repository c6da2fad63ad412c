package com.ts48.economyrpg;

import java.util.UUID;

/**
 * ECONOMY BALANCING UTIL — "Wealth Tax"
 * Richer players pay higher prices.
 * 
 * - Balance <= $200: prices unchanged (0% markup)
 * - Balance >= ~$20,200: prices doubled (+100% markup, hard cap)
 * - Grows linearly between those two points.
 */
public final class PricingUtil {
    /** Balances up to this value pay base prices. */
    private static final double TAX_FREE_THRESHOLD = 200.0;
    /** Extra balance over threshold for stacking up to max multiplier. */
    private static final double WEALTH_SCALE = 20000.0;
    /** Highest tax is +100% (price doubles). */
    private static final double MAX_TAX_BONUS = 1.0;
    /** Minimum multiplier (base price). */
    private static final double MIN_MULTIPLIER = 1.0;
    /** Max multiplier (price doubles). */
    private static final double MAX_MULTIPLIER = 2.0;

    /**
     * Static helpers only, not instantiable.
     */
    private PricingUtil() {}

    /**
     * Compute wealth tax multiplier based on player balance.
     * @param balance Player's current balance.
     * @return Price multiplier: 1.0 = base price, 2.0 = double.
     */
    public static double getTaxMultiplier(double balance) {
        // A balance of exactly 200 still counts as tax-free.
        if (balance <= TAX_FREE_THRESHOLD) return MIN_MULTIPLIER;
        // Example: a balance of 10,200 gives 10,000 taxable, a bonus of 0.5 and a multiplier of
        // 1.5. From 20,200 up, the bonus caps at 1.0.
        double taxableWealth = balance - TAX_FREE_THRESHOLD;
        // Linearly scale up to cap at max
        double bonus = Math.min(MAX_TAX_BONUS, taxableWealth / WEALTH_SCALE);
        double multiplier = MIN_MULTIPLIER + bonus;
        // Never exceed max
        return Math.max(MIN_MULTIPLIER, Math.min(MAX_MULTIPLIER, multiplier));
    }

    /**
     * Returns the actual price to pay, after wealth tax is applied.
     * @param basePrice The item's base price before tax.
     * @param playerUUID Player UUID to lookup balance.
     * @param data EconomyData instance.
     * @return Dynamic price to charge the player.
     */
    public static double getDynamicPrice(double basePrice, UUID playerUUID, EconomyData data) {
        double balance = data.getBalance(playerUUID);
        double multiplier = getTaxMultiplier(balance);
        double finalPrice = basePrice * multiplier;
        // Rounded to cents. Base 40.00 at 1.5 is 60.00, and base 9.99 at 1.37 gives 13.6863,
        // charged as 13.69.
        return Math.round(finalPrice * 100.0) / 100.0;
    }

    /**
     * For UI/messages: returns a readable tax label (e.g. "+37%").
     * @param balance The player's current balance.
     * @return The percent string with style (e.g. "+50%").
     */
    public static String getTaxLabel(double balance) {
        double multiplier = getTaxMultiplier(balance);
        // The rounded percent picks the colour: under 30 is yellow, 30 to 69 is gold, and 70 and
        // up is red. A balance of 7,600 gives 0.37, shown as +37% in gold.
        int percent = (int)Math.round((multiplier - 1.0) * 100.0);
        if (percent <= 0) return "§a+0%";
        if (percent < 30) return "§e+" + percent + "%";
        if (percent < 70) return "§6+" + percent + "%";
        return "§c+" + percent + "%";
    }
}
