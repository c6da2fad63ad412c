// Stand-in for Minecraft's BuiltInRegistries: the item, block and entity type registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(null);
    public static final Registry<Block> BLOCK = new Registry<>(Block::new);
    public static final Registry<EntityType> ENTITY_TYPE = new Registry<>(EntityType::new);

    static {
        Item loaded = Items.PAPER; // loading Items registers every item
    }
}
