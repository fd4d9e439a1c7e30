/*
 * Adapts an IRTPlayerContext to the IRTPlayerRepo interface by forwarding each call to the context
 * given at construction. Removal also calls quit on the player after taking it out of the context.
 */
package com.fenlavio.repo;

import com.jalvania.IRTPlayerContext;
import com.jalvania.entity.RTPlayer;

import java.util.List;

public class MemRTPlayerRepo implements IRTPlayerRepo {

    private final IRTPlayerContext playerContext;

    public MemRTPlayerRepo(IRTPlayerContext playerContext){
        this.playerContext = playerContext;
    }

    @Override
    public void addRTPlayer(RTPlayer aPlayer) {
        playerContext.addPlayer(aPlayer);
    }
    
    @Override
    public void removeRTPlayer(RTPlayer aPlayer) {
       playerContext.removePlayer(aPlayer);
       // Every removal through this repo also quits the player; removing straight through the
       // context skips that step.
       aPlayer.quit();
    }

    @Override
    public RTPlayer getRTPlayerById(int id) {
        return playerContext.getPlayerById(id);
    }
    
    @Override
    public List<RTPlayer> allPlayers() {
        return playerContext.allPlayers();
    }
    
}
