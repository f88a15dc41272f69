/*
 * One static instance serves as both server and plugin manager, and each new construction replaces
 * it.
 */
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for the Minecraft server, which is also its plugin manager, with one listener. */
public class Bukkit {
    private static Bukkit server;
    private final File pluginsFolder;
    private Listener listener;

    public Bukkit(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        server = this;
    }

    public static Bukkit getServer() {
        return server;
    }

    public static Bukkit getPluginManager() {
        return server;
    }

    public File getPluginsFolder() {
        return pluginsFolder;
    }

    /**
     * Keeps only the last listener and ignores plugin, unlike Bukkit, which keeps every registered
     * listener.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        this.listener = listener;
    }

    public void callEvent(Object event) throws Exception {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(listener, event);
            }
        }
    }

    public CommandSender getConsoleSender() {
        return System.out::println;
    }

    /**
     * Only prints the line, unlike Bukkit, which runs the command.
     */
    public void dispatchCommand(CommandSender sender, String commandLine) {
        System.out.println("console runs: " + commandLine);
    }

    /** Starts plugin.yml's plugin; reads "join NAME" or "COMMAND NAME", a third word: no permissions. */
    public static void main(String[] args) throws Exception {
        Bukkit server = new Bukkit(new File("plugins"));
        Map<String, String> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance();
        plugin.onEnable();
        Scanner console = new Scanner(System.in);
        while (console.hasNextLine()) {
            String[] words = console.nextLine().split(" ");
            Player player = new Player(words[1], words.length == 2);
            if (words[0].equals("join")) {
                server.callEvent(new PlayerJoinEvent(player));
            } else {
                plugin.getCommand(words[0]).execute(player, words[0], new String[0]);
            }
        }
        plugin.onDisable();
    }
}
