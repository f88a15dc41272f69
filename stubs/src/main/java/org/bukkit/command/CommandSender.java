package org.bukkit.command;

/** Stand-in for Bukkit's command sender. */
public interface CommandSender {
    /**
     * This is the only method, so a lambda can act as a sender, unlike Bukkit's interface.
     */
    void sendMessage(String message);
}
