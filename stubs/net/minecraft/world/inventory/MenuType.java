// Stand-in for Minecraft's MenuType: the chest menu sizes the mod uses.
package net.minecraft.world.inventory;

public final class MenuType {
    public static final MenuType GENERIC_9x1 = new MenuType();
    public static final MenuType GENERIC_9x3 = new MenuType();
    public static final MenuType GENERIC_9x4 = new MenuType();
    public static final MenuType GENERIC_9x6 = new MenuType();
}
