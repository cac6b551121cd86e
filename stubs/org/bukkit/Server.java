// Stand-in for the Bukkit server (a host, not rebuilt) that runs one plug-in: its plugin manager, scheduler and console.
package org.bukkit;

import java.io.*;
import java.util.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private record Task(Runnable task, long delay, long period) {}

    private final Map<String, Player> players = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private JavaPlugin enabled;
    private long tick;

    public static void main(String[] args) throws Exception {
        Server server = Bukkit.server = new Server();
        String main = new Yaml().<Map<String, String>>load(Server.class.getResourceAsStream("/plugin.yml")).get("main");
        JavaPlugin plugin = (JavaPlugin) Class.forName(main).getConstructor().newInstance();
        server.enabled = plugin;
        plugin.onEnable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) server.console(line.split(" ", 2));
        server.disablePlugin(plugin);
    }

    private void console(String[] words) throws ReflectiveOperationException {
        switch (words[0]) {
            case "join" -> players.put(words[1], new Player(words[1]));
            case "quit" -> players.remove(words[1]);
            case "tick" -> {
                for (int n = Integer.parseInt(words[1]); n > 0; n--) {
                    tick++;
                    for (Task t : tasks) if (tick >= t.delay && (tick - t.delay) % t.period == 0) t.task.run();
                }
            }
            default -> {
                PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(players.get(words[0]), words[1]);
                for (Listener listener : listeners) {
                    for (var method : listener.getClass().getMethods()) {
                        // Every @EventHandler method gets the event whatever its parameter type,
                        // unlike Bukkit, which calls only the handlers for this event type.
                        if (method.isAnnotationPresent(EventHandler.class)) method.invoke(listener, event);
                    }
                }
                if (!event.isCancelled()) System.out.println(words[0] + " runs " + words[1]);
            }
        }
    }

    public Collection<Player> getOnlinePlayers() { return players.values(); }

    public Server getConsoleSender() { return this; }

    public Server getScheduler() { return this; }

    public Server getPluginManager() { return this; }

    /**
     * Only prints the line, where Bukkit would run the command.
     */
    public void dispatchCommand(Server sender, String line) { System.out.println(line); }

    public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(task, delay, period));
    }

    /**
     * Clears every task, not only this plugin's as Bukkit does.
     */
    public void cancelTasks(JavaPlugin plugin) { tasks.clear(); }

    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    public void disablePlugin(JavaPlugin plugin) {
        if (enabled != plugin) return;
        enabled = null;
        plugin.onDisable();
        cancelTasks(plugin);
        listeners.clear();
    }
}
