/*
 * Keeps each player's whole-dollar balance on a server-wide sidebar scoreboard and greets players
 * on login. On login it stores the player's current name in EconomyData, shows their balance and
 * job, then syncs the score; on respawn it only syncs. updateBalanceScoreboard is public so that
 * code that changes a balance, such as the PvP handler, can refresh the sidebar afterwards.
 */
package com.ts48.economyrpg;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.ScoreAccess;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "economyrpg")
public class PlayerEventHandler {

    /**
     * If an objective with this name already exists, it is reused as it stands, whatever its
     * criteria or title.
     */
    private static final String OBJECTIVE_NAME = "economy_bal";

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            EconomyData data = EconomyData.get(player.level().getServer().overworld());
            // Writing the name on every login keeps the stored name current after a player
            // renames.
            data.setPlayerName(player.getUUID(), player.getScoreboardName());

            double bal = data.getBalance(player.getUUID());
            String job = data.getJob(player.getUUID());

            player.sendSystemMessage(Component.literal(
                    "\u00a76\u00a7l\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557"));
            player.sendSystemMessage(Component.literal(
                    "\u00a76\u00a7l\u2551  \u00a7e\u00a7lEconomyRPG \u00a7r\u00a76\u00a7l- Welcome!  \u2551"));
            player.sendSystemMessage(Component.literal(
                    "\u00a76\u00a7l\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d"));
            // The balance is shown to one decimal place, so 12.345 displays as 12.3.
            player.sendSystemMessage(Component.literal(
                    "\u00a77\uD83D\uDCB0 Balance: \u00a7a$" + String.format("%.1f", bal) +
                            "  \u00a77\u2692 Job: \u00a7b" + job));
            player.sendSystemMessage(Component.literal(
                    "\u00a77Use \u00a7f/help \u00a77for commands. \u00a77Shop: \u00a7f/shop"));

            updateBalanceScoreboard(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Re-syncs the score after a respawn so the sidebar matches the stored balance.
            updateBalanceScoreboard(player);
        }
    }

    public static void updateBalanceScoreboard(ServerPlayer player) {
        EconomyData data = EconomyData.get(player.level().getServer().overworld());
        double balance = data.getBalance(player.getUUID());
        // Scores are integers, so the balance is floored: 12.99 becomes 12 and -0.5 becomes -1. A
        // value outside the int range saturates at Integer.MAX_VALUE or MIN_VALUE through the
        // cast.
        int roundedBalance = (int) Math.floor(balance);

        Scoreboard scoreboard = player.level().getServer().getScoreboard();
        Objective objective = scoreboard.getObjective(OBJECTIVE_NAME);
        // The objective is created on first use with DUMMY criteria, so the game never changes
        // these scores itself; only calls to this method do.
        if (objective == null) {
            objective = scoreboard.addObjective(
                    OBJECTIVE_NAME,
                    ObjectiveCriteria.DUMMY,
                    Component.literal("\u00a76\u00a7l\uD83D\uDCB0 Balance ($)"),
                    ObjectiveCriteria.RenderType.INTEGER,
                    false,
                    null);
        }
        ScoreAccess scoreAccess = scoreboard.getOrCreatePlayerScore(player, objective);
        scoreAccess.set(roundedBalance);
        // The sidebar is shared by all players, so this objective replaces whatever was displayed
        // there; the check skips the reassignment when it is already shown.
        if (scoreboard.getDisplayObjective(DisplaySlot.SIDEBAR) != objective) {
            scoreboard.setDisplayObjective(DisplaySlot.SIDEBAR, objective);
        }
    }
}
