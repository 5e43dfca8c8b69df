/*
 * On each player death, credits one kill to a killing player whose last damage was at least the
 * victim's health, and one death to the victim. Both updates go through
 * DataPlayer.VerificaArchivos, so nothing is stored unless data/dataplayer.yml exists.
 */
package com.gardatia.cl;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class EventsPlugin implements Listener{

    private Main plugin;
    
    public EventsPlugin(Main plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player p = event.getEntity();
        Player killer = p.getKiller();
        DataPlayer dp = new DataPlayer(plugin);
        // getKiller is null when no player caused the death, and instanceof is false for null, so
        // only player kills are counted.
        if ((killer instanceof Player) && (p.getLastDamage()>=p.getHealth())) {
            dp.VerificaArchivos(killer, 1, 0);
        }
        if (p.isDead()) {
            dp.VerificaArchivos(p, 0, 1);
        }
    }
    
}
