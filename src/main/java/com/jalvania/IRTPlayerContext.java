/*
 * Holds the tracked players keyed by integer id, with add, remove, clear, count and lookup
 * operations.
 */
package com.jalvania;

import com.jalvania.entity.RTPlayer;

import java.util.List;

public interface IRTPlayerContext {

    public List<RTPlayer> allPlayers();

    public void addPlayer(RTPlayer p);

    public void removePlayer(RTPlayer p);

    public void removeAllPlayers();

    public int getPlayerCount();

    public RTPlayer getPlayerById(int id);
    
}
