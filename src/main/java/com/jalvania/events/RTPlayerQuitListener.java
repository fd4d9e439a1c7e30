/*
 * Single-callback listener receiving the event raised when a player quits.
 */
package com.jalvania.events;

public interface RTPlayerQuitListener {

	public void onPlayerQuit(RTPlayerQuitEvent evt);
}
