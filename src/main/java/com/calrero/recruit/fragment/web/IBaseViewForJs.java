/*
 * Lets web-page code set a host's activity tag, right-side title and received page title.
 */
package com.calrero.recruit.fragment.web;

import android.webkit.WebView;

public interface IBaseViewForJs {

    void setActivityTag(String tag);

    /**
     * 显示h5标题
     */
    void showRightTitle();

    void showRightTitle(String key);

    void onReceivedTitle(WebView view, String title);

}
