/*
 * Subclass of WebView whose constructors and onFinishInflate only forward to WebView, adding no
 * behaviour of its own. It gives other views and layouts one shared type to use or extend.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class RecruitBaseWebView extends WebView {

    public RecruitBaseWebView(Context context) {
        super(context);

    }

    public RecruitBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public RecruitBaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public RecruitBaseWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

}
