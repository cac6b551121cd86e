// Stand-in for Bukkit's Listener: holds event handlers for the host server.
package org.bukkit.event;

public interface Listener {}
