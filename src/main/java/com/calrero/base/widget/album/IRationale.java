/*
 * A single resume callback, handed to IRationaleListener.onRationale.
 */
package com.calrero.base.widget.album;

public interface IRationale {
    void resume();
}
