/*
 * Handles the avcboardreload command for players: it loads the message file named by the config's
 * locale, turns away console senders, and for holders of avcboardreload.admin reloads config.yml
 * and replies with the localized reload text. Any exception is printed to stderr and the method
 * then returns false.
 */
package com.gardatia.cl;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor{
    private final Main main;
    
    public Commands(Main main) {
        this.main = main;
    }
    
    
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        try{
            FileConfiguration config = main.getConfig();
            // A locale value such as "en" becomes "en.yml", the file name Main.getMessage resolves
            // under language/.
            String locale = config.getString("locale") + ".yml";
            FileConfiguration message = main.getMessage(locale);
            String prefix = message.getString("prefix");
            // A console sender gets a red notice and the command still counts as handled.
            if (!(sender instanceof Player)) {
                Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"Only players can use the plugin [AvCBoard]");
                return true;
            }
            Player p = (Player)sender;
            if (label.equalsIgnoreCase("avcboardreload")) {
                if(p.hasPermission("avcboardreload.admin")){
                    main.reloadConfig();
                    // saveDefaultConfig writes the bundled config.yml only when none exists on
                    // disk.
                    main.saveDefaultConfig();
                    // %prefix% is filled in and every '&' becomes '§' so the configured color
                    // codes render.
                    p.sendMessage(message.getString("reload").replace("%prefix%", prefix).replace("&", "§"));
                }else{
                    p.sendMessage(message.getString("nopermission").replace("&", "§"));
                }
                return true;
            }
            // Labels other than avcboardreload fall through here and are reported as handled
            // without doing anything.
            return true;
        }catch(Exception ex){
            System.err.println(ex);
        }
        return false;
    }
    
}
