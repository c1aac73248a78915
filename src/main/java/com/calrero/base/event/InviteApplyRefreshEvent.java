/*
 * A marker class with no fields; its type alone is the whole message.
 */
package com.calrero.base.event;

public class InviteApplyRefreshEvent {
    public InviteApplyRefreshEvent() {
    }
}
