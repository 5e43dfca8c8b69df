// Stand-in for the Bukkit API: runs repeating tasks as the server's ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<Runnable> tasks = new ArrayList<>();
    private final List<long[]> dueAndPeriod = new ArrayList<>();
    private long currentTick;

    /** Runs task first after delay ticks (the next tick for 0), then every period ticks. */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(task);
        dueAndPeriod.add(new long[] {currentTick + Math.max(1, delay), Math.max(1, period)});
        return tasks.size();
    }

    public void tick() {
        currentTick++;
        for (int i = 0; i < tasks.size(); i++) {
            long[] due = dueAndPeriod.get(i);
            if (due[0] <= currentTick) {
                due[0] += due[1];
                tasks.get(i).run();
            }
        }
    }
}
