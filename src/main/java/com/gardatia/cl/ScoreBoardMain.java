/*
 * Runs a repeating sync task that, on each run, bumps a counter and rebuilds a sidebar for every
 * online player. The counter cycles over scoreboard.time + scoreboardtop.time runs: for the first
 * part players see the main board built from scoreboard.lines with PlaceholderAPI placeholders,
 * then ScoreBoardTops shows the kill ranking for the rest. In a world listed as disabled for the
 * current phase, the player gets no update.
 */
package com.gardatia.cl;

import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class ScoreBoardMain {
    private int taskID;
    private Main main;
    /**
     * Shared between all players, so it goes up once per run and every player sees the same board.
     */
    int contador = 0;

    public ScoreBoardMain(Main main) {
        this.main = main;
    }
    
    public void crearScoreBoard(int ticks){
        BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
        // Delay 0 and a period of ticks; taskID keeps the scheduler's handle for the task.
        taskID = scheduler.scheduleSyncRepeatingTask(main, new Runnable(){
            public void run(){
                // Incremented once before the loop, so all players in one run fall in the same
                // phase.
                contador = contador + 1;
                for(Player online : Bukkit.getOnlinePlayers()){
                    createBoard(online);
                }
            }
        }, 0L, ticks);
    }
    
    public void createBoard(Player player) {
         
        try{
            FileConfiguration config = main.getConfig();
            ScoreboardManager manager = Bukkit.getScoreboardManager();
            Scoreboard board = manager.getNewScoreboard();
            
            int scoremain = config.getInt("scoreboard.time");
            int scoretop = config.getInt("scoreboardtop.time");
            // Example: times 10 and 5 give res 15; runs with counter 1-9 show the main board,
            // 10-14 the tops, and at 15 the counter resets to 0 and the main board shows, so the
            // cycle is 10 runs plus 5 runs.
            int res = scoremain + scoretop;
            // The counter also wraps when it is already past res, as after the times are lowered in
            // config.
            if (contador>=res) {
                contador=0;
            }
            // With both times 0, res is 0, the counter is reset to 0, this test fails, and the
            // main board always shows.
            if (contador >= scoremain && contador < res) {
                if(config.getBoolean("scoreboardtop.enabled")){
                    List<String> mundos = config.getStringList("scoreboardtop.disabled-worlds");
                    if(!mundos.contains(player.getWorld().getName())){
                        ScoreBoardTops top = new ScoreBoardTops(main);
                        top.createBoard(player);
                    }
                }
            } else {
                if(config.getBoolean("scoreboard.enabled")){
                    List<String> mundos = config.getStringList("scoreboard.disabled-worlds");
                    if(!mundos.contains(player.getWorld().getName())){
                        // A fresh Scoreboard is made on every call, so registering the same
                        // objective name never clashes.
                        Objective obj = board.registerNewObjective("HubScoreboard-1", "dummy", 
                                ChatColor.translateAlternateColorCodes('&', config.getString("scoreboard.title"))); 
                        obj.setDisplaySlot(DisplaySlot.SIDEBAR); 


                        List<String> lineas = config.getStringList("scoreboard.lines");

                        for (int i = 0; i < lineas.size(); i++) {
                            Score score = obj.getScore(ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(player,lineas.get(i))));
                            // Scores count down from the list size to 1, so the lines appear top
                            // to bottom in config order; lines identical after expansion share one
                            // entry.
                            score.setScore(lineas.size() - i);
                        }

                        // When the main board is disabled or the world is excluded, the player
                        // keeps whatever board they had.
                        player.setScoreboard(board);
                    }
                }
            } 
        }catch(Exception ex){
            System.err.print(ex);
        }
    }
    
}
