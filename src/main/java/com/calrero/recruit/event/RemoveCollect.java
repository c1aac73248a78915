/*
 * Carries one resId string, set by the constructor and left public and mutable.
 */
package com.calrero.recruit.event;

public class RemoveCollect {
    public RemoveCollect(String resId) {
        this.resId = resId;
    }

    public String resId;
}
