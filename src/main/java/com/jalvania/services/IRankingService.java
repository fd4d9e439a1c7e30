package com.jalvania.services;

import com.jalvania.entity.RTPlayer;
import com.jalvania.entity.Rank;
import com.jalvania.entity.Rankable;

import java.util.List;

/**
 * Failures in add, remove and buy come back as a RankTransaction rather than as exceptions.
 */
public interface IRankingService {

	public List<Rank> ranks();
	
	/**
	 * Clears every rank in the repo; players keep whatever rank they currently hold.
	 */
	public void resetRanks();
	
	public RankTransaction addRank(Rank rank);
	
	public RankTransaction removeRank(Rank rank);
	
	public int getRankCount();

	/**
	 * This should be called when a Rank has been added.
	 * 
	 * @param name
	 * @return true if rank is added to the repo.
	 */
	public boolean isValidRank(String name);
	
	/**
	 * This method should be called when a player request to purchase some rank with their money.
	 * @param aPlayer
	 * @param aRank
	 * @return the success of the transaction
	 */
	public RankTransaction buyRank(Rankable aPlayer, Rank aRank);
	
	/**
	 * This method is called when a rank change has occured
	 * by OP. It iterates through the list of players and
	 * assigns the default rank to players without a rank.
	 * 
	 * @param players
	 * @param ranks
	 * @return the result of the refresh
	 */
	public boolean refreshRTPlayerRanks(List<RTPlayer> players, List<Rank> ranks);
	
}
