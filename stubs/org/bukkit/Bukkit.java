// Stand-in for Bukkit's static entry point to the server: the host is not rebuilt here.
package org.bukkit;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static Server getPluginManager() {
        return server;
    }
}
