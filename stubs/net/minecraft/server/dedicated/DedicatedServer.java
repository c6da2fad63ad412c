// Stand-in for Minecraft's dedicated server: the start; runs the world in ./world and reads what players do, one action a line.
package net.minecraft.server.dedicated;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.Container;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class DedicatedServer extends MinecraftServer {
    public DedicatedServer(Path worldFolder, PrintStream out) {
        super(worldFolder, out);
    }

    /**
     * Minecraft starts its server from a separate main class and takes players over the network,
     * but this stub reads every player action from standard input, one line each.
     */
    public static void main(String[] args) throws IOException {
        DedicatedServer server = new DedicatedServer(Path.of("world"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!server.handleConsoleInput(line)) return;
        }
        server.saveAll();
    }

    /** Takes one console line; false after "stop", once the world is saved. */
    public boolean handleConsoleInput(String line) {
        if (line.isBlank()) return true;
        String[] words = line.strip().split(" +");
        String name = words[0];
        if (name.startsWith("/")) {
            runCommand(new CommandSourceStack(this, null), line.strip().substring(1));
            return true;
        }
        // Vanilla commands such as stop and op are absent from this stub's dispatcher, which holds
        // only what mods register in RegisterCommandsEvent, so they are handled as plain console
        // words instead.
        switch (name) {
            case "stop" -> {
                saveAll();
                return false;
            }
            case "sidebar" -> printSidebar();
            case "op" -> {
                if (words.length < 2) error("Usage: op <name>");
                else getPlayerList().op(new NameAndId(offlineUUID(words[1]), words[1]));
            }
            case "join" -> {
                if (words.length < 2) error("Usage: join <name>");
                else if (getPlayerList().getPlayerByName(words[1]) != null) error(words[1] + " is already online");
                else {
                    // A player joins from a console line rather than a network login, getting the
                    // same offline-mode UUID each run.
                    ServerPlayer player = new ServerPlayer(this, words[1], offlineUUID(words[1]));
                    getPlayerList().placeNewPlayer(player);
                    NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
                }
            }
            case "leave" -> {
                ServerPlayer player = words.length < 2 ? null : getPlayerList().getPlayerByName(words[1]);
                if (player == null) error("No player online named " + (words.length < 2 ? "" : words[1]));
                else getPlayerList().remove(player);
            }
            default -> {
                ServerPlayer player = getPlayerList().getPlayerByName(name);
                if (player == null) {
                    error("Unknown line, or no player online named " + name + ": " + line);
                    return true;
                }
                playerAction(player, line.stripLeading().substring(name.length()).stripLeading());
                if (player.containerMenu != null) printMenu(player);
            }
        }
        return true;
    }

    /** The same UUID for the same name in every run, as an offline-mode server makes it. */
    private static UUID offlineUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** What a player does: the action's first word, then its text (for tab, with its trailing spaces). */
    private void playerAction(ServerPlayer player, String action) {
        if (action.startsWith("/")) {
            runCommand(new CommandSourceStack(this, player), action.strip().substring(1));
            return;
        }
        String verb = action.split(" ", 2)[0];
        String text = action.substring(Math.min(action.length(), verb.length() + 1));
        String argument = text.strip();
        String[] args = argument.split(" +");
        switch (verb) {
            case "tab" -> {
                try {
                    var suggestions = getCommandDispatcher().getCompletionSuggestions(
                            text.startsWith("/") ? text.substring(1) : text, new CommandSourceStack(this, player));
                    print(player.getScoreboardName(), "tab: " + String.join(", ", suggestions));
                } catch (CommandSyntaxException e) {
                    print(player.getScoreboardName(), "tab: " + e.getMessage());
                }
            }
            case "give" -> {
                Item item = BuiltInRegistries.ITEM.get(id(args[0]));
                Integer count = args.length > 1 ? number(args[1]) : Integer.valueOf(1);
                if (item == null) error("Unknown item: " + args[0]);
                else if (count != null) {
                    ItemStack stack = new ItemStack(item);
                    stack.setCount(count);
                    String given = count + " " + stack.getHoverName().getString();
                    boolean fitted = player.getInventory().add(stack);
                    print(player.getScoreboardName(), "Gave " + given + (fitted ? "" : " (inventory full: " + stack.getCount() + " not given)"));
                }
            }
            case "hold" -> {
                Integer slot = number(argument);
                if (slot != null && (slot < 0 || slot > 8)) error("The held slot is one of the hotbar, 0 to 8");
                else if (slot != null) {
                    player.getInventory().selected = slot;
                    print(player.getScoreboardName(), "Holding: " + describe(player.getMainHandItem()));
                }
            }
            case "inventory" -> {
                print(player.getScoreboardName(), "inventory (holding slot " + player.getInventory().selected + "):");
                printSlots(player, player.getInventory());
            }
            case "click", "shift-click" -> {
                Integer slot = number(argument);
                if (player.containerMenu == null) error(player.getScoreboardName() + " has no menu open");
                else if (slot != null) {
                    ClickType type = verb.equals("click") ? ClickType.PICKUP : ClickType.QUICK_MOVE;
                    player.containerMenu.clicked(slot, 0, type, player);
                }
            }
            case "type" -> {
                if (player.containerMenu instanceof AnvilMenu anvil) anvil.setItemName(argument);
                else error(player.getScoreboardName() + " has no anvil open");
            }
            case "close" -> player.closeContainer();
            case "break", "place" -> {
                if (argument.isEmpty()) {
                    error("Usage: <name> " + verb + " <block id>");
                    return;
                }
                // These block events carry only a block state, with no level or position, unlike
                // Minecraft's, which carry both.
                BlockState state = new BlockState(BuiltInRegistries.BLOCK.get(id(argument)));
                NeoForge.EVENT_BUS.post(verb.equals("break")
                        ? new BlockEvent.BreakEvent(player, state) : new BlockEvent.EntityPlaceEvent(player, state));
            }
            case "kill" -> {
                if (argument.isEmpty()) {
                    error("Usage: <name> kill <entity id or player name>");
                    return;
                }
                LivingEntity victim = getPlayerList().getPlayerByName(argument);
                // A victim who is not an online player is a new entity built from the id, with no
                // level, rather than one already in the world.
                if (victim == null) victim = new LivingEntity(BuiltInRegistries.ENTITY_TYPE.get(id(argument)));
                NeoForge.EVENT_BUS.post(new LivingDeathEvent(victim, new DamageSource(player)));
            }
            case "respawn" -> NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
            case "travel" -> {
                ServerLevel level = argument.equals("nether") ? nether() : argument.equals("overworld") ? overworld() : null;
                if (level == null) error("Usage: <name> travel overworld|nether");
                else {
                    // Only the stored level changes here, and no PlayerChangedDimensionEvent is
                    // posted, unlike a NeoForge dimension change.
                    player.setServerLevel(level);
                    print(player.getScoreboardName(), "Now in the " + (level == nether() ? "Nether" : "Overworld"));
                }
            }
            default -> error("Unknown action: " + action);
        }
    }

    private void runCommand(CommandSourceStack source, String command) {
        try {
            getCommandDispatcher().execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }

    private static String id(String name) {
        return name.contains(":") ? name : "minecraft:" + name;
    }

    private Integer number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            error("Not a number: '" + text + "'");
            return null;
        }
    }

    private void error(String message) {
        print("Console", "Error: " + message);
    }

    /** The name and count, then, as a tooltip shows them under the name, a book's stored enchantments and the lore lines. */
    private static String describe(ItemStack stack) {
        if (stack.isEmpty()) return "(empty)";
        StringBuilder text = new StringBuilder(stack.getHoverName().getString().replace("\n", " | ") + " x" + stack.getCount());
        Map<Holder<Enchantment>, Integer> stored = stack.get(DataComponents.STORED_ENCHANTMENTS);
        if (stored != null) stored.forEach((enchantment, level) -> text.append("\n      ").append(Enchantment.getFullname(enchantment, level).getString()));
        ItemLore lore = stack.get(DataComponents.LORE);
        if (lore != null) lore.lines().forEach(line -> text.append("\n      ").append(line.getString()));
        return text.toString();
    }

    /** The open menu's title and each slot that is not empty or a blank filler pane; for an anvil, input and result. */
    private void printMenu(ServerPlayer player) {
        AbstractContainerMenu menu = player.containerMenu;
        print(player.getScoreboardName(), "menu: " + player.getMenuTitle().getString());
        if (menu instanceof ChestMenu chest) printSlots(player, chest.getContainer());
        if (menu instanceof AnvilMenu anvil) {
            print(player.getScoreboardName(), "  input: " + describe(anvil.inputSlots.getItem(0)));
            print(player.getScoreboardName(), "  result: " + describe(anvil.resultSlots.getItem(0)));
        }
    }

    private void printSlots(ServerPlayer player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.getItem(i);
            if (stack.isEmpty() || stack.getHoverName().getString().replaceAll("§.", "").isBlank()) continue;
            print(player.getScoreboardName(), "  " + i + ": " + describe(stack));
        }
    }

    private void printSidebar() {
        Objective objective = getScoreboard().getDisplayObjective(DisplaySlot.SIDEBAR);
        if (objective == null) {
            print("Sidebar", "(nothing shown)");
            return;
        }
        print("Sidebar", objective.getDisplayName().getString());
        for (Map.Entry<String, Integer> score : getScoreboard().listPlayerScores(objective).entrySet()) {
            print("Sidebar", score.getKey() + ": " + score.getValue());
        }
    }
}
