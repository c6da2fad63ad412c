// Stand-in for Minecraft's DimensionDataStorage: one instance of each saved data per id, read from and written to <id>.dat.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private final Path folder;
    private final Map<SavedDataType<?>, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, this::load);
    }

    private <T extends SavedData> T load(SavedDataType<T> type) {
        Path file = folder.resolve(type.id() + ".dat");
        if (!Files.exists(file)) return type.constructor().get();
        // Files hold the codec's tree through Java object serialization here; Minecraft stores
        // each saved data as compressed NBT in its .dat file.
        try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
            return type.codec().decode(in.readObject());
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    /** Writes each dirty saved data through its codec. */
    public void save() {
        cache.forEach((type, data) -> {
            if (data.isDirty()) write(type, data);
        });
    }

    @SuppressWarnings("unchecked")
    private <T extends SavedData> void write(SavedDataType<T> type, SavedData data) {
        try {
            Files.createDirectories(folder);
            try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(folder.resolve(type.id() + ".dat")))) {
                out.writeObject(type.codec().encode((T) data));
            }
            data.setDirty(false);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
