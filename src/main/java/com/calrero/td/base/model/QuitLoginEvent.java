/*
 * Event object with an end flag that defaults to false.
 */
package com.calrero.td.base.model;

public class QuitLoginEvent {

    private boolean isEnd;

    public QuitLoginEvent() {

    }

    public QuitLoginEvent(boolean isEnd) {
        this.isEnd = isEnd;
    }

}
