/*
 * Carries two counts, newPeople then interestedMe, in constructor order; both are plain ints with
 * no range checks.
 */
package com.calrero.recruit.event;

public class UpdateConversationReadPointEvent {
    public int newPeople;
    public int interestedMe;
    public UpdateConversationReadPointEvent(int newPeople, int interestedMe) {
        this.newPeople = newPeople;
        this.interestedMe = interestedMe;
    }
}
