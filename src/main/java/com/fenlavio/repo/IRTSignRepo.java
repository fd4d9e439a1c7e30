/*
 * Declares the store of registered signs: find one by exact block location, add, remove, or list
 * them all.
 */
package com.fenlavio.repo;

import com.jalvania.entity.RTSign;

import java.util.List;

import org.bukkit.Location;

public interface IRTSignRepo {
    public RTSign getRTSignByLocation(Location loc);
    public void addRTSign(RTSign aSign);
    public void removeRTSign(RTSign aSign);
    public List<RTSign> allSigns();
}
