// Stand-in for Minecraft's DisplaySlot: where an objective is shown.
package net.minecraft.world.scores;

public enum DisplaySlot {
    SIDEBAR
}
