// Stand-in for the Bukkit API: the console; a player is a sender too.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class CommandSender {
    public void sendMessage(String message) {
        Bukkit.getServer().out.println(message);
    }
}
