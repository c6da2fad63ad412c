/*
 * Keeps every auction listing in world saved data, keyed by listing UUID. The whole map is
 * serialized through a codec that writes each UUID key as its string form. Callers fetch the
 * shared instance with get on a server level, then add, remove or query listings. Each change that
 * alters the map marks the data dirty, so the game writes it on its next save.
 */
package com.ts48.economyrpg;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class AuctionData extends SavedData {
    /**
     * A concurrent map, so getAllAuctions views and the stream in getAuctionsBySeller can be
     * iterated while entries are added or removed without a ConcurrentModificationException.
     */
    private final Map<UUID, Auction> auctions = new ConcurrentHashMap<>();
    /**
     * On load, the decoded map is copied into a fresh instance; on save, the live map itself is
     * handed to the encoder.
     */
    public static final SavedDataType<AuctionData> TYPE = new SavedDataType<>(
        "economyrpg_auctions",
        AuctionData::new,
        Codec.unboundedMap(
            Codec.STRING.xmap(UUID::fromString, UUID::toString),
            Auction.CODEC
        ).xmap(
            map -> { var d = new AuctionData(); d.auctions.putAll(map); return d; },
            data -> data.auctions
        ),
        null
    );

    public static AuctionData get(ServerLevel level) {
        // Returns the stored instance for this level, loading it from disk or creating an empty
        // one on first use.
        return level.getDataStorage().computeIfAbsent(TYPE);
    }

    public void addAuction(Auction auction) {
        // A listing whose id is already present replaces the old entry.
        auctions.put(auction.id, auction);
        setDirty();
    }

    public boolean removeAuction(UUID id) {
        // Marks dirty only when an entry was actually removed. The boolean lets callers tell
        // whether the listing was still there.
        boolean removed = auctions.remove(id) != null;
        if (removed) setDirty();
        return removed;
    }

    public Auction getAuction(UUID id) { return auctions.get(id); }

    public Collection<Auction> getAllAuctions() {
        // A read-only view backed by the live map, so it reflects later changes; callers that want
        // to sort must copy it first.
        return Collections.unmodifiableCollection(auctions.values());
    }

    public List<Auction> getAuctionsBySeller(UUID seller) {
        // Newest first: a listing with timestamp 200 comes before one with timestamp 100.
        return auctions.values().stream()
            .filter(a -> a.seller.equals(seller))
            .sorted(java.util.Comparator.comparingLong((Auction a) -> a.timestamp).reversed())
            .toList();
    }

    public int getAuctionCount() { return auctions.size(); }

    public static class Auction {
        public final UUID id;
        public final UUID seller;
        public final String sellerName;
        public final ItemStack item;
        public final double price;
        public final long timestamp;

        public Auction(UUID id, UUID seller, String sellerName, ItemStack item, double price, long timestamp) {
            this.id = id;
            this.seller = seller;
            this.sellerName = sellerName;
            this.item = item;
            this.price = price;
            this.timestamp = timestamp;
        }

        public static final Codec<Auction> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.STRING.xmap(UUID::fromString, UUID::toString).fieldOf("id").forGetter(a -> a.id),
            Codec.STRING.xmap(UUID::fromString, UUID::toString).fieldOf("seller").forGetter(a -> a.seller),
            Codec.STRING.fieldOf("sellerName").forGetter(a -> a.sellerName),
            ItemStack.CODEC.fieldOf("item").forGetter(a -> a.item),
            Codec.DOUBLE.fieldOf("price").forGetter(a -> a.price),
            Codec.LONG.fieldOf("timestamp").forGetter(a -> a.timestamp)
        ).apply(inst, Auction::new));
    }
}
