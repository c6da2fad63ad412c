// Stand-in for Minecraft's Items: the items the mod names or prices by id, each registered in BuiltInRegistries.ITEM.
package net.minecraft.world.item;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;

public class Items {
    /**
     * Only the items listed here exist in this stub, while Minecraft's Items declares every item
     * in the game; block items such as stone or chest are BlockItem there but plain Item here.
     */
    public static final Item ACACIA_LOG = register("acacia_log");
    public static final Item AMETHYST_SHARD = register("amethyst_shard");
    public static final Item ANCIENT_DEBRIS = register("ancient_debris");
    public static final Item APPLE = register("apple");
    public static final Item ARROW = register("arrow");
    public static final Item BARRIER = register("barrier");
    public static final Item BEACON = register("beacon");
    public static final Item BIRCH_LOG = register("birch_log");
    public static final Item BLACK_STAINED_GLASS_PANE = register("black_stained_glass_pane");
    public static final Item BLAZE_POWDER = register("blaze_powder");
    public static final Item BLAZE_ROD = register("blaze_rod");
    public static final Item BONE = register("bone");
    public static final Item BOOK = register("book");
    public static final Item BOW = register("bow");
    public static final Item BREAD = register("bread");
    public static final Item BRICKS = register("bricks");
    public static final Item CARROT = register("carrot");
    public static final Item CHAINMAIL_HELMET = register("chainmail_helmet");
    public static final Item CHARCOAL = register("charcoal");
    public static final Item CHERRY_LOG = register("cherry_log");
    public static final Item CHEST = register("chest");
    public static final Item COAL = register("coal");
    public static final Item COMPASS = register("compass");
    public static final Item COOKED_BEEF = register("cooked_beef");
    public static final Item COOKED_CHICKEN = register("cooked_chicken");
    public static final Item COOKED_COD = register("cooked_cod");
    public static final Item COOKED_MUTTON = register("cooked_mutton");
    public static final Item COOKED_PORKCHOP = register("cooked_porkchop");
    public static final Item COOKED_RABBIT = register("cooked_rabbit");
    public static final Item COOKED_SALMON = register("cooked_salmon");
    public static final Item COPPER_INGOT = register("copper_ingot");
    public static final Item DARK_OAK_LOG = register("dark_oak_log");
    public static final Item DIAMOND = register("diamond");
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate");
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe");
    public static final Item DIAMOND_SWORD = register("diamond_sword");
    public static final Item DRAGON_EGG = register("dragon_egg");
    public static final Item DRAGON_HEAD = register("dragon_head");
    public static final Item ECHO_SHARD = register("echo_shard");
    public static final Item ELYTRA = register("elytra");
    public static final Item EMERALD = register("emerald");
    public static final Item ENCHANTED_BOOK = register("enchanted_book");
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple");
    public static final Item ENDER_PEARL = register("ender_pearl");
    public static final Item FEATHER = register("feather");
    public static final Item GHAST_TEAR = register("ghast_tear");
    public static final Item GOLDEN_APPLE = register("golden_apple");
    public static final Item GOLDEN_HELMET = register("golden_helmet");
    public static final Item GOLD_BLOCK = register("gold_block");
    public static final Item GOLD_INGOT = register("gold_ingot");
    public static final Item GOLD_NUGGET = register("gold_nugget");
    public static final Item GRAY_STAINED_GLASS_PANE = register("gray_stained_glass_pane");
    public static final Item GUNPOWDER = register("gunpowder");
    public static final Item HEART_OF_THE_SEA = register("heart_of_the_sea");
    public static final Item IRON_AXE = register("iron_axe");
    public static final Item IRON_HELMET = register("iron_helmet");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item IRON_NUGGET = register("iron_nugget");
    public static final Item IRON_SWORD = register("iron_sword");
    public static final Item JUNGLE_LOG = register("jungle_log");
    public static final Item LAPIS_LAZULI = register("lapis_lazuli");
    public static final Item LEATHER = register("leather");
    public static final Item MACE = register("mace");
    public static final Item MAGMA_CREAM = register("magma_cream");
    public static final Item MANGROVE_LOG = register("mangrove_log");
    public static final Item NAUTILUS_SHELL = register("nautilus_shell");
    public static final Item NETHERITE_AXE = register("netherite_axe");
    public static final Item NETHERITE_BOOTS = register("netherite_boots");
    public static final Item NETHERITE_CHESTPLATE = register("netherite_chestplate");
    public static final Item NETHERITE_HELMET = register("netherite_helmet");
    public static final Item NETHERITE_HOE = register("netherite_hoe");
    public static final Item NETHERITE_INGOT = register("netherite_ingot");
    public static final Item NETHERITE_LEGGINGS = register("netherite_leggings");
    public static final Item NETHERITE_PICKAXE = register("netherite_pickaxe");
    public static final Item NETHERITE_SCRAP = register("netherite_scrap");
    public static final Item NETHERITE_SHOVEL = register("netherite_shovel");
    public static final Item NETHERITE_SWORD = register("netherite_sword");
    public static final Item NETHERITE_UPGRADE_SMITHING_TEMPLATE = register("netherite_upgrade_smithing_template");
    public static final Item NETHER_STAR = register("nether_star");
    public static final Item OAK_LOG = register("oak_log");
    public static final Item PAPER = register("paper");
    public static final Item PLAYER_HEAD = register("player_head");
    public static final Item POTATO = register("potato");
    public static final Item QUARTZ = register("quartz");
    public static final Item RABBIT_HIDE = register("rabbit_hide");
    public static final Item REDSTONE = register("redstone");
    public static final Item SHULKER_BOX = register("shulker_box");
    public static final Item SHULKER_SHELL = register("shulker_shell");
    public static final Item SLIME_BALL = register("slime_ball");
    public static final Item SPIDER_EYE = register("spider_eye");
    public static final Item SPRUCE_LOG = register("spruce_log");
    public static final Item STONE = register("stone");
    public static final Item STRING = register("string");
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying");
    public static final Item TRIDENT = register("trident");
    public static final Item TURTLE_SPAWN_EGG = register("turtle_spawn_egg");
    public static final Item WHEAT = register("wheat");
    public static final Item WITHER_SKELETON_SKULL = register("wither_skeleton_skull");

    /** Registers "minecraft:<id>", named from its id: "gold_ingot" is "Gold Ingot". */
    private static Item register(String id) {
        // The display name is made by title-casing the id, whereas the game takes names from
        // translations, so some differ: "gold_block" gives "Gold Block" here but "Block of Gold"
        // in the game, and "heart_of_the_sea" gives "Heart Of The Sea" rather than "Heart of the
        // Sea".
        String name = Arrays.stream(id.split("_"))
                .map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1))
                .collect(Collectors.joining(" "));
        return BuiltInRegistries.ITEM.register("minecraft:" + id, new Item(name));
    }
}
