// Stand-in for Bukkit's Material: the block and item types that the stand-in world holds.
package org.bukkit;

public enum Material {
    AIR, SIGN, SIGN_POST, WALL_SIGN
}
