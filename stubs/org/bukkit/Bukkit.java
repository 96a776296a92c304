// Stand-in for the Paper (Bukkit) API: the members the plug-in calls.
package org.bukkit;

public final class Bukkit {

    private static Server server;

    public static void setServer(Server server) {
        // Overwrites any earlier server, whereas Bukkit throws on a second set.
        Bukkit.server = server;
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }
}
