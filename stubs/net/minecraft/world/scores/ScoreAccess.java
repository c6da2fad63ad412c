// Stand-in for Minecraft's ScoreAccess: sets one holder's score in one objective.
package net.minecraft.world.scores;

@FunctionalInterface
public interface ScoreAccess {
    void set(int value);
}
