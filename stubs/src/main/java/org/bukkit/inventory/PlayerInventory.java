// Stand-in for Bukkit's PlayerInventory: the items given to a player, in order.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class PlayerInventory {
    private final List<ItemStack> items = new ArrayList<>();

    /**
     * No stacking or limit, unlike Bukkit.
     */
    public synchronized void addItem(ItemStack item) {
        items.add(item);
    }

    /** Takes out the last item of that type, or returns null when there is none. */
    public synchronized ItemStack takeLast(Material type) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getType() == type) {
                return items.remove(i);
            }
        }
        return null;
    }
}
