// Stand-in for the Bukkit API: settings kept as nested maps, read and written by dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> root;
    private FileConfiguration defaults;
    private boolean copyDefaults;

    FileConfiguration(Map<String, Object> root) {
        this.root = root;
    }

    @SuppressWarnings("unchecked")
    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            values.forEach(value -> list.add(String.valueOf(value)));
        }
        return list;
    }

    /** The section at path, or null where there is none; only its keys are read. */
    @SuppressWarnings("unchecked")
    public FileConfiguration getConfigurationSection(String path) {
        // The section has no defaults of its own, unlike Bukkit, where reads through a section
        // still fall back to the root's defaults.
        return get(path) instanceof Map<?, ?> section ? new FileConfiguration((Map<String, Object>) section) : null;
    }

    public Set<String> getKeys(boolean deep) {
        // deep is ignored and only top keys come back; Bukkit with true also lists nested paths.
        return root.keySet();
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> map = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            map = (Map<String, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
        }
        // A null value is stored as null here; Bukkit removes the key instead.
        map.put(keys[keys.length - 1], value);
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public FileConfiguration options() {
        return this;
    }

    public FileConfiguration copyDefaults(boolean copyDefaults) {
        this.copyDefaults = copyDefaults;
        return this;
    }

    /** Writes the settings as YAML, with the defaults the file lacks when copyDefaults is on. */
    public void save(File file) throws IOException {
        if (copyDefaults && defaults != null) {
            fill(root, defaults.root);
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml(options).dump(root), StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    private static void fill(Map<String, Object> into, Map<String, Object> from) {
        from.forEach((key, value) -> {
            Object have = into.putIfAbsent(key, value);
            if (have instanceof Map && value instanceof Map) {
                fill((Map<String, Object>) have, (Map<String, Object>) value);
            }
        });
    }
}
