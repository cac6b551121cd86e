// Stand-in for Bukkit's YamlConfiguration; SnakeYAML does the YAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private boolean copyDefaults;

    public void load(File file) throws IOException {
        // Bad YAML throws SnakeYAML's YAMLException, unlike Bukkit's
        // InvalidConfigurationException.
        values.putAll(new Yaml().load(Files.readString(file.toPath())));
    }

    public void save(File file) throws IOException {
        Map<String, Object> saved = new LinkedHashMap<>(copyDefaults ? defaults : Map.of());
        saved.putAll(values);
        Files.writeString(file.toPath(), new Yaml().dumpAsMap(saved));
    }

    public void addDefault(String path, Object value) { defaults.put(path, value); }

    public YamlConfiguration options() { return this; }

    public void copyDefaults(boolean copyDefaults) { this.copyDefaults = copyDefaults; }

    public int getInt(String path) { return get(path) instanceof Number number ? number.intValue() : 0; }

    public String getString(String path) { return Objects.toString(get(path), null); }

    /**
     * Reads only top-level keys; Bukkit also reads dotted nested paths.
     */
    private Object get(String path) { return values.containsKey(path) ? values.get(path) : defaults.get(path); }
}
