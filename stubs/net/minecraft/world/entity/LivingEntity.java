// Stand-in for Minecraft's LivingEntity: a mob or a player, something that can die.
package net.minecraft.world.entity;

public class LivingEntity extends Entity {
    public LivingEntity(EntityType type) {
        super(type);
    }
}
