/*
 * Keeps ranks in memory, keyed by rank name, and acts as a rank source. Adding or removing a rank
 * sends each registered listener a change event that carries a snapshot of all ranks. The rank map
 * and the listener set are both static, so all instances share them.
 */
package com.fenlavio.repo;

import com.jalvania.entity.IRankSource;
import com.jalvania.entity.Rank;
import com.jalvania.events.RankChangeEventImp;
import com.jalvania.events.RankSourceListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MemRankRepo implements IRankRepo, IRankSource {

    private static final HashMap<String, Rank> ranks = new HashMap<>();
    private static final Set<RankSourceListener> listeners = new HashSet<>();

    @Override
    public Rank getRankByName(String aName){
        if (ranks.containsKey(aName))
            return ranks.get(aName);
        return null;
    }

    @Override
    public void addRank(Rank aRank) {
        // Keyed by getName, so adding a rank with an existing name replaces the earlier rank.
        ranks.put(aRank.getName(), aRank);
        fireRankChangeEvent();
    }

    @Override
    public void removeRank(Rank aRank) {
        ranks.remove(aRank.getName());
        fireRankChangeEvent();
    }
    
    @Override
    public List<Rank> allRanks(){
        return new ArrayList<>(ranks.values());
    }

    @Override
    public void clear() {
        // Unlike add and remove, clearing fires no change event.
        ranks.clear();
    }

    @Override
    public Rank getDefaultRank()
    {
        Rank defaultRank = getRankByName(Rank.DEFAULT_RANK);
        if (defaultRank != null && defaultRank.isValid()) {
            return defaultRank;
        }
        else {
            return null;
        }
    }

    @Override
    public void removeRankSourceListener(RankSourceListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addRankSourceListener(RankSourceListener listener) {
        listeners.add(listener);
    }

    @Override
    public void fireRankChangeEvent(){
        // Taken once before the loop, so each listener gets its own event but all share the same
        // list. It shadows the static map of the same name.
        List<Rank> ranks = allRanks();
        for (RankSourceListener item : listeners) {
            item.onRankChange(new RankChangeEventImp(this, ranks));
        }
    }
}
