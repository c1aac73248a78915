/*
 * Handle with one method, resume, passed to IRationaleListener.onRationale.
 */
package com.calrero.recruit.widget.select;

public interface IRationale {

    void resume();
}
