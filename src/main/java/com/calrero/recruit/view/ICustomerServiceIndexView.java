package com.calrero.recruit.view;

/**
 * Starts a video chat of a given type or reports an invalid time.
 */
public interface ICustomerServiceIndexView {

    void startChatVideo(int type);

    void invalidTime(boolean isSave, boolean isRefresh, String error);
}
