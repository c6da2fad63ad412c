/*
 * Listens on the NeoForge event bus and credits players for job actions: breaking blocks, placing
 * blocks and killing mobs. Each handler works only for a ServerPlayer in a ServerLevel. It reads
 * the player's job from EconomyData, looks up a payout, and when one is found it credits the
 * player and refreshes their balance display.
 */
package com.ts48.economyrpg;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber(modid = "economyrpg")
public class JobEventHandler {

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Only a ServerPlayer is handled, which keeps the handler to server-side breaks.
        if (event.getPlayer() instanceof ServerPlayer player) {
            if (player.level() instanceof ServerLevel serverLevel) {
                EconomyData data = EconomyData.get(serverLevel);
                String job = data.getJob(player.getUUID());
                
                // Payout tables are keyed by job name, so a job with no table, such as the default
                // "Unemployed", earns nothing from breaking blocks.
                Map<String, Double> payouts = Config.JOB_BLOCK_PAYOUTS.get(job);
                if (payouts == null || payouts.isEmpty()) return;

                // The block's registry key in "namespace:path" form is the lookup key within the
                // job's table.
                String blockId = BuiltInRegistries.BLOCK.getKey(event.getState().getBlock()).toString();
                Double payout = payouts.get(blockId);

                // Missing, zero or negative entries pay nothing and skip the balance refresh.
                if (payout != null && payout > 0) {
                    data.addMoney(player.getUUID(), payout);
                    PlayerEventHandler.updateBalanceScoreboard(player);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            if (player.level() instanceof ServerLevel serverLevel) {
                EconomyData data = EconomyData.get(serverLevel);
                // Only Builders are paid, at a flat rate for every placement event regardless of
                // the block.
                if (data.getJob(player.getUUID()).equals("Builder")) {
                    data.addMoney(player.getUUID(), Config.BUILDER_PLACE_PAYOUT); // $0.05 per block placed
                    PlayerEventHandler.updateBalanceScoreboard(player);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onMobKill(LivingDeathEvent event) {
        // The credited player is the entity the damage source attributes the kill to, so a kill by
        // an owned projectile credits its shooter.
        if (event.getSource().getEntity() instanceof ServerPlayer player) {
            if (player.level() instanceof ServerLevel serverLevel) {
                EconomyData data = EconomyData.get(serverLevel);
                if (!data.getJob(player.getUUID()).equals("Hunter")) return;
                // This runs after the job check, so a non-Hunter returns before the victim is
                // examined at all.
                if (event.getEntity() instanceof ServerPlayer) return; // No payout for killing players

                String entityId = BuiltInRegistries.ENTITY_TYPE.getKey(event.getEntity().getType()).toString();
                // The victim's entity-type registry key selects the payout; types without a
                // positive entry pay nothing.
                Double payout = Config.HUNTER_MOB_PAYOUTS.get(entityId);
                if (payout != null && payout > 0) {
                    data.addMoney(player.getUUID(), payout);
                    PlayerEventHandler.updateBalanceScoreboard(player);
                }
            }
        }
    }
}
