// Stand-in for Minecraft's Scoreboard: objectives, each holder's score in them, and the one shown in each display slot.
package net.minecraft.world.scores;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

import org.jetbrains.annotations.Nullable;

public class Scoreboard {
    private final Map<String, Objective> objectives = new HashMap<>();
    private final Map<Objective, Map<String, Integer>> scores = new HashMap<>();
    private final Map<DisplaySlot, Objective> displayed = new EnumMap<>(DisplaySlot.class);

    public @Nullable Objective getObjective(String name) {
        return objectives.get(name);
    }

    public Objective addObjective(String name, ObjectiveCriteria criteria, Component displayName,
            ObjectiveCriteria.RenderType renderType, boolean displayAutoUpdate, @Nullable Object numberFormat) {
        Objective objective = new Objective(displayName);
        // A name already in use is silently replaced here, while Minecraft's addObjective throws
        // IllegalArgumentException for a duplicate; this stub also drops the criteria and render
        // type that Minecraft keeps.
        objectives.put(name, objective);
        return objective;
    }

    public ScoreAccess getOrCreatePlayerScore(ScoreHolder holder, Objective objective) {
        Map<String, Integer> holders = listPlayerScores(objective);
        holders.putIfAbsent(holder.getScoreboardName(), 0);
        return value -> holders.put(holder.getScoreboardName(), value);
    }

    /** Each holder's score in the objective, by holder name. */
    public Map<String, Integer> listPlayerScores(Objective objective) {
        return scores.computeIfAbsent(objective, o -> new LinkedHashMap<>());
    }

    public @Nullable Objective getDisplayObjective(DisplaySlot slot) {
        return displayed.get(slot);
    }

    public void setDisplayObjective(DisplaySlot slot, Objective objective) {
        displayed.put(slot, objective);
    }
}
