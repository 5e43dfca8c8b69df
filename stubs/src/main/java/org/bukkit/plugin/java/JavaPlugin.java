// Stand-in for the Bukkit API: the plug-in's base class, with its data folder, config.yml and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Logger logger = Logger.getAnonymousLogger();
    private Server server;
    private File dataFolder;
    private FileConfiguration config;

    /** The host's part: reads plugin.yml from the classpath and creates the main class it names. */
    public static JavaPlugin load(Server server, File serverFolder) throws ReflectiveOperationException {
        FileConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(
                JavaPlugin.class.getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
        String name = description.getString("name");
        plugin.server = server;
        plugin.dataFolder = new File(serverFolder, "plugins/" + name);
        // A plugin.yml without commands fails here with a NullPointerException; Bukkit allows
        // none.
        for (String command : description.getConfigurationSection("commands").getKeys(false)) {
            plugin.commands.put(command, new PluginCommand());
        }
        plugin.logger.setUseParentHandlers(false);
        plugin.logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                server.out.println("[" + name + "] " + record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
        return plugin;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /** A file bundled in the plug-in, or null where there is none. */
    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Reads config.yml from the data folder again, with the bundled one as its defaults. */
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        InputStream bundled = getResource("config.yml");
        if (bundled != null) {
            config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(bundled, StandardCharsets.UTF_8)));
        }
    }

    /** Copies the bundled config.yml into the data folder, only when none is there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream bundled = getResource("config.yml")) {
                Files.copy(bundled, file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** A command declared in plugin.yml, or null for another. */
    public PluginCommand getCommand(String name) {
        // Declared names only; Bukkit also finds a command by its aliases.
        return commands.get(name);
    }
}
