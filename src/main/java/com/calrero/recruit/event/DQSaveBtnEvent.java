/*
 * Carries one boolean, enable, given at construction and read directly as a public field.
 */
package com.calrero.recruit.event;

public class DQSaveBtnEvent {

    public boolean enable;

    public DQSaveBtnEvent (boolean enable){
        this.enable = enable;
    }


}
