/*
 * Single callback that reports whether switching to the recruit side completed.
 */
package com.calrero.apply.inter.view;

public interface ISwitchToRecruitActivityView {
    void onSwitchComplete(boolean switchComplete);
}
