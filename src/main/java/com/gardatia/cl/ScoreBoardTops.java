/*
 * Builds a one-off sidebar ranking players by stored kills. It reads totals through
 * DataPlayer.getKills, sorts them in descending order into an insertion-ordered map, and shows up
 * to scoreboardtop.items entries, each formatted from the first string of scoreboardtop.lines with
 * %nameplayer%, %kills% and %number% filled in. The result replaces the player's current
 * scoreboard.
 */
package com.gardatia.cl;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class ScoreBoardTops {
    private int taskID;
    private Main main;

    public ScoreBoardTops(Main main) {
        this.main = main;
    }
    
    public Map<String, Integer> getKills(){
        DataPlayer dp = new DataPlayer(main);
        return dp.getKills();
    }
    
    
    public void createBoard(Player player) {
         
        try{
            FileConfiguration config = main.getConfig();
            ScoreboardManager manager = Bukkit.getScoreboardManager();
            Scoreboard board = manager.getNewScoreboard();
           
            Objective obj = board.registerNewObjective("HubScoreboard-1", "dummy", 
                    ChatColor.translateAlternateColorCodes('&', config.getString("scoreboardtop.title"))); 
            obj.setDisplaySlot(DisplaySlot.SIDEBAR); 

            Map<String, Integer> map = getKills();
            // The LinkedHashMap keeps the sorted order; the merge function is never used because
            // the keys come from a map and are unique.
            Map<String, Integer> sortedByKills = map.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue,
                                  (e1, e2) -> e1, LinkedHashMap::new));
            int i = 0;
            int itemsmax = config.getInt("scoreboardtop.items");
            int res = 0;
            // res is the smaller of the item limit and the player count, for example items 10 with
            // 3 ranked players gives 3.
            if (itemsmax>sortedByKills.size()) {
                res = sortedByKills.size();
            } else {
                res = itemsmax;
            }
            for(Map.Entry<String, Integer> entry : sortedByKills.entrySet()){
                // i is incremented before the comparison, so ranks start at 1 and entries past res
                // are skipped.
                if (++i <= res){
                    // An empty scoreboardtop.lines list makes get(0) throw, which the catch below
                    // prints, and no board is set.
                    Score score = obj.getScore(ChatColor.translateAlternateColorCodes('&',
                            config.getStringList("scoreboardtop.lines").get(0)
                                    .replace("%nameplayer%", entry.getKey())
                                    .replace("%kills%", String.valueOf(entry.getValue()))
                                    .replace("%number%", String.valueOf(i))));
                    // With 3 players the ranks get scores 2, 1 and 0, so the highest kill count
                    // sits at the top of the sidebar.
                    score.setScore(sortedByKills.size() - i);
                }
            }
            player.setScoreboard(board);
        }catch(Exception ex){
            System.err.print(ex);
        }
    }
    
}
