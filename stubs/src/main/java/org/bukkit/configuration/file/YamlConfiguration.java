package org.bukkit.configuration.file;

import java.io.File;

/** Stand-in for Bukkit's YAML file configuration. */
public class YamlConfiguration extends FileConfiguration {
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            // Errors are dropped silently, whereas Bukkit logs them.
            config.load(file);
        } catch (Exception e) {
            // empty when the file is missing or not YAML
        }
        return config;
    }
}
