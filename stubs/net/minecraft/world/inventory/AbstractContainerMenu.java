// Stand-in for Minecraft's AbstractContainerMenu: a menu a player has open and clicks in.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;

public abstract class AbstractContainerMenu {
    /** A click on a slot; this stand-in moves no items. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
    }

    /** Sends the slots to the client; the stand-in server shows them after each action. */
    public void broadcastChanges() {
    }
}
