// Stand-in for Bukkit's Sign block state: lines are set on the snapshot and written back by update().
package org.bukkit.block;

public class Sign {
    private final Block block;
    private final String[] lines;

    public Sign(Block block) {
        this.block = block;
        this.lines = block.getLines();
    }

    public String getLine(int index) {
        return lines[index];
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }

    /**
     * Always true, unlike Bukkit.
     */
    public boolean update() {
        block.setLines(lines);
        return true;
    }
}
