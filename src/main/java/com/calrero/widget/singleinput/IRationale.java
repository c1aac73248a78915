/*
 * Handle given to a rationale listener; calling resume lets completion go on.
 */
package com.calrero.widget.singleinput;

public interface IRationale {

    /**
     * 恢复
     */
    void resume();
}
