package com.jalvania.events;

/**
 * 
 * 
 * This is the base event implementation
 * 
 */
public class BaseEventImp implements BaseEvent {
	private Object source;

	/**
	 * The source is stored as given; null is not rejected here.
	 */
	public BaseEventImp(Object source) {
		this.source = source;
	}

	@Override
	public Object getSource() {
		return source;
	}
}
