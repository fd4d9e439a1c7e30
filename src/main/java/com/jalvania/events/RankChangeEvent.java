package com.jalvania.events;

import com.jalvania.entity.Rank;

import java.util.List;

/**
 * Listeners get the whole current rank list, not just the rank that changed.
 */
public interface RankChangeEvent extends BaseEvent {

	/**
	 * @return the list of ranks that is the current ranks
	 * available to this source.
	 */
	public List<Rank> getRanks();
}
