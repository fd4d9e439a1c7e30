/*
 * Declares the store of tracked players: add, remove, look up by integer id, and list all.
 */
package com.fenlavio.repo;

import com.jalvania.entity.RTPlayer;

import java.util.List;

public interface IRTPlayerRepo {

    public void addRTPlayer(RTPlayer aPlayer);
    public void removeRTPlayer(RTPlayer aPlayer);
    public RTPlayer getRTPlayerById(int id);
    public List<RTPlayer> allPlayers();

}
