/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.calrero.swift.event;

public class EventBusException extends RuntimeException {

	private static final long serialVersionUID = -2912559384646531479L;

	public EventBusException(String detailMessage) {
        super(detailMessage);
    }
}
