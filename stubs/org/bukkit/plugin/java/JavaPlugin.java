// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.*;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final String name = new Yaml().<Map<String, String>>load(resource("plugin.yml")).get("name");
    private final File configFile = new File(getDataFolder(), "config.yml");
    private YamlConfiguration config;

    public abstract void onEnable();

    public abstract void onDisable();

    public Server getServer() { return Bukkit.getServer(); }

    public File getDataFolder() { return new File("plugins", name); }

    public Logger getLogger() {
        return new Logger(name, null) {
            public void log(LogRecord record) { System.out.println("[" + name + "] " + record.getMessage()); }
        };
    }

    public YamlConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        config = new YamlConfiguration();
        new Yaml().<Map<String, Object>>load(resource("config.yml")).forEach(config::addDefault);
        try {
            // A malformed file throws out of here; Bukkit instead logs the error and keeps just
            // the defaults.
            if (configFile.exists()) config.load(configFile);
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public void saveDefaultConfig() {
        try {
            getDataFolder().mkdirs();
            // Throws if config.yml already exists, where Bukkit skips saving.
            Files.copy(resource("config.yml"), configFile.toPath());
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    private InputStream resource(String file) {
        return getClass().getResourceAsStream("/" + file);
    }
}
