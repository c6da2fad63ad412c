/*
 * Builds a six-row chest screen of shop category buttons plus balance, search and navigation
 * icons, and routes each click to the matching screen. The constructor fills the container once
 * through buildMenu. clicked then maps fixed slot ids to actions, closing this screen before
 * opening the next. openCategoryMenu is the entry point that makes the game create this menu for a
 * player.
 */
package com.ts48.economyrpg;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CategoryMenu extends ChestMenu {

    /**
     * The same object as the menu's container, cast so setItem can be called on it.
     */
    private final SimpleContainer inventory;
    private final ServerPlayer player;

    // Slot assignments for 54-slot inventory (6 rows × 9)
    private static final int SLOT_BALANCE = 4;
    /**
     * The buttons form a three-by-three grid in rows three to five, columns three, five and seven:
     * slots 20, 22 and 24, then the same columns nine slots further on for each next row.
     */
    private static final int SLOT_WEAPONS = 20;
    private static final int SLOT_TOOLS = 22;
    private static final int SLOT_ARMOR = 24;
    private static final int SLOT_FOOD = 29;
    private static final int SLOT_BLOCKS = 31;
    private static final int SLOT_ENCHANTS = 33;
    private static final int SLOT_MATERIALS = 38;
    private static final int SLOT_VALUABLES = 40;
    private static final int SLOT_OTHER = 42;
    private static final int SLOT_SEARCH = 49;
    /**
     * Main menu and exit sit in the corners of the bottom row, and search sits in its middle.
     */
    private static final int SLOT_MAIN_MENU = 45;
    private static final int SLOT_EXIT = 53;

    public CategoryMenu(int id, Inventory playerInventory) {
        super(MenuType.GENERIC_9x6, id, playerInventory, new SimpleContainer(54), 6);
        this.player = (ServerPlayer) playerInventory.player;
        this.inventory = (SimpleContainer) this.getContainer();
        buildMenu();
    }

    private void buildMenu() {
        // --- Filler background ---
        ItemStack filler = new ItemStack(Items.GRAY_STAINED_GLASS_PANE);
        filler.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
        for (int i = 0; i < 54; i++) {
            // Each slot gets its own copy, so no two slots share one mutable stack.
            inventory.setItem(i, filler.copy());
        }

        EconomyData data = EconomyData.get(player.level().getServer().overworld());
        double bal = data.getBalance(player.getUUID());
        // Balance and job are read once while building and stay as shown until the screen is
        // reopened.
        String job = data.getJob(player.getUUID());

        // --- Balance header ---
        ItemStack balStack = new ItemStack(Items.GOLD_INGOT);
        MenuHandler.setNameAndLore(balStack, Component.literal(
                "§6§lShop Categories\n§7Balance: §e$" + String.format("%.2f", bal) + "\n§7Job: §b" + job));
        inventory.setItem(SLOT_BALANCE, balStack);

        // --- Category buttons ---
        addButton(SLOT_WEAPONS, Items.DIAMOND_SWORD, "§c⚔ Weapons", "Swords, Axes, Bows, Tridents");
        addButton(SLOT_TOOLS, Items.DIAMOND_PICKAXE, "§e🛠 Tools", "Pickaxes, Shovels, Hoes, Shears");
        addButton(SLOT_ARMOR, Items.DIAMOND_CHESTPLATE, "§b🛡 Armor", "Helmets, Chestplates, Leggings, Boots");
        addButton(SLOT_FOOD, Items.COOKED_BEEF, "§a🍗 Food", "All edible items & ingredients");
        addButton(SLOT_BLOCKS, Items.STONE, "§8🧱 Blocks", "Building blocks, logs, glass, wool...");
        addButton(SLOT_ENCHANTS, Items.ENCHANTED_BOOK, "§d✨ Enchantments", "Max-level enchanted books");
        addButton(SLOT_MATERIALS, Items.IRON_INGOT, "§7📦 Materials", "Ingots, ores, mob drops, dusts...");
        addButton(SLOT_VALUABLES, Items.DIAMOND, "§b💎 Valuables", "Rare & high-value items");
        addButton(SLOT_OTHER, Items.BOOK, "§f📚 Other", "Miscellaneous items");

        // --- Search ---
        ItemStack searchBtn = new ItemStack(Items.COMPASS);
        MenuHandler.setNameAndLore(searchBtn, Component.literal("§6🔍 Search Shop\n§7Click to open search!"));
        inventory.setItem(SLOT_SEARCH, searchBtn);

        // --- Navigation ---
        ItemStack mainMenuBtn = new ItemStack(Items.NETHER_STAR);
        mainMenuBtn.set(DataComponents.CUSTOM_NAME, Component.literal("§b⌂ Main Menu"));
        inventory.setItem(SLOT_MAIN_MENU, mainMenuBtn);

        ItemStack exitBtn = new ItemStack(Items.BARRIER);
        exitBtn.set(DataComponents.CUSTOM_NAME, Component.literal("§c✖ Exit"));
        inventory.setItem(SLOT_EXIT, exitBtn);
    }

    /**
     * Puts the name on the first line, the description in dark gray on the second and a click hint
     * on the third. MenuHandler.setNameAndLore receives them as one newline-separated text.
     */
    private void addButton(int slot, net.minecraft.world.item.Item icon, String name, String description) {
        ItemStack btn = new ItemStack(icon);
        MenuHandler.setNameAndLore(btn, Component.literal(name + "\n§8" + description + "\n§aClick to browse"));
        inventory.setItem(slot, btn);
    }

    /**
     * Overrides the whole click handler without calling super, so stacks cannot be moved. Slots
     * with no case, such as fillers and the balance header, do nothing. Each category opens
     * ShopMenu at page 0 with a lower-case string key such as "weapons".
     */
    @Override
    public void clicked(int slotId, int button, @NotNull ClickType clickType, @NotNull Player p) {
        switch (slotId) {
            case SLOT_WEAPONS -> { player.closeContainer(); ShopMenu.openShopWithCategory(player, "weapons", 0); }
            case SLOT_TOOLS -> { player.closeContainer(); ShopMenu.openShopWithCategory(player, "tools", 0); }
            case SLOT_ARMOR -> { player.closeContainer(); ShopMenu.openShopWithCategory(player, "armor", 0); }
            case SLOT_FOOD -> { player.closeContainer(); ShopMenu.openShopWithCategory(player, "food", 0); }
            case SLOT_BLOCKS -> { player.closeContainer(); ShopMenu.openShopWithCategory(player, "blocks", 0); }
            case SLOT_ENCHANTS -> { player.closeContainer(); ShopMenu.openShopWithCategory(player, "enchantments", 0); }
            case SLOT_MATERIALS -> { player.closeContainer(); ShopMenu.openShopWithCategory(player, "materials", 0); }
            case SLOT_VALUABLES -> { player.closeContainer(); ShopMenu.openShopWithCategory(player, "valuables", 0); }
            case SLOT_OTHER -> { player.closeContainer(); ShopMenu.openShopWithCategory(player, "other", 0); }
            case SLOT_SEARCH -> { player.closeContainer(); SearchAnvilMenu.openSearch(player, SearchAnvilMenu.SearchMode.SHOP); }
            case SLOT_MAIN_MENU -> { player.closeContainer(); MenuHandler.openMainMenu(player); }
            case SLOT_EXIT -> player.closeContainer();
        }
    }

    public static void openCategoryMenu(ServerPlayer player) {
        // The title comes from this provider. The game calls createMenu with a fresh window id and
        // the player's inventory.
        player.openMenu(new MenuProvider() {
            @Override
            public Component getDisplayName() {
                return Component.literal("§6§l🛒 Shop Categories");
            }
            @Nullable
            @Override
            public AbstractContainerMenu createMenu(int id, Inventory inv, Player p) {
                return new CategoryMenu(id, inv);
            }
        });
    }
}
