/*
 * Keeps registered signs in memory, keyed by sign id. It notifies one SignRepoListener after each
 * add and after each remove that finds the sign. Lookup by location scans all signs in turn, so
 * its cost grows with the number of signs.
 */
package com.fenlavio.repo;

import com.jalvania.JalvaNia;
import com.jalvania.entity.RTSign;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;

public class MemRTSignRepo implements IRTSignRepo {
    /**
     * Static, so every instance of this repo reads and writes the same set of signs.
     */
    private static final Map<Long, RTSign> rtSigns = new HashMap<>();
    private SignRepoListener listener;

    public MemRTSignRepo(SignRepoListener listener)
    {
        this.listener = listener;
    }

    @Override
    public RTSign getRTSignByLocation(Location loc) {
        for (RTSign item : rtSigns.values())
            if (item.getLocation().equals(loc))
                return item;

        return null;
    }

    @Override
    public void addRTSign(RTSign aSign) {
        // A sign whose id is already stored replaces the earlier one, and the listener is still
        // notified.
        rtSigns.put(aSign.getId(), aSign);
        listener.onChange();
    }

    @Override
    public void removeRTSign(RTSign aSign) {
        if (rtSigns.containsKey(aSign.getId())) {
            rtSigns.remove(aSign.getId());
            listener.onChange();
        }
        else
        {
            JalvaNia.logger.logToConsole("could not remove sign with id:"+aSign.getId(), ChatColor.RED);
        }
    }

    @Override
    public List<RTSign> allSigns()
    {
        return new ArrayList<>(rtSigns.values());
    }

}
