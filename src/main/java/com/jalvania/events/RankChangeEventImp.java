package com.jalvania.events;

import com.jalvania.entity.IRankSource;
import com.jalvania.entity.Rank;

import java.util.List;

/**
 * This is the super event describing the event that is thrown during
 * a rank change that affects all other ranks.
 * 
 *
 */
public class RankChangeEventImp implements RankChangeEvent {

	private IRankSource src;
	private List<Rank> ranks;
	
	/**
	 * 
	 * This event is rank change event that happens to
	 * handle all the ranks under a source and all it's
	 * parent sources below.
	 * 
	 * @param src is the source that has changed
	 * @param ranks is the list of ranks that are the current
	 * ranks under this source and all parents sources below it
	 */
	public RankChangeEventImp(IRankSource src, List<Rank> ranks) {
		// The list is stored as given, not copied.
		this.src = src;
		this.ranks = ranks;
	}

	/**
	 * RTPlayerService casts this source to IRankRepo, so any source it receives must also be an
	 * IRankRepo.
	 */
	public Object getSource() {
		return src;
	}

	@Override
	public List<Rank> getRanks() {
		return ranks;
	}
}
