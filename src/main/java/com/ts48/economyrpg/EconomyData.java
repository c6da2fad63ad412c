/*
 * Holds the server-wide economy state as a saved-data object: balances, jobs and last-known names,
 * each keyed by player UUID. Reads fall back to defaults without storing anything. Every mutating
 * method calls setDirty so the change is written with the level's saved data. The codec in TYPE
 * saves the three maps as string-keyed maps and rebuilds them through the copying constructor.
 */
package com.ts48.economyrpg;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class EconomyData extends SavedData {
    /**
     * UUID keys are written as their string form and parsed back with UUID.fromString, so a
     * malformed key in saved data fails decoding.
     */
    private static final Codec<Map<UUID, Double>> BALANCE_CODEC = Codec.unboundedMap(
            Codec.STRING.xmap(UUID::fromString, UUID::toString), Codec.DOUBLE);
    private static final Codec<Map<UUID, String>> STRING_MAP_CODEC = Codec.unboundedMap(
            Codec.STRING.xmap(UUID::fromString, UUID::toString), Codec.STRING);

    /**
     * computeIfAbsent uses EconomyData::new when no saved file exists, and the codec's three
     * fields map straight onto the three-map constructor.
     */
    public static final SavedDataType<EconomyData> TYPE = new SavedDataType<>(
            "economyrpg_data",
            EconomyData::new,
            RecordCodecBuilder.create(instance -> instance.group(
                    BALANCE_CODEC.fieldOf("balances").forGetter(d -> d.balances),
                    STRING_MAP_CODEC.fieldOf("jobs").forGetter(d -> d.jobs),
                    STRING_MAP_CODEC.fieldOf("names").forGetter(d -> d.playerNames)
            ).apply(instance, (balances, jobs, playerNames) -> new EconomyData(balances, jobs, playerNames))),
            null);

    private final Map<UUID, Double> balances;
    private final Map<UUID, String> jobs;
    private final Map<UUID, String> playerNames;

    public EconomyData() {
        this.balances = new HashMap<>();
        this.jobs = new HashMap<>();
        this.playerNames = new HashMap<>();
    }

    /**
     * Copies into new HashMaps so the maps stay mutable even when the decoded maps are not.
     */
    public EconomyData(Map<UUID, Double> balances, Map<UUID, String> jobs, Map<UUID, String> playerNames) {
        this.balances = new HashMap<>(balances);
        this.jobs = new HashMap<>(jobs);
        this.playerNames = new HashMap<>(playerNames);
    }

    /**
     * The default is returned but not stored, so such players have no entry until a balance is
     * first written.
     */
    public double getBalance(UUID uuid) {
        return balances.getOrDefault(uuid, Config.STARTING_BALANCE);
    }

    public void setBalance(UUID uuid, double amount) {
        // Negative amounts are clamped, so setting -5 stores 0.
        balances.put(uuid, Math.max(0, amount));
        setDirty();
    }

    public void addMoney(UUID uuid, double amount) {
        // Starts from getBalance, so a player's first credit stores the default balance plus the
        // amount.
        balances.put(uuid, getBalance(uuid) + amount);
        setDirty();
    }

    public boolean removeMoney(UUID uuid, double amount) {
        double current = getBalance(uuid);
        // An exact balance is allowed, so removing 10 from 10 succeeds and leaves 0.
        if (current < amount) return false;
        balances.put(uuid, current - amount);
        setDirty();
        return true;
    }

    public String getJob(UUID uuid) {
        return jobs.getOrDefault(uuid, "Unemployed");
    }

    public void setJob(UUID uuid, String job) {
        jobs.put(uuid, job);
        setDirty();
    }

    public void setPlayerName(UUID uuid, String name) {
        playerNames.put(uuid, name);
        setDirty();
    }

    public String getPlayerName(UUID uuid) {
        // With no recorded name, the first eight characters of the UUID string are used.
        return playerNames.getOrDefault(uuid, uuid.toString().substring(0, 8));
    }

    /**
     * Sorted by descending balance and cut to limit, so balances 5, 40 and 12 with limit 2 return
     * 40 then 12.
     */
    public List<Map.Entry<UUID, Double>> getTopBalances(int limit) {
        return balances.entrySet().stream()
                .sorted((a, b) -> Double.compare(b.getValue(), a.getValue()))
                .limit(limit)
                .toList();
    }

    /**
     * Whatever level is passed, its server's overworld storage is used, so every dimension reads
     * and writes the same instance.
     */
    public static EconomyData get(ServerLevel level) {
        // One economy for the whole server, kept with the overworld whatever level the player is in
        return level.getServer().overworld().getDataStorage().computeIfAbsent(TYPE);
    }
}
