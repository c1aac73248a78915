/*
 * Carries a mute flag that is fixed in the constructor and read through isMute.
 */
package com.calrero.apply.event;

public class SecretaryStatusEvent {

    private boolean isMute;

    public SecretaryStatusEvent(boolean isMute){
        this.isMute = isMute;
    }

    public boolean isMute(){
        return isMute;
    }
}
