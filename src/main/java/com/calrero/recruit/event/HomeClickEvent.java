/*
 * Two public flags with no constructor; both stay false until a sender sets them.
 */
package com.calrero.recruit.event;

public class HomeClickEvent {

    public boolean isRefresh;
    public boolean isScrollToRefreshClick;
}
