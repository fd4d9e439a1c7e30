/*
 * Declares how rank listeners are added and removed, and how a rank change event is fired.
 */
package com.jalvania.entity;

import com.jalvania.events.RankSourceListener;

public interface IRankSource {

	public void addRankSourceListener(RankSourceListener listener);
	
	public void removeRankSourceListener(RankSourceListener listener);
	
	public void fireRankChangeEvent();
}
