// Stand-in for the Bukkit API: settings loaded from YAML; a missing or empty file gives empty settings.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    YamlConfiguration(Map<String, Object> root) {
        super(root);
    }

    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.exists()) {
            return new YamlConfiguration(new LinkedHashMap<>());
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            // An unreadable file throws here; Bukkit logs the error and returns empty settings.
            throw new UncheckedIOException(e);
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        Map<String, Object> root = new Yaml().load(reader);
        return new YamlConfiguration(root == null ? new LinkedHashMap<>() : root);
    }
}
