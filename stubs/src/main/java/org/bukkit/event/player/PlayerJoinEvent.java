package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's event of a player joining. */
public record PlayerJoinEvent(Player player) {
    public Player getPlayer() {
        return player;
    }
}
