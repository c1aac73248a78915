// Stand-in for the Tencent X5 browser SDK's WebView (com.tencent.smtt.sdk). The app only matches
// its class name when inflating views; like the SDK's, it is a FrameLayout (the X5 core is absent).
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
