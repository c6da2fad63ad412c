// Stand-in for Minecraft's ItemStack: a count of one item, with its data: custom name, lore, stored enchantments.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Keeps a count of one item and a map of only the data components set on the stack, so get returns
 * null for anything not set here, while Minecraft also reports the item's default components;
 * stored enchantments are a plain map from holder to level, not Minecraft's ItemEnchantments.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    /** Keeps the item's id, the count, the custom name and the stored enchantments (by id, from the server's registry). */
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override
        public Object encode(ItemStack stack) {
            Map<String, Object> tree = new LinkedHashMap<>();
            tree.put("id", BuiltInRegistries.ITEM.getKey(stack.item));
            tree.put("count", stack.count);
            Component name = (Component) stack.components.get(DataComponents.CUSTOM_NAME);
            if (name != null) tree.put("name", name.getString());
            Map<Holder<Enchantment>, Integer> stored = stack.get(DataComponents.STORED_ENCHANTMENTS);
            Map<String, Integer> ids = new LinkedHashMap<>();
            if (stored != null) stored.forEach((enchantment, level) -> ids.put(enchantments().getKey(enchantment.value()), level));
            if (!ids.isEmpty()) tree.put("stored_enchantments", ids);
            return tree;
        }

        @Override
        public ItemStack decode(Object tree) {
            Map<?, ?> map = (Map<?, ?>) tree;
            ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get((String) map.get("id")));
            stack.setCount(((Number) map.get("count")).intValue());
            if (map.containsKey("name")) stack.set(DataComponents.CUSTOM_NAME, Component.literal((String) map.get("name")));
            if (map.get("stored_enchantments") instanceof Map<?, ?> ids) {
                ids.forEach((id, level) -> stack.enchant(new Holder.Reference<>(enchantments().get((String) id)), (Integer) level));
            }
            return stack;
        }
    };

    private static Registry<Enchantment> enchantments() {
        return ServerLifecycleHooks.getCurrentServer().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
    }

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this.item = item;
        this.count = item == null ? 0 : 1;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.item == b.item && a.components.equals(b.components);
    }

    public Item getItem() {
        // For an empty stack this gives the raw item, null for EMPTY, while Minecraft gives air.
        return item;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    /** Enchants the stack; an enchanted book, the only item the mod enchants, stores the enchantment. */
    public void enchant(Holder<Enchantment> enchantment, int level) {
        Map<Holder<Enchantment>, Integer> stored = new LinkedHashMap<>();
        if (get(DataComponents.STORED_ENCHANTMENTS) != null) stored.putAll(get(DataComponents.STORED_ENCHANTMENTS));
        stored.put(enchantment, level);
        set(DataComponents.STORED_ENCHANTMENTS, stored);
    }

    public Component getHoverName() {
        Component name = (Component) components.get(DataComponents.CUSTOM_NAME);
        return name != null ? name : Component.literal(item == null ? "Air" : item.name);
    }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(item);
        copy.count = count;
        copy.components.putAll(components);
        return copy;
    }
}
