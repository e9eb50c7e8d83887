// Stand-in for Bukkit's YamlConfiguration, top-level keys only.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

    private final Map<String, Object> map = new LinkedHashMap<>();

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader reader = new FileReader(file)) {
                config.map.putAll(new Yaml().<Map<String, Object>>load(reader));
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return config;
    }

    public Object get(String path) {
        return map.get(path);
    }

    public void set(String path, Object value) {
        map.put(path, value);
    }

    public void save(File file) throws IOException {
        // Unlike Bukkit, which creates missing parent folders on save, this fails if the folder
        // does not exist.
        try (Writer writer = new FileWriter(file)) {
            new Yaml().dump(map, writer);
        }
    }
}
