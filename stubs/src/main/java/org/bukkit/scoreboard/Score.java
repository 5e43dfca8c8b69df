// Stand-in for the Bukkit API: one row's score on an objective.
package org.bukkit.scoreboard;

public class Score {
    int score;

    public void setScore(int score) {
        this.score = score;
    }
}
