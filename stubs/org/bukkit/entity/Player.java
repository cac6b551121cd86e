// Stand-in for Bukkit's Player: a player online on the host server, which is not rebuilt here.
package org.bukkit.entity;

public record Player(String name) {
    public void sendMessage(String message) { System.out.println("to " + name + ": " + message); }
}
