// Stand-in for Bukkit's events: the player and block an event is about, and whether it is cancelled.
package org.bukkit.event;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class Event {
    private final Player player;
    private final Block block;
    /**
     * Any event cancels here, unlike Bukkit.
     */
    private boolean cancelled;

    public Event(Player player, Block block) {
        this.player = player;
        this.block = block;
    }

    public Player getPlayer() {
        return player;
    }

    public Block getBlock() {
        return block;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
