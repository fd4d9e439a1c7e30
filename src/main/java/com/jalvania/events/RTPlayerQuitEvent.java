/*
 * Event carrying the player who quit, passed to quit listeners.
 */
package com.jalvania.events;

import com.jalvania.entity.RTPlayer;

public interface RTPlayerQuitEvent {

	public RTPlayer getPlayer();
}
