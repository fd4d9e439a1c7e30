package com.jalvania.events;

import com.jalvania.entity.RTPlayer;
import com.jalvania.entity.Rank;

public class RTPlayerRankSetEventImp implements RTPlayerRankSetEvent {

	private final RTPlayer player;
	private final Rank rank_old;
	private final Rank rank_new;
	
	/**
	 * 
	 * This event is meant to denote important information 
	 * regarding an ever that has occured.
	 * 
	 */
	public RTPlayerRankSetEventImp(RTPlayer player, Rank theOldRank, Rank theNewRank) {
		this.player = player;
		this.rank_old = theOldRank;
		this.rank_new = theNewRank;
	}
	
	/**
	 * The source is the player, so listeners cast getSource() to RTPlayer to learn whose rank
	 * changed.
	 */
	@Override
	public Object getSource() {
		return player;
	}

	@Override
	public Rank getOldRank() {
		return rank_old;
	}

	@Override
	public Rank getNewRank() {
		return rank_new;
	}

}
