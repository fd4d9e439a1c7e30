// Stand-in for a Bukkit block: its type and, for a sign, its four lines.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {
    private final Location location;
    private volatile Material type = Material.AIR;
    private final String[] lines = {"", "", "", ""};

    public Block(Location location) {
        this.location = location;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public Location getLocation() {
        return location;
    }

    /** A snapshot of the sign on this block, or null when it is not a sign. */
    public Sign getState() {
        return type == Material.SIGN_POST || type == Material.WALL_SIGN ? new Sign(this) : null;
    }

    public synchronized String[] getLines() {
        return lines.clone();
    }

    public synchronized void setLines(String[] newLines) {
        System.arraycopy(newLines, 0, lines, 0, lines.length);
    }
}
