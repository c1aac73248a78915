/*
 * Holds one toImId string set by the constructor; the no-argument form leaves it null.
 */
package com.calrero.im.event;

public class ConversationFavorEvent {
    public String getToImId() {
        return toImId;
    }

    private String toImId;

    public ConversationFavorEvent(String toImId) {
        this.toImId = toImId;
    }

    public ConversationFavorEvent() {
    }
}
