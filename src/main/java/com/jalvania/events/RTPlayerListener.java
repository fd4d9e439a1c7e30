/*
 * Callbacks for a player's timespan expiry, rank change and quitting.
 */
package com.jalvania.events;

public interface RTPlayerListener {
	
	public void onTimespanExpire(BaseEvent evt);
	
	public void onRankSet(RTPlayerRankSetEvent evt);	
	
	public void onPlayerQuit(RTPlayerQuitEvent evt);
	
}
