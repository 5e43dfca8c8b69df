// Stand-in for the Bukkit API: runs repeating tasks as the server's ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private static class Task {
        final Runnable runnable;
        final long period;
        long due;

        Task(Runnable runnable, long due, long period) {
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    /** Runs task first after delay ticks (the next tick for 0), then every period ticks. */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(task, currentTick + Math.max(1, delay), Math.max(1, period)));
        return tasks.size();
    }

    public void tick() {
        currentTick++;
        // A task scheduled from within a task breaks this loop; Bukkit queues it for later.
        for (Task task : tasks) {
            if (task.due <= currentTick) {
                task.due += task.period;
                task.runnable.run();
            }
        }
    }
}
