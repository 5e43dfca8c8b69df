/*
 * Keeps per-player kill and death totals in data/dataplayer.yml under the plugin data folder,
 * stored as Tops.<player name>.kills and Tops.<player name>.deaths. VerificaArchivos is the entry
 * point: it adds the given counts to the stored totals of a known player or writes them as the
 * first values of a new one. Every helper reloads the YAML from disk before reading or writing, so
 * each call sees the latest saved state and each write saves the whole file again. The
 * argument-less getKills collects all players with positive kills for the ranking board.
 */
package com.gardatia.cl;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class DataPlayer {
    private File data = null;
    private final Main main;
    
    public DataPlayer(Main main) {
        this.main = main;
    }
    
     /**
      * Only forwards when the player already has an entry, so a first-time player is never added
      * through this method.
      */
     public void guardarDatos(Player p, int kills, int deaths){
        data = new File(main.getDataFolder(), "data/dataplayer.yml");
        if(siExiste(p, data)){
            VerificaArchivos(p, kills, deaths);
        }
    }
    /**
     * Matches the player name exactly and case-sensitively against the direct keys under Tops; a
     * missing Tops section yields false.
     */
    public boolean siExiste(Player p, File data){
        boolean siexiste = false;
        FileConfiguration config = YamlConfiguration.loadConfiguration(data);
        if(config.contains("Tops")){
            for(String key : config.getConfigurationSection("Tops").getKeys(false)){
                if(key.equals(p.getName())){
                    siexiste = true;
                }
            }
        }else{
            return siexiste;
        }
        return siexiste;
    }
    
     public void VerificaArchivos(Player p, int kills, int deaths){
        try{
            FileConfiguration config = null;
            data = new File(main.getDataFolder(), "data/dataplayer.yml");
            // When the file is absent nothing is recorded; Main.registerFolder creates it at
            // startup.
            if(data.exists()){
                config = YamlConfiguration.loadConfiguration(data);
                if(config.contains("Tops")){
                    if(siExiste(p, data)){
                        // Example: 4 stored kills plus kills = 1 gives 5, which is written back as
                        // the new total.
                        int killtotal = getKills(p, data) + kills;
                        int deathstotal = getDeaths(p, data) + deaths;
                        actualizarDatos(killtotal, deathstotal, data, p.getName());
                    }else{
                        InsertarNuevoDatos(p, kills, deaths, data);
                    } 
                }else{
                    // With no Tops section yet, this first insert creates it.
                    InsertarNuevoDatos(p, kills, deaths, data);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        
    }
     
     /**
      * Writes the given values as totals, replacing both stored numbers under the player-name key.
      */
     public void actualizarDatos(int kills, int deaths, File data, String key){
        try{
            FileConfiguration config = YamlConfiguration.loadConfiguration(data);
            config.set("Tops." + key + ".kills", kills);
            config.set("Tops." + key + ".deaths", deaths);
            config.save(data);
        }catch(IOException e){
            e.printStackTrace();
        }
    }
     
     public void InsertarNuevoDatos(Player p, int kills, int deaths, File data){
        try{
            FileConfiguration config = YamlConfiguration.loadConfiguration(data);
            config.set("Tops." + p.getName() + ".kills", kills);
            config.set("Tops." + p.getName() + ".deaths", deaths);
            config.save(data);            
        }catch(IOException e){
            e.printStackTrace();
        }
     }
     
     public int getKills(Player p, File data){
        FileConfiguration config = YamlConfiguration.loadConfiguration(data);
        // getInt yields 0 when the path is missing, so an unknown player reads as 0 kills.
        return config.getInt("Tops." + p.getName() + ".kills");
    }
     
     public int getDeaths(Player p, File data){
        FileConfiguration config = YamlConfiguration.loadConfiguration(data);
        return config.getInt("Tops." + p.getName() + ".deaths");
    }

     public Map<String, Integer> getKills(){
        Map<String, Integer> lista = new HashMap<>();
        try{
            FileConfiguration config = null;
            data = new File(main.getDataFolder(), "data/dataplayer.yml");
            if(data.exists()){
                config = YamlConfiguration.loadConfiguration(data);
                if(config.contains("Tops")){
                    for(String key : config.getConfigurationSection("Tops").getKeys(false)){
                        // Players with 0 kills, such as those with only deaths recorded, are left
                        // out of the ranking.
                        if (config.getInt("Tops."+key+".kills") > 0) {
                            lista.put(key, config.getInt("Tops."+key+".kills"));
                        }
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // Empty when the file or Tops section is missing, or when reading failed.
        return lista;
    }
    
}
