// Stand-in for Minecraft's player Inventory: 36 slots, the first 9 the hotbar, one of them selected for the main hand.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    private static final int MAX_STACK = 64;
    public final Player player;
    public int selected;

    public Inventory(Player player) {
        super(36);
        this.player = player;
    }

    /** Fills stacks of the same item first, then empty slots; what does not fit stays in the stack: false then. */
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < getContainerSize() && !stack.isEmpty(); i++) {
                ItemStack slot = getItem(i);
                if (pass == 0 && !slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) {
                    int moved = Math.min(stack.getCount(), MAX_STACK - slot.getCount());
                    slot.setCount(slot.getCount() + moved);
                    stack.setCount(stack.getCount() - moved);
                } else if (pass == 1 && slot.isEmpty()) {
                    ItemStack placed = stack.copy();
                    placed.setCount(Math.min(stack.getCount(), MAX_STACK));
                    setItem(i, placed);
                    stack.setCount(stack.getCount() - placed.getCount());
                }
            }
        }
        return stack.isEmpty();
    }
}
