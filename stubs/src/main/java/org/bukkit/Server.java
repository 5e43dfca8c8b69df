// Stand-in for the Minecraft server: loads the plug-in that plugin.yml names, then takes console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
    /** Where the console and the players' messages are printed. */
    public final PrintStream out;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final CommandSender console = new CommandSender();
    private final JavaPlugin plugin;

    /** Loads and enables the plug-in, with its data folder under plugins/ in folder. */
    public Server(File folder, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        Bukkit.setServer(this);
        plugin = JavaPlugin.load(this, folder);
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        new Server(new File("."), out).run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /** Takes console lines until stop or the end of input, then disables the plug-in. */
    public void run(BufferedReader in) throws IOException {
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.isBlank()) {
                exec(line.trim().split("\\s+"));
            }
        }
        plugin.onDisable();
    }

    /** One console line, split into words. */
    public void exec(String... words) {
        switch (words[0]) {
            // A join fires no join event here, unlike a real server, which calls PlayerJoinEvent
            // on listeners.
            case "join" -> players.put(words[1], new Player(words[1], new World(words.length > 2 ? words[2] : "world")));
            case "op" -> getPlayer(words[1]).setOp(true);
            case "damage" -> getPlayer(words[1]).damage(Double.parseDouble(words[2]), words.length > 3 ? getPlayer(words[3]) : null);
            case "as" -> dispatch(getPlayer(words[1]), Arrays.copyOfRange(words, 2, words.length));
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    scheduler.tick();
                }
            }
            case "board" -> {
                Scoreboard board = getPlayer(words[1]).getScoreboard();
                List<String> lines = board == null ? List.of() : board.getSidebar();
                out.println(lines.isEmpty() ? "(no sidebar)" : String.join("\n", lines));
            }
            default -> dispatch(console, words);
        }
    }

    /** The sender types /label args. */
    private void dispatch(CommandSender sender, String[] words) {
        PluginCommand command = plugin.getCommand(words[0].toLowerCase());
        if (command == null) {
            out.println("Unknown command: " + words[0]);
        } else {
            // The executor's false result is dropped; Bukkit would then send the usage text from
            // plugin.yml.
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public Player getPlayer(String name) {
        // Exact name only, unlike Bukkit's getPlayer, which ignores case.
        return players.get(name);
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }
}
