// Stand-in for the Tingyun APM agent (com.networkbench): its monitored WebViewClient base. Plain WebViewClient here.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}
