package com.jalvania.events;

/**
 * This is the base event interface
 * 
 */
public interface BaseEvent {

	/**
	 * Returns the object that raised the event, as given to the implementation.
	 */
	public Object getSource();
}
