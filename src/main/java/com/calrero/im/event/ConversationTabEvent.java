/*
 * Holds an npsCode string fixed at construction, null when built with no argument.
 */
package com.calrero.im.event;

public class ConversationTabEvent {

    private String npsCode;
    public ConversationTabEvent() {
    }

    public ConversationTabEvent(String npsCode) {
        this.npsCode = npsCode;
    }

    public String getNpsCode() {
        return npsCode;
    }


}
