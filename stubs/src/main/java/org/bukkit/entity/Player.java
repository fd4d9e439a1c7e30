// Stand-in for a Bukkit player: a command sender with a name, an entity id and an inventory.
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
    private final Server server;
    private final String name;
    private final int entityId;
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(Server server, String name, int entityId, boolean op) {
        this.server = server;
        this.name = name;
        this.entityId = entityId;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    public int getEntityId() {
        return entityId;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // An op holds every permission here, while Bukkit can still deny ops a permission whose
        // default excludes them.
        return op || server.isDefaultPermission(permission);
    }
}
