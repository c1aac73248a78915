/*
 * Passed into the bridge's back and save dialog factories so they can report a confirmation.
 */
package com.calrero.job.labels;

public interface PositionLabelDialogCallback {

    /**
     * 回调
     */
    void confirm();
}
