/*
 * Ensures the data folder holds name.yml by copying the bundled resource when the file is missing
 * or replace is set. It then passes the parsed YAML to the loader callback.
 */
package com.belrinia.loginstreaks;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/** The data folder's <name>.yml, copied from the bundled one when missing (or always, with replace). */
public class CustomConfig {
    public CustomConfig(JavaPlugin plugin, String name, boolean replace, ConfigLoader loader) {
        File file = new File(plugin.getDataFolder(), name + ".yml");
        if (replace || !file.exists()) {
            plugin.saveResource(name + ".yml", replace);
        }
        loader.load(YamlConfiguration.loadConfiguration(file));
    }
}
