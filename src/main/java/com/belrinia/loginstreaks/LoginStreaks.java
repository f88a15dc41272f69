/*
 * Tracks consecutive daily logins per player and grants configured rewards. onEnable fills two
 * maps keyed by streak length from the rewards config and registers the join listener and the
 * streak command. Each permitted join reloads streaks.yml and compares the stored last_login with
 * today and yesterday. It then either extends the streak and grants rewards, or resets the streak
 * to 1.
 */
package com.belrinia.loginstreaks;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class LoginStreaks extends JavaPlugin implements Listener, CommandExecutor {

    /**
     * Holds one section per player UUID with last_login as a yyyy-MM-dd string and streak as an
     * int.
     */
    private File streaksFile = new File(getDataFolder(), "streaks.yml");
    private FileConfiguration streaks = YamlConfiguration.loadConfiguration(streaksFile);
    private FileConfiguration config = getConfig();
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private CustomConfig rewards;

    /**
     * Exact streak length mapped to a one-time reward; repeatingRewards maps a divisor to a reward
     * that fires on every multiple of it.
     */
    private HashMap<Integer, Reward> normalRewards = new HashMap<>();
    private HashMap<Integer, Reward> repeatingRewards = new HashMap<>();

    @Override
    public void onEnable() {
        saveDefaultConfig();

        Bukkit.getPluginManager().registerEvents(this, this);

        // The lambda's config parameter is the rewards YAML, not the field. Every key under normal
        // and repeating must parse as an integer, or parseInt throws.
        rewards = new CustomConfig(this, "rewards", false, config -> {
            for (String streak : config.getConfigurationSection("normal").getKeys(false)) {
                String[] commands = config.getStringList("normal." + streak + ".commands").toArray(new String[0]);
                String[] messages = config.getStringList("normal." + streak + ".messages").toArray(new String[0]);

                normalRewards.put(Integer.parseInt(streak), new Reward(commands, messages));
            }

            for (String streak : config.getConfigurationSection("repeating").getKeys(false)) {
                String[] commands = config.getStringList("repeating." + streak + ".commands").toArray(new String[0]);
                String[] messages = config.getStringList("repeating." + streak + ".messages").toArray(new String[0]);

                repeatingRewards.put(Integer.parseInt(streak), new Reward(commands, messages));
            }
        });

        getCommand("streak").setExecutor(this);
    }

    @Override
    public void onDisable() {

    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        if(!event.getPlayer().hasPermission("loginstreaks.streak")) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();
        // Calendar.add rolls the month and year over, so the first of a month yields the last day
        // of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        Date yesterday = calendar.getTime();

        try {
            // Re-reads the file on every join; on failure the trace is printed and the join is
            // still processed.
            streaks.load(streaksFile);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }


        // continuing streak
        if(streaks.contains(event.getPlayer().getUniqueId().toString()) && format.format(yesterday).equals(streaks.getString(event.getPlayer().getUniqueId().toString() + ".last_login" ))) {
            // Reached only when last_login equals yesterday. For example, a stored 6 becomes 7,
            // the streak message is sent, and the normal reward keyed 7 fires if present.
            int currentStreak = streaks.getInt(event.getPlayer().getUniqueId().toString() + ".streak");

            saveStreaks(event.getPlayer().getUniqueId().toString(), format.format(today), currentStreak + 1);

            event.getPlayer().sendMessage(streakMessage(currentStreak + 1));

            Reward normalReward = normalRewards.get(currentStreak + 1);

            if(normalReward != null) {
                for(String command : normalReward.getCommands()) {
                    // Runs as the console with <PLAYER> replaced by the joining player's name.
                    getServer().dispatchCommand(getServer().getConsoleSender(), command.replace("<PLAYER>", event.getPlayer().getName()));
                }

                for(String message : normalReward.getMessages()) {
                    event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                }
            }

            // Every dividing key fires, in HashMap order rather than numeric order. A streak of 12
            // triggers any configured keys among 2, 3, 4, 6 and 12.
            for(Map.Entry<Integer, Reward> entry : repeatingRewards.entrySet()) {
                if((currentStreak + 1) % entry.getKey() == 0) {
                    for(String command : entry.getValue().getCommands()) {
                        getServer().dispatchCommand(getServer().getConsoleSender(), command.replace("<PLAYER>", event.getPlayer().getName()));
                    }

                    for(String message : entry.getValue().getMessages()) {
                        event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                    }
                }
            }

            // streak is over
        } else if(!format.format(today).equals(streaks.getString(event.getPlayer().getUniqueId().toString() + ".last_login" ))){ // ignore if already logged in today
            // Covers a missing record (getString gives null) and a gap longer than one day.
            // Neither sends a message nor grants a reward. A second login on the same day changes
            // nothing.
            saveStreaks(event.getPlayer().getUniqueId().toString(), format.format(today), 1);
        }
    }

    /**
     * Reports the in-memory streak, which is 0 for a UUID with no record. Non-players and players
     * without the permission get false.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(label.equalsIgnoreCase("streak")) {
            if(!(sender instanceof Player player) || !player.hasPermission("loginstreaks.streak")) {
                return false;
            }

            player.sendMessage(streakMessage(streaks.getInt(player.getUniqueId().toString() + ".streak")));
            return true;
        }

        return false;
    }

    /**
     * Updates both keys before writing the whole file; on an IOException the in-memory values stay
     * changed.
     */
    private void saveStreaks(String uuid, String date, int streak) {
        try {
            streaks.set(uuid + ".last_login", date);
            streaks.set(uuid + ".streak", streak);
            streaks.save(streaksFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads message from the main config on each call. <STREAK> has no regex metacharacters, so
     * replaceAll matches it literally.
     */
    private String streakMessage(int streakAmount) {
        return ChatColor.translateAlternateColorCodes('&', config.getString("message").replaceAll("<STREAK>", String.valueOf(streakAmount)));
    }
}
