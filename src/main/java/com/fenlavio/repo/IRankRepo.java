package com.fenlavio.repo;

import com.jalvania.entity.IRankSource;
import com.jalvania.entity.Rank;

import java.util.List;

/**
 * Rank storage that is also an IRankSource, so rank listeners can be registered on the same
 * object.
 */
public interface IRankRepo extends IRankSource {

    public Rank getRankByName(String name);
    public void addRank(Rank rank);
    public void removeRank(Rank rank);
    public List<Rank> allRanks();
    public void clear();

    /**
     * Gets the `Default` rank for the server. Note the default rank must have the name of "Default" and be a valid rank for jalvania or null will be returned.
     */
    public Rank getDefaultRank();
}
