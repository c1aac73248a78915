// Stand-in for the Tingyun APM agent (com.networkbench): JS error monitor for WebViews. Does nothing.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;

public class NBSWebChromeClient {

    public static void initJSMonitor(WebView webView, int taskType) {
    }
}
