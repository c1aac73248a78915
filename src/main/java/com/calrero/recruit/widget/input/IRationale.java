package com.calrero.recruit.widget.input;

/**
 * Passed with a rationale callback; calling resume continues the held task.
 */
public interface IRationale {

    /**
     * Resume the task.
     */
    void resume();
}
