// Stand-in for Minecraft's ScoreHolder: one who has scores, by name.
package net.minecraft.world.scores;

public interface ScoreHolder {
    String getScoreboardName();
}
