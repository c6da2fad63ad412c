// Stand-in for NeoForge's ServerLifecycleHooks: the server that is running.
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Host side: a server that starts becomes the current one. */
    public static void handleServerAboutToStart(MinecraftServer server) {
        // Never cleared here, unlike NeoForge, which clears on stop.
        currentServer = server;
    }
}
