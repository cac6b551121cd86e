// Stand-in for Bukkit's static entry point to the server (a host, not rebuilt).
package org.bukkit;

public final class Bukkit {
    static Server server;

    public static Server getServer() { return server; }

    /**
     * Returns the server itself, unlike Bukkit's PluginManager.
     */
    public static Server getPluginManager() { return server; }
}
