// Stand-in for Minecraft's ServerPlayer: a logged-in player, with chat, inventory and the menu they have open.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.scores.ScoreHolder;

import org.jetbrains.annotations.Nullable;

public class ServerPlayer extends Player implements ScoreHolder {
    private final MinecraftServer server;
    private final String name;
    private final UUID uuid;
    private final Inventory inventory = new Inventory(this);
    private ServerLevel level;
    /** The open menu; null when none is open. */
    public @Nullable AbstractContainerMenu containerMenu;
    private Component menuTitle;
    private int menuCounter;

    public ServerPlayer(MinecraftServer server, String name, UUID uuid) {
        super(BuiltInRegistries.ENTITY_TYPE.get("minecraft:player"));
        this.server = server;
        this.name = name;
        this.uuid = uuid;
        this.level = server.overworld();
    }

    public ServerLevel level() {
        return level;
    }

    /** Moves the player to another level, as a portal does. */
    public void setServerLevel(ServerLevel level) {
        this.level = level;
    }

    public UUID getUUID() {
        return uuid;
    }

    @Override
    public String getScoreboardName() {
        return name;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getMainHandItem() {
        return inventory.getItem(inventory.selected);
    }

    public void sendSystemMessage(Component message) {
        server.print(name, message.getString());
    }

    /**
     * The action-bar flag is ignored: each message is printed like chat, whereas Minecraft shows
     * action-bar text above the hotbar.
     */
    public void displayClientMessage(Component message, boolean actionBar) {
        sendSystemMessage(message);
    }

    public void openMenu(MenuProvider provider) {
        containerMenu = provider.createMenu(++menuCounter, inventory, this);
        menuTitle = provider.getDisplayName();
    }

    public Component getMenuTitle() {
        return menuTitle;
    }

    public void closeContainer() {
        // Unlike Minecraft, the menu is not told it closed, so items left in its slots are not
        // given back to the player.
        containerMenu = null;
    }

    /** The stand-in world keeps no dropped items: what is dropped is gone. */
    public void drop(ItemStack stack, boolean throwRandomly) {
    }
}
