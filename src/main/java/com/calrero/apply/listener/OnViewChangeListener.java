/*
 * Single callback receiving an int position when the view changes.
 */
package com.calrero.apply.listener;

public interface OnViewChangeListener {
    void OnViewChange(int position);
}
