// Stand-in for Minecraft's EntityType: a kind of entity, known by its id in BuiltInRegistries.ENTITY_TYPE.
package net.minecraft.world.entity;

public class EntityType {
}
