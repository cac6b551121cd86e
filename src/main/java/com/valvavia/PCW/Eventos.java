package com.valvavia.PCW;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Blocks warp commands to the minapvp region while the timer in PCW has it closed, so players
 * cannot reach it before enough are online.
 */
public class Eventos implements Listener {

    private PCW plugin;
    public Eventos(PCW plugin){
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerCommandPreprocessEvent(PlayerCommandPreprocessEvent event){
        Player p = event.getPlayer();
        // Matches anywhere in the lowercased message, spaces collapsed and a namespace such as
        // essentials: dropped, so extra arguments or a prefix still get caught.
        String m = event.getMessage().toLowerCase().replaceAll("\\s+", " ").replaceAll("/\\S*:", "/");
        if(m.contains("/warp minapvp") || m.contains("/warps minapvp")||m.contains("/ewarp minapvp") || m.contains("/ewarps minapvp")){
            // Reads the static flag that the repeating timer and onDisable change.
            if(!PCW.isOpen()){
                event.setCancelled(true);
                p.sendMessage("§cYou do not have permission to do that!");
            }
        }
    }

    public PCW getPlugin() {
        return plugin;
    }

    public void setPlugin(PCW plugin) {
        this.plugin = plugin;
    }
}
