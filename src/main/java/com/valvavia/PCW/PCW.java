/*
 * Opens and closes a mine PvP area depending on how many players are online. On enable it checks
 * and loads config.yml, reads the player threshold, starts a repeating check and registers the
 * Eventos listener. The static open flag holds the shared state, and Eventos cancels the warp
 * commands while it is false. onDisable closes the area and stops the check.
 */
package com.valvavia.PCW;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class PCW extends JavaPlugin {

    private Integer users;
    private String commandAllowed;
    private static boolean open = false;

    @Override
    public void onEnable() {
        // Stops here when config.yml cannot be parsed; loadConfig has already disabled the plugin,
        // so no timer or listener is set up.
        if (!loadConfig()) return;
        // Must run before timer(), because the task unboxes getUsers() and a null threshold would
        // throw on its first run.
        inicializaVariables();
        timer();
        getServer().getPluginManager().registerEvents(new Eventos(this),this);
        getLogger().info("PCC- Author devuser- activado");
    }

    @Override
    public void onDisable() {
        // Forces the closed state on shutdown whatever open was, so the area does not stay
        // buildable once the task is cancelled.
        Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(),"rg flag minapvp -w world build deny");
        Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(),"broadcast &4&l[MinaPvP]&a&lMinaPvP Cerrada");
        setOpen(false);
        getServer().getScheduler().cancelTasks(this);
        getLogger().info("PCC- Autor devuser - desactivado");
    }

    public void timer(){
        // Delay and period are both 7200 ticks, about six minutes at 20 ticks per second, so the
        // first check also waits that long.
        getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public void run() {
                // With usersneeded 50, 50 online players open the area and 49 close it at the next
                // run.
                if (Bukkit.getServer().getOnlinePlayers() != null && Bukkit.getServer().getOnlinePlayers().size() >= getUsers()){
                    // The console commands and broadcast fire only when the state changes, not on
                    // every run.
                    if(!isOpen()){
                        Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(),"rg flag minapvp -w world build allow");
                        Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(),"broadcast &4&l[MinaPvP]&a&lMinaPvP Abierta, usa /warp minapvp");
                        setOpen(true);
                    }
                }else{
                    if(isOpen()){
                        Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(),"rg flag minapvp -w world build deny");
                        Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(),"broadcast &4&l[MinaPvP]&a&lMinaPvP Cerrada");
                        setOpen(false);
                    }
                }
            }
        }, 7200,7200);
    }

    public static boolean isOpen() {
        return open;
    }

    public static void setOpen(boolean value){open = value;}

    public void defaultConfiguration() {
        getConfig().addDefault("usersneeded", 50);
        getConfig().addDefault("commandtoallow", "warp minapvp");
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    public void inicializaVariables()
    {
        users = getConfig().getInt("usersneeded");
        commandAllowed = getConfig().getString("commandtoallow");
    }

    /**
     * Load the config file, disabling the plugin if it cannot be parsed.
     */
    public boolean loadConfig() {
        File config = new File(this.getDataFolder() + File.separator
                + "config.yml");
        // A missing file is first written from the bundled defaults so the parse below has
        // something to read.
        if (!config.exists()) {
            this.saveDefaultConfig();
        }
            try {
                // Parsed into a throwaway configuration only to check the YAML; the values
                // actually used come from reloadConfig below.
                new YamlConfiguration().load(config);
            } catch (Exception e) {
                System.out.println("--- ---PCC --- ---");
                System.out.println("There was an error loading your configuration.");
                System.out.println("A detailed description of your error is shown below.");
                System.out.println("--- --- --- ---");
                e.printStackTrace();
                Bukkit.getPluginManager().disablePlugin(this);
                return false;
            }
            this.reloadConfig();
            loadConfiguration();
            return true;
    }
    /**
     * Copy the defaults again and save
     */
    public void loadConfiguration() {
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    public Integer getUsers() {
        return users;
    }

    public void setUsers(Integer users) {
        this.users = users;
    }

    public String getCommandAllowed() {
        return commandAllowed;
    }

    public void setCommandAllowed(String commandAllowed) {
        this.commandAllowed = commandAllowed;
    }
}
