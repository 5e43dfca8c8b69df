// Stand-in for the Bukkit API: a titled objective whose rows are entries with scores.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {
    final String displayName;
    final Map<String, Score> scores = new LinkedHashMap<>();
    DisplaySlot displaySlot;

    Objective(String displayName) {
        this.displayName = displayName;
    }

    public void setDisplaySlot(DisplaySlot displaySlot) {
        this.displaySlot = displaySlot;
    }

    /** The one score of this entry, made at its first use. */
    public Score getScore(String entry) {
        return scores.computeIfAbsent(entry, key -> new Score());
    }
}
