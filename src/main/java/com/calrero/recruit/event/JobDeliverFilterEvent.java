/*
 * Carries one int index, set at construction and read as a public field.
 */
package com.calrero.recruit.event;

public class JobDeliverFilterEvent {

    public int index;

    public JobDeliverFilterEvent(int index){
        this.index = index;
    }



}
