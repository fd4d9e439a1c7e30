// Stand-in for Bukkit's static entry point: holds the stand-in server.
package org.bukkit;

public final class Bukkit {
    private static volatile Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /**
     * Replaces any set server; Bukkit's throws once one is set.
     */
    public static void setServer(Server aServer) {
        server = aServer;
    }
}
