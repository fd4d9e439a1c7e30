// Stand-in for Vault's Permission: the group calls that JalvaNia makes; the stand-in server implements it.
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

/**
 * Vault's class declares many more methods.
 */
public abstract class Permission {
    public abstract String[] getGroups();

    public abstract boolean playerAddGroup(Player player, String group);

    public abstract boolean playerRemoveGroup(Player player, String group);
}
