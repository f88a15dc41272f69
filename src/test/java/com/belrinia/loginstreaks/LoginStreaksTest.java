/*
 * Runs the plugin against the stub server in a temporary plugins folder and checks the saved
 * streaks.yml and the lines the stubs print. Each test starts with a fresh server and plugin. join
 * seeds streaks.yml before it fires the event, and streak() reads the result back.
 */
package com.belrinia.loginstreaks;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class LoginStreaksTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Player alice = new Player("Alice", true);
    private LoginStreaks plugin;
    private File streaksFile;

    @Before
    public void enable() {
        // The server must exist first, because the plugin resolves its data folder through
        // Bukkit.getServer().
        new Bukkit(folder.getRoot());
        plugin = new LoginStreaks();
        plugin.onEnable();
        streaksFile = new File(plugin.getDataFolder(), "streaks.yml");
        // Output is redirected only after onEnable, so out holds just what joins and commands
        // print.
        System.setOut(new PrintStream(out));
    }

    /** A streak above 0 is first saved, last login daysAgo. */
    private void join(Player player, int daysAgo, int streak) throws Exception {
        if (streak > 0) {
            // This overwrites the whole file with this one entry, so any player saved earlier is
            // dropped.
            Files.writeString(streaksFile.toPath(), player.getUniqueId() + ": {last_login: '" + LocalDate.now().minusDays(daysAgo) + "', streak: " + streak + "}");
        }
        Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
    }

    private int streak() {
        return YamlConfiguration.loadConfiguration(streaksFile).getInt(alice.getUniqueId() + ".streak");
    }

    @Test
    public void enableSavesFiles() {
        // Enabling alone creates no streaks.yml.
        assertEquals(Set.of("config.yml", "rewards.yml"), Set.of(plugin.getDataFolder().list()));
    }

    @Test
    public void joinCountsDays() throws Exception {
        join(new Player("Bob", false), 0, 0);
        // Bob lacks permission, so nothing is saved.
        assertFalse(streaksFile.exists());
        join(alice, 0, 0);
        assertEquals(1, streak());
        // A second join on the same day keeps the saved 5.
        join(alice, 0, 5);
        assertEquals(5, streak());
        // Yesterday's streak of 2 continues to 3.
        join(alice, 1, 2);
        assertEquals(3, streak());
        // A two-day gap resets the streak to 1.
        join(alice, 2, 3);
        assertEquals(1, streak());
    }

    @Test
    public void rewardsFire() throws Exception {
        // A streak of 4 from yesterday becomes 5 and earns the diamond. The expected output shows
        // "$Bob" unchanged in both the message and the console command.
        join(new Player("$Bob", true), 1, 4);
        join(alice, 1, 13);
        assertEquals("to $Bob: \u00a7eLogin streak: 5\nconsole runs: give $Bob diamond 1\nto $Bob: \u00a7bFive days!\n"
                + "to Alice: \u00a7eLogin streak: 14\nconsole runs: give Alice emerald 1\nto Alice: \u00a7bA week more!\n", out.toString());
    }

    @Test
    public void streakCommand() throws Exception {
        // Before any join, the command still succeeds and reports 0.
        assertTrue(plugin.getCommand("streak").execute(alice, "streak", null));
        join(alice, 0, 0);
        plugin.getCommand("streak").execute(alice, "streak", null);
        assertFalse(plugin.getCommand("streak").execute(new Player("Bob", false), "streak", null));
        // The console sender prints through System.out, so the expected output proves that neither
        // Bob nor the console got a message.
        assertFalse(plugin.getCommand("streak").execute(System.out::println, "streak", null));
        assertEquals("to Alice: \u00a7eLogin streak: 0\nto Alice: \u00a7eLogin streak: 1\n", out.toString());
    }
}
