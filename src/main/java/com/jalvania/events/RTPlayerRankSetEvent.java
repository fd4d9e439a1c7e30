/*
 * Rank-set event exposing the rank before and after the change.
 */
package com.jalvania.events;

import com.jalvania.entity.Rank;

public interface RTPlayerRankSetEvent extends BaseEvent {

	public Rank getOldRank();
	
	public Rank getNewRank();
}
