package org.bukkit.configuration;

/** Stand-in for Bukkit's error for a file that is not YAML. */
public class InvalidConfigurationException extends Exception {
}
