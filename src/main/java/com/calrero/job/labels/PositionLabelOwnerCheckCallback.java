/*
 * Passed to the bridge's toCheckLabelViewForOwner hook, which reports back by calling confirm.
 */
package com.calrero.job.labels;

public interface PositionLabelOwnerCheckCallback {

    /**
     * 回调
     */
    void confirm();
}
