// Stand-in for Minecraft's Registry: entries by id ("minecraft:<name>"), and the id of each entry.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;

import org.jetbrains.annotations.Nullable;

public class Registry<T> implements Iterable<T> {
    private final Map<String, T> byId = new LinkedHashMap<>();
    private final Map<T, String> keys = new IdentityHashMap<>();
    private final @Nullable Supplier<T> factory;

    /** With a factory, any id named gets an entry; without one, only registered ids have one. */
    public Registry(@Nullable Supplier<T> factory) {
        this.factory = factory;
    }

    public T register(String id, T entry) {
        byId.put(id, entry);
        keys.put(entry, id);
        return entry;
    }

    public @Nullable T get(String id) {
        T entry = byId.get(id);
        // Minecraft's registries never add an entry on lookup.
        return entry == null && factory != null ? register(id, factory.get()) : entry;
    }

    /** The entry of the key, as a holder; a key with no entry is an error. */
    public Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
        T entry = get(key.location().toString());
        if (entry == null) throw new IllegalStateException("Missing key in " + key.registry() + ": " + key.location());
        return new Holder.Reference<>(entry);
    }

    public String getKey(T entry) {
        return keys.get(entry);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
