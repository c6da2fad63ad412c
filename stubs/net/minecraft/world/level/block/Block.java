// Stand-in for Minecraft's Block: a kind of block, known by its id in BuiltInRegistries.BLOCK.
package net.minecraft.world.level.block;

public class Block {
}
