/*
 * Quit event that returns exactly the player given to its constructor, null included.
 */
package com.jalvania.events;

import com.jalvania.entity.RTPlayer;

public class RTPlayerQuitEventImp implements RTPlayerQuitEvent {
	private RTPlayer player;
	
	public RTPlayerQuitEventImp(RTPlayer player) {
		this.player = player;
	}

	@Override
	public RTPlayer getPlayer() {
		return player;
	}

}
