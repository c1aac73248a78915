/*
 * Supplies the host app's settings for the security page: WebView setup, status bar height and
 * translucency, title bar and back button appearance, and the button click callback.
 */
package com.calrero.safe;

import android.webkit.WebView;

public interface SafeAlertConfig {
    void configWebView(WebView webView);

    int getStatusHeight();

    /**
     * 状态栏是否透明
     */
    boolean isTanslucentStatus();

    /**
     * 回调事件
     */
    SafeAlertCallback getCallback();

    /**
     * 是否有标题栏
     */
    boolean hasTitleBar();

    int getTitleBarTextColor();

    int getTitleBarTextSize();

    int getTitleBarBgRes();

    /**
     * 是否有返回按钮
     */
    boolean hasBackMenu();

    int getBackMenuRes();

}
