/*
 * Pays a player for killing another player and takes a smaller sum from the victim. The death
 * event is filtered down to kills of one player by another, then handlePvPKill works out both
 * amounts from the victim's balance, the config values and the killer's job. It applies them to
 * EconomyData and refreshes both players' sidebar scores.
 */
package com.ts48.economyrpg;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber(modid = "economyrpg")
public class PvPEventHandler {

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer victim)) return;
        // getSource().getEntity() is the responsible entity, so a kill by a player's projectile
        // also counts.
        if (!(event.getSource().getEntity() instanceof ServerPlayer killer)) return;
        if (killer == victim) return; // no self-kills

        handlePvPKill(killer, victim);
    }

    private static void handlePvPKill(ServerPlayer killer, ServerPlayer victim) {
        if (!(killer.level() instanceof ServerLevel serverLevel)) return;
        EconomyData data = EconomyData.get(serverLevel);

        double victimBalance = data.getBalance(victim.getUUID());

        // Reward scales with victim's wealth, clamped between $20 and $150
        double reward = 30.0 + (victimBalance * Config.VICTIM_MONEY_PERCENT);
        reward = Math.min(reward, Config.MAX_KILL_REWARD);
        // Clamping happens before the Hunter bonus, so a Hunter's reward can exceed
        // MAX_KILL_REWARD.
        reward = Math.max(reward, Config.MIN_KILL_REWARD);

        // Hunter job bonus
        String killerJob = data.getJob(killer.getUUID());
        if (killerJob.equals("Hunter")) reward *= Config.HUNTER_PVP_BONUS;

        reward = Math.round(reward * 100.0) / 100.0;

        // Loss: half the reward, at least $1, never more than the victim's balance
        double victimLoss = Math.min(victimBalance, Math.max(1.0, reward * 0.5));
        victimLoss = Math.round(victimLoss * 100.0) / 100.0;

        // The killer gets the full reward while the victim loses at most half of it, so the payout
        // is created rather than moved from one player to the other.
        data.addMoney(killer.getUUID(), reward);
        data.removeMoney(victim.getUUID(), victimLoss);

        PlayerEventHandler.updateBalanceScoreboard(killer);
        PlayerEventHandler.updateBalanceScoreboard(victim);

        killer.sendSystemMessage(Component.literal(
                "\u00a7a\u2694 Eliminated \u00a7f" + victim.getScoreboardName() +
                        " \u00a7a\u2014 earned \u00a7e$" + String.format("%.2f", reward)));
        victim.sendSystemMessage(Component.literal(
                "\u00a7c\uD83D\uDC80 Killed by \u00a7f" + killer.getScoreboardName() +
                        " \u00a7c\u2014 lost \u00a7e$" + String.format("%.2f", victimLoss)));
    }
}
