/*
 * A WebView that passes each scroll change to an optional listener, so the page around it can
 * react to how far the content has scrolled.
 */
package com.calrero.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 应用内的 WebView：页面滚动时通知 ScrollChangedListener（标题栏随滚动渐变等）
 */
public class LPWebView extends WebView {

    private ScrollChangedListener changedListener;

    public LPWebView(Context context) {
        super(context);
    }

    public LPWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LPWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 传 null 取消监听
     */
    public void setChangedListener(ScrollChangedListener listener) {
        changedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, then the listener gets the same offsets. With no listener
        // set, scrolling behaves as in a plain WebView.
        super.onScrollChanged(l, t, oldl, oldt);
        if (changedListener != null) {
            changedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Receives the new horizontal and vertical positions, then the old ones, in the same order as
     * View.onScrollChanged.
     */
    public interface ScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
