/*
 * Carries no data, so receivers react to the type of the event alone.
 */
package com.calrero.recruit.event;

public class CheckUnReadCountEvent {
    public CheckUnReadCountEvent() {
    }
}
