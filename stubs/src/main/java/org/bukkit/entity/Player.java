// Stand-in for the Bukkit API: a player online on the stand-in server.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends CommandSender {
    private final String name;
    private final World world;
    private double health = 20;
    private double lastDamage;
    private Player killer;
    private boolean op;
    private Scoreboard scoreboard;

    public Player(String name, World world) {
        this.name = name;
        this.world = world;
    }

    public String getName() {
        return name;
    }

    /** An op has every permission, any other player none. */
    public boolean hasPermission(String permission) {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public void sendMessage(String message) {
        super.sendMessage("[" + name + "] " + message);
    }

    public World getWorld() {
        return world;
    }

    public double getHealth() {
        return health;
    }

    public double getLastDamage() {
        return lastDamage;
    }

    public Player getKiller() {
        return killer;
    }

    public boolean isDead() {
        return health <= 0;
    }

    /** Takes a hit from source (null for none); at no health left the player dies, then respawns. */
    public void damage(double amount, Player source) {
        lastDamage = amount;
        killer = source;
        health = Math.max(0, health - amount);
        if (isDead()) {
            Bukkit.getServer().getPluginManager().callEvent(new PlayerDeathEvent(this));
            // Respawns at once at full health, with no separate respawn step as in Bukkit.
            health = 20;
        }
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }
}
