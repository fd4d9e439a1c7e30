package com.jalvania.events;

/**
 * 
 * This represents an object listening to rank change
 * events that occur on a rank source.
 * 
 * 
 */
public interface RankSourceListener {

	/**
	 * Both RTPlayerService and RankingService implement this callback.
	 */
	public void onRankChange(RankChangeEvent evt);
}
