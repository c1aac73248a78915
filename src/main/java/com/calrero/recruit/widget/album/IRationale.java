/*
 * Callback object with one no-argument resume method.
 */
package com.calrero.recruit.widget.album;

public interface IRationale {
    void resume();
}
