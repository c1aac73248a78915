/*
 * Carries one public boolean, which stays false until a sender sets it.
 */
package com.calrero.apply.event;

public class ChatEvent {
	public boolean already;//是否已沟通
}
