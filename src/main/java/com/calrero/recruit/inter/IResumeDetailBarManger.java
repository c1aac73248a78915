/*
 * Each show method toggles one action on the resume detail bar; collect sets the collected state,
 * and resetAll resets the bar in a single call.
 */
package com.calrero.recruit.inter;

public interface IResumeDetailBarManger {

    void showBackCheck(boolean isShow);

    void showReport(boolean isShow);

    void showShare(boolean isShow);

    void showRemark(boolean isShow);

    void showMore(boolean isShow);

    void showRemarkPoint(boolean isShow);

    void showCollect(boolean isShow);

    void collect(boolean isCollected);

    void resetAll();
}
