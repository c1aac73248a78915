/*
 * Pairs an int position with a resId string, both set by the constructor and left public.
 */
package com.calrero.recruit.event;

public class ResumeShowPositionEvent {

    public int position;
    public String resId;

    public ResumeShowPositionEvent (int position, String resId){
        this.position = position;
        this.resId = resId;
    }

}
