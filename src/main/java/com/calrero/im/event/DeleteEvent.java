/*
 * Holds a toImId string that stays null until setToImId is called.
 */
package com.calrero.im.event;

public class DeleteEvent {
    private String toImId;

    public String getToImId() {
        return toImId;
    }

    public void setToImId(String toImId) {
        this.toImId = toImId;
    }
}
