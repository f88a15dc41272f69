package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's plugin base class. */
public class JavaPlugin {
    private final FileConfiguration description = resource("plugin.yml");
    private final Map<String, Command> commands = new HashMap<>();

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Bukkit getServer() {
        return Bukkit.getServer();
    }

    public File getDataFolder() {
        return new File(getServer().getPluginsFolder(), description.getString("name"));
    }

    public Command getCommand(String name) {
        return description.contains("commands." + name) ? commands.computeIfAbsent(name, key -> new Command()) : null;
    }

    public FileConfiguration getConfig() {
        File file = new File(getDataFolder(), "config.yml");
        // The config is reread from disk on every call, unlike Bukkit, which caches it until
        // reloadConfig.
        return file.exists() ? YamlConfiguration.loadConfiguration(file) : resource("config.yml");
    }

    public void saveDefaultConfig() {
        saveResource("config.yml", false);
    }

    public void saveResource(String name, boolean replace) {
        File file = new File(getDataFolder(), name);
        // An existing file is skipped silently, whereas Bukkit logs a warning.
        if (replace || !file.exists()) {
            try {
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), getClass().getResourceAsStream("/" + name).readAllBytes());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private FileConfiguration resource(String name) {
        return new FileConfiguration(new Yaml().load(getClass().getResourceAsStream("/" + name)));
    }
}
