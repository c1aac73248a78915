/*
 * Wraps one int count in the public field mCount, set by the constructor.
 */
package com.calrero.recruit.event;

public class UpdateCustomCountEvent {

    public UpdateCustomCountEvent(int count) {
        this.mCount = count;
    }

    public int mCount;
}
