/*
 * Holds one int type, set by the constructor; what its values mean is left to senders and
 * receivers.
 */
package com.calrero.recruit.event;

public class DQFreshEvent {

    public int type;

    public DQFreshEvent (int type){
        this.type = type;
    }


}
