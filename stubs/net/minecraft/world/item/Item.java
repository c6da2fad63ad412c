// Stand-in for Minecraft's Item: a kind of item with its readable name; its id is in BuiltInRegistries.ITEM.
package net.minecraft.world.item;

public class Item {
    final String name;

    public Item(String name) {
        this.name = name;
    }
}
