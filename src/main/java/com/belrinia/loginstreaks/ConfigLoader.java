/*
 * Callback that receives a loaded YAML configuration so the caller can read values from it.
 */
package com.belrinia.loginstreaks;

import org.bukkit.configuration.file.YamlConfiguration;

public interface ConfigLoader {
    void load(YamlConfiguration config);
}
