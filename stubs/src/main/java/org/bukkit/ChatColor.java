package org.bukkit;

/** Stand-in for Bukkit's chat colours. */
public class ChatColor {
    public static String translateAlternateColorCodes(char alt, String text) {
        // Upper-case codes keep their case here, unlike Bukkit, which lower-cases them.
        return text.replaceAll("\\Q" + alt + "\\E([0-9a-fk-orA-FK-OR])", "\u00a7$1");
    }
}
