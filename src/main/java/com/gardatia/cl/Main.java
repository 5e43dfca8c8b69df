/*
 * Plugin entry point: on enable it starts the repeating scoreboard task every 20 ticks, then
 * iniciar sets up config.yml, the reload command, the death listener, data/dataplayer.yml and the
 * language file named by the config's locale. The message and data files follow one pattern: a
 * File field plus a cached FileConfiguration that get* loads lazily, Reload* re-reads from disk
 * with the bundled jar copy as defaults, save* writes back, and register* creates the file from
 * those defaults when it is absent.
 */
package com.gardatia.cl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    private String rutaConfig;
    private FileConfiguration messages = null;
    private File messagesfile = null;
    private FileConfiguration folderdata= null;
    private File folderdatafile = null;
    
    @Override
    public void onEnable() {
        try{
            ScoreBoardMain score = new ScoreBoardMain(this);
            // 20 ticks is one second on a server running at the normal 20 ticks per second.
            score.crearScoreBoard(20);
            iniciar();
        }catch(Exception e){
            e.printStackTrace();
        }
        
    }

    @Override
    public void onDisable() {
        getLogger().info("[AvC] Plugin desactivado");
        saveDefaultConfig();
    }

    public void iniciar() {
        registerConfig();
        registerCommands();
        registerEvents();
        // DataPlayer records nothing until this file exists, so it is created here when missing.
        registerFolder("dataplayer.yml");
        // Read after registerConfig, so the default config is already on disk when the file is
        // absent.
        String locale = getConfig().getString("locale") + ".yml";
        registerMessage(locale);
    }

    public void registerEvents() {
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new EventsPlugin(this), this);
    }

    public void registerCommands() {
        // The command must be declared in plugin.yml, since getCommand returns null for an
        // undeclared name.
        getCommand("avcboardreload").setExecutor(new Commands(this));
    }

    public void registerConfig() {
        File config = new File(this.getDataFolder(), "config.yml");
        rutaConfig = config.getPath();
        if (!config.exists()) {
            // copyDefaults plus saveDefaultConfig copies the bundled config.yml into the data
            // folder.
            getConfig().options().copyDefaults(true);
            saveDefaultConfig();
        }
    }
    
    
    /**
     * Once loaded, later calls return the cached messages whatever locale is passed; a new locale
     * takes effect only through ReloadMessage.
     */
    public FileConfiguration getMessage(String locale){
        if(messages == null){
            ReloadMessage(locale);
        }
        return messages;
    }
    //recargar nuestro archivo messages
    public void ReloadMessage(String locale){
        // The file path is set only on first load, so later reloads re-read the same file.
        if(messages == null){
            messagesfile = new File(getDataFolder(), "language/" + locale);
        }
        messages = YamlConfiguration.loadConfiguration(messagesfile);
        //cargamos configuraciones por defecto
        try{
            InputStream defResource = getResource("language/"+locale);
            if(defResource != null){
                Reader defConfigStream = new InputStreamReader(defResource, "UTF8");
                YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
                defConfigStream.close();
                // Keys missing from the file on disk fall back to the values in the jar copy.
                messages.setDefaults(defConfig);
            }
        }catch(IOException e){
            e.printStackTrace();
        }
    }
    //Guardar el archivo messages
    public void saveMessage(){
        try{
            messages.save(messagesfile);
        }catch(IOException e){
            e.printStackTrace();
        }
    }
    
    //Instanciar nuestro gestor de messages
    public void registerMessage(String locale){
        messagesfile = new File(getDataFolder(), "language/"+locale);
        if(!messagesfile.exists()){
            // Loading attaches the bundled defaults, and copyDefaults makes save write them out;
            // without a bundled resource the saved file holds no keys.
            getMessage(locale).options().copyDefaults(true);
            saveMessage();
        }
    }
    
    
    //folder dataplayer
    public FileConfiguration getFolder(String fileName){
        // Cached like getMessage: after the first load the fileName argument has no effect.
        if(folderdata == null){
            ReloadFolder(fileName);
        }
        return folderdata;
    }
    //recargar nuestro archivo de datos
    public void ReloadFolder(String fileName){
        if(folderdata == null){
            folderdatafile = new File(getDataFolder(), "data/" + fileName);
        }
        folderdata = YamlConfiguration.loadConfiguration(folderdatafile);
        //cargamos configuraciones por defecto
        try{
            InputStream defResource = getResource("data/" + fileName);
            if(defResource != null){
                Reader defConfigStream = new InputStreamReader(defResource, "UTF8");
                YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
                // Gives keys missing from data/dataplayer.yml a fallback from the bundled
                // resource, if one exists.
                folderdata.setDefaults(defConfig);
            }
        }catch(UnsupportedEncodingException e){
            e.printStackTrace();
        }
    }
    //Guardar el archivo de datos
    public void saveFolder(){
        try{
            // DataPlayer writes the same file directly and does not use this cached copy.
            folderdata.save(folderdatafile);
        }catch(IOException e){
            e.printStackTrace();
        }
    }
    
    //Instanciar nuestro gestor de datos
    public void registerFolder(String fileName){
        folderdatafile = new File(getDataFolder(), "data/"+fileName);
        if(!folderdatafile.exists()){
            // Creates data/dataplayer.yml from the bundled defaults, or as an empty file when no
            // resource is bundled.
            getFolder(fileName).options().copyDefaults(true);
            saveFolder();
        }
    }
    
   
    
}
