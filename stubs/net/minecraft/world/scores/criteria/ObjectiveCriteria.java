// Stand-in for Minecraft's ObjectiveCriteria: DUMMY, a score set only by commands and mods.
package net.minecraft.world.scores.criteria;

public class ObjectiveCriteria {
    public static final ObjectiveCriteria DUMMY = new ObjectiveCriteria();

    public enum RenderType {
        INTEGER
    }
}
