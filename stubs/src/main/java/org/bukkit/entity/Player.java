package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

/** Stand-in for a player, who holds all permissions or none. */
public class Player implements CommandSender {
    private final String name;
    private final boolean permitted;

    public Player(String name, boolean permitted) {
        this.name = name;
        this.permitted = permitted;
    }

    public UUID getUniqueId() {
        // The id is made from the name, unlike Bukkit's per-account id, so equal names share one.
        return UUID.nameUUIDFromBytes(name.getBytes());
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        return permitted;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("to " + name + ": " + message);
    }
}
