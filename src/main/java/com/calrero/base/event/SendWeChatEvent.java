/*
 * Carries an oppositeImId string with a plain getter and setter; it stays null until set.
 */
package com.calrero.base.event;

public class SendWeChatEvent {

    private String oppositeImId;

    public String getOppositeImId() {
        return oppositeImId;
    }

    public void setOppositeImId(String oppositeImId) {
        this.oppositeImId = oppositeImId;
    }
}
