/*
 * Callback interface whose resume method is called to continue a paused flow.
 */
package com.calrero.recruit.widget.multiinput;

public interface IRationale {
    /**
     * Resume perform.
     */
    void resume();


}
