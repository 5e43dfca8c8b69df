// Stand-in for the Bukkit API: a player's board of objectives.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Scoreboard {
    private final Map<String, Objective> objectives = new LinkedHashMap<>();

    public Objective registerNewObjective(String name, String criteria, String displayName) {
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        }
        Objective objective = new Objective(displayName);
        objectives.put(name, objective);
        return objective;
    }

    /** What the sidebar shows: its title, then each row with its score, highest first. */
    public List<String> getSidebar() {
        List<String> lines = new ArrayList<>();
        for (Objective objective : objectives.values()) {
            // Each objective set to the sidebar is listed here; in Bukkit a slot shows one
            // objective, the latest set.
            if (objective.displaySlot == DisplaySlot.SIDEBAR) {
                lines.add(objective.displayName);
                objective.scores.entrySet().stream()
                        .sorted((a, b) -> Integer.compare(b.getValue().score, a.getValue().score))
                        .forEach(row -> lines.add(row.getKey() + " " + row.getValue().score));
            }
        }
        return lines;
    }
}
