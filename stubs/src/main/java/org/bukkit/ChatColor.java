// Stand-in for Bukkit's ChatColor: the colours that JalvaNia uses.
package org.bukkit;

public enum ChatColor {
    AQUA('b'), BLUE('9'), DARK_PURPLE('5'), GREEN('a'), RED('c'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
