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
        // Matches anywhere in the lowercased message, so extra arguments or a prefix still get
        // caught.
        if(event.getMessage().toLowerCase().contains("/warp minapvp") || event.getMessage().toLowerCase().contains("/warps minapvp")||event.getMessage().toLowerCase().contains("/ewarp minapvp") || event.getMessage().toLowerCase().contains("/ewarps minapvp")){
            // Reads the static flag that only the repeating timer changes.
            if(!PCW.getAuxiliar()){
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
