// Stand-in for Minecraft's MinecraftServer: the Overworld and the Nether saved in a world folder, players, scoreboard, commands.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.io.PrintStream;
import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final PrintStream out;
    private final ServerLevel overworld;
    private final ServerLevel nether;
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final PlayerList playerList = new PlayerList();
    private final Scoreboard scoreboard = new Scoreboard();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** Starts on the world folder: the mods are loaded, then they register their commands. */
    public MinecraftServer(Path worldFolder, PrintStream out) {
        this.out = out;
        this.overworld = new ServerLevel(this, new DimensionDataStorage(worldFolder.resolve("data")));
        this.nether = new ServerLevel(this, new DimensionDataStorage(worldFolder.resolve("DIM-1").resolve("data")));
        ServerLifecycleHooks.handleServerAboutToStart(this);
        ModLoader.loadMods();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public ServerLevel overworld() {
        return overworld;
    }

    /** The Nether: another level, with saved data of its own. */
    public ServerLevel nether() {
        // Minecraft has no nether(); it looks a level up by key with getLevel.
        return nether;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public CommandDispatcher<CommandSourceStack> getCommandDispatcher() {
        return dispatcher;
    }

    /** Prints text as one who sees it: colour codes left out, each line after the name in brackets. */
    public void print(String who, String text) {
        for (String line : text.replaceAll("§.", "").split("\n")) out.println("[" + who + "] " + line);
    }

    public void saveAll() {
        // Only the two data storages are written; Minecraft's saveAll also saves players and
        // chunks.
        overworld.getDataStorage().save();
        nether.getDataStorage().save();
    }
}
