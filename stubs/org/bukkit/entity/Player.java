// Stand-in for Bukkit's Player.
package org.bukkit.entity;

public record Player(String name) {
    public void sendMessage(String message) { System.out.println("to " + name + ": " + message); }
}
