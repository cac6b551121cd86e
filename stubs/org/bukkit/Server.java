// Stand-in for the Bukkit server, its plugin manager, scheduler and console: a host, not rebuilt here.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private record Task(JavaPlugin plugin, Runnable task, long delay, long period) {}

    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private JavaPlugin enabled;
    private long tick;

    public static void main(String[] args) throws Exception {
        Server server = Bukkit.server = new Server();
        Map<String, String> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).getDeclaredConstructor().newInstance();
        server.enabled = plugin;
        plugin.onEnable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            String[] words = line.split(" ", 2);
            switch (words[0]) {
                case "join" -> server.players.put(words[1], new Player(words[1]));
                case "quit" -> server.players.remove(words[1]);
                case "tick" -> {
                    for (int n = Integer.parseInt(words[1]); n > 0; n--) {
                        server.tick++;
                        for (Task t : List.copyOf(server.tasks)) {
                            if (server.tick >= t.delay && (server.tick - t.delay) % t.period == 0) t.task.run();
                        }
                    }
                }
                default -> {
                    PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(server.players.get(words[0]), words[1]);
                    for (Listener listener : List.copyOf(server.listeners.keySet())) {
                        for (Method method : listener.getClass().getMethods()) {
                            if (method.isAnnotationPresent(EventHandler.class)) method.invoke(listener, event);
                        }
                    }
                    if (!event.isCancelled()) System.out.println(words[0] + " runs " + words[1]);
                }
            }
        }
        server.disablePlugin(plugin);
    }

    public Collection<Player> getOnlinePlayers() { return players.values(); }

    public Server getConsoleSender() { return this; }

    public Server getScheduler() { return this; }

    public Server getPluginManager() { return this; }

    public void dispatchCommand(Server sender, String line) { System.out.println("console: " + line); }

    public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(plugin, task, delay, period));
    }

    public void cancelTasks(JavaPlugin plugin) { tasks.removeIf(t -> t.plugin == plugin); }

    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.put(listener, plugin); }

    public void disablePlugin(JavaPlugin plugin) {
        if (enabled != plugin) return;
        enabled = null;
        plugin.onDisable();
        cancelTasks(plugin);
        listeners.values().removeIf(p -> p == plugin);
    }
}
