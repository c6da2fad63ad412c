// Stand-in for Minecraft's Enchantment: its name as players read it, and its highest level.
package net.minecraft.world.item.enchantment;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;

public record Enchantment(Component description, int maxLevel) {
    /** The name with the level in Roman numerals, as a tooltip shows it; none for an enchantment with one level. */
    public static Component getFullname(Holder<Enchantment> enchantment, int level) {
        String name = enchantment.value().description().getString();
        if (level == 1 && enchantment.value().maxLevel() == 1) return Component.literal(name);
        // Levels above five throw here; Minecraft shows them.
        return Component.literal(name + " " + List.of("I", "II", "III", "IV", "V").get(level - 1));
    }
}
