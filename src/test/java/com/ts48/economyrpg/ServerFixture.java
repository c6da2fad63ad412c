package com.ts48.economyrpg;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.stream.Collectors;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.component.ItemLore;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** The stand-in server with the mod loaded, on a fresh world folder, driven by console lines. */
abstract class ServerFixture {
    /**
     * Each test gets a new folder, so saved data never carries from one test to the next.
     */
    @TempDir
    Path world;
    final ByteArrayOutputStream output = new ByteArrayOutputStream();
    DedicatedServer server;

    @BeforeEach
    void startServer() {
        // UTF-8 on both ends keeps the emoji and section signs intact.
        server = new DedicatedServer(world, new PrintStream(output, true, StandardCharsets.UTF_8));
    }

    /** Runs console lines; what was printed while they ran. */
    String run(String... lines) {
        // Only what these lines print is returned.
        output.reset();
        for (String line : lines) server.handleConsoleInput(line);
        return output.toString(StandardCharsets.UTF_8);
    }

    static void assertPrinted(String output, String... expected) {
        // Each text only has to appear somewhere in the output; order and any other output are not
        // checked.
        for (String text : expected) assertTrue(output.contains(text), "expected \"" + text + "\" in:\n" + output);
    }

    ServerPlayer player(String name) {
        return server.getPlayerList().getPlayerByName(name);
    }

    EconomyData economy() {
        return EconomyData.get(server.overworld());
    }

    double balance(String name) {
        return economy().getBalance(player(name).getUUID());
    }

    String title(String name) {
        // Gives null when no menu is open, as after close.
        return player(name).containerMenu == null ? null : player(name).getMenuTitle().getString();
    }

    /** The name shown in a slot of the player's open chest menu. */
    String slot(String name, int slot) {
        // Throws ClassCastException when the open menu is not a chest, such as the anvil.
        return ((ChestMenu) player(name).containerMenu).getContainer().getItem(slot).getHoverName().getString();
    }

    /** The lore lines shown under that name, one a line. */
    String lore(String name, int slot) {
        ItemLore lore = ((ChestMenu) player(name).containerMenu).getContainer().getItem(slot).get(DataComponents.LORE);
        return lore == null ? "" : lore.lines().stream().map(Component::getString).collect(Collectors.joining("\n"));
    }
}
