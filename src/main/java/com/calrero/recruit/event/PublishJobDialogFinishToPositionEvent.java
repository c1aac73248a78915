/*
 * Holds one isJump flag; the constructor always overwrites its false initializer.
 */
package com.calrero.recruit.event;

public class PublishJobDialogFinishToPositionEvent {

    public boolean isJump = false;

    public PublishJobDialogFinishToPositionEvent(boolean isJump) {
        this.isJump = isJump;
    }

}
