// Stand-in for Minecraft's AnvilMenu: two input slots, and a result that is the first input renamed to the typed text.
package net.minecraft.world.inventory;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class AnvilMenu extends AbstractContainerMenu {
    public final SimpleContainer inputSlots = new SimpleContainer(2);
    public final SimpleContainer resultSlots = new SimpleContainer(1);

    public AnvilMenu(int id, Inventory playerInventory, ContainerLevelAccess access) {
    }

    /** Text typed into the name field: the result is a copy of the input with that name, or empty when it is blank. */
    public void setItemName(String name) {
        ItemStack input = inputSlots.getItem(0);
        ItemStack result = ItemStack.EMPTY;
        // Minecraft's anvil also charges levels and combines the second input.
        if (!name.isBlank() && !input.isEmpty()) {
            result = input.copy();
            result.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        }
        resultSlots.setItem(0, result);
    }
}
