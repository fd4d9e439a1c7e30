/*
 * Tracks players in a static HashMap keyed by RTPlayer.getId, so every instance shares one set of
 * players.
 */
package com.jalvania;

import com.jalvania.entity.RTPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RTPlayerContext implements IRTPlayerContext{

    private static final HashMap<Integer, RTPlayer> players = new HashMap<>();

    public RTPlayerContext(){}

    @Override
    public void addPlayer(RTPlayer aPlayer) {
        // Adding a player whose id is already present replaces the earlier entry.
        players.put(aPlayer.getId(), aPlayer);
    }

    @Override
    public void removePlayer(RTPlayer aPlayer) {
        players.remove(aPlayer.getId());
    }

    @Override
    public void removeAllPlayers()
    {
        players.clear();
    }

    @Override
    public int getPlayerCount()
    {
        return players.size();
    }

    @Override
    public RTPlayer getPlayerById(int id)
    {
        // Returns null when no player has that id.
        return players.get(id);
    }

    @Override
    public List<RTPlayer> allPlayers() {
        // Returns a copy, so callers can change the list without affecting the map.
        return new ArrayList<>(players.values());
    }
}
