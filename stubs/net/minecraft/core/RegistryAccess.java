// Stand-in for Minecraft's RegistryAccess: the registries a server loads from the game's data, here the enchantments the mod names.
package net.minecraft.core;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Only the enchantment registry exists in this stub, and it is one static instance shared by every
 * server, whereas Minecraft's RegistryAccess holds many data-driven registries, such as biomes and
 * damage types, per server.
 */
public class RegistryAccess {
    /** Every server loads the same game data: one registry serves them all. */
    private static final Registry<Enchantment> ENCHANTMENTS = new Registry<>(null);

    static {
        enchantment("aqua_affinity", "Aqua Affinity", 1);
        enchantment("bane_of_arthropods", "Bane of Arthropods", 5);
        enchantment("binding_curse", "Curse of Binding", 1);
        enchantment("blast_protection", "Blast Protection", 4);
        enchantment("breach", "Breach", 4);
        enchantment("channeling", "Channeling", 1);
        enchantment("density", "Density", 5);
        enchantment("depth_strider", "Depth Strider", 3);
        enchantment("efficiency", "Efficiency", 5);
        enchantment("feather_falling", "Feather Falling", 4);
        enchantment("fire_aspect", "Fire Aspect", 2);
        enchantment("fire_protection", "Fire Protection", 4);
        enchantment("flame", "Flame", 1);
        enchantment("fortune", "Fortune", 3);
        enchantment("frost_walker", "Frost Walker", 2);
        enchantment("impaling", "Impaling", 5);
        enchantment("infinity", "Infinity", 1);
        enchantment("knockback", "Knockback", 2);
        enchantment("looting", "Looting", 3);
        enchantment("loyalty", "Loyalty", 3);
        enchantment("mending", "Mending", 1);
        enchantment("multishot", "Multishot", 1);
        enchantment("piercing", "Piercing", 4);
        enchantment("power", "Power", 5);
        enchantment("projectile_protection", "Projectile Protection", 4);
        enchantment("protection", "Protection", 4);
        enchantment("punch", "Punch", 2);
        enchantment("quick_charge", "Quick Charge", 3);
        enchantment("respiration", "Respiration", 3);
        enchantment("riptide", "Riptide", 3);
        enchantment("sharpness", "Sharpness", 5);
        enchantment("silk_touch", "Silk Touch", 1);
        enchantment("smite", "Smite", 5);
        enchantment("soul_speed", "Soul Speed", 3);
        enchantment("sweeping_edge", "Sweeping Edge", 3);
        enchantment("swift_sneak", "Swift Sneak", 3);
        enchantment("thorns", "Thorns", 3);
        enchantment("unbreaking", "Unbreaking", 3);
        enchantment("vanishing_curse", "Curse of Vanishing", 1);
        enchantment("wind_burst", "Wind Burst", 3);
    }

    private static void enchantment(String name, String description, int maxLevel) {
        ENCHANTMENTS.register("minecraft:" + name, new Enchantment(Component.literal(description), maxLevel));
    }

    /** The registry of the key; only the enchantments are held here. */
    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        // Any other registry key throws here, even ones Minecraft's RegistryAccess would return.
        if (!key.equals(Registries.ENCHANTMENT)) throw new IllegalStateException("Missing registry: " + key.location());
        return (Registry<T>) ENCHANTMENTS;
    }
}
