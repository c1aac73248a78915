/*
 * Empty class with only a no-argument constructor, so an instance carries no data beyond its type.
 */
package com.calrero.live.event;

public class EventAppBackground {
	public EventAppBackground() {

	}

}
