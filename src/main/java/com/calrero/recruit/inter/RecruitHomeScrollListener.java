/*
 * Passes the recruit home list's new scroll state on as an int.
 */
package com.calrero.recruit.inter;

public interface RecruitHomeScrollListener {
    void onScrollStateChanged(int newState);
}
