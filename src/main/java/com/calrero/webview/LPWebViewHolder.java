package com.calrero.webview;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Log;
import android.webkit.WebView;

/**
 * 应用内 WebView 的持有者。启动时 init：记下 application context，并在主线程空闲时预热一次
 * WebView 内核，首个 H5 页面打开更快
 */
public class LPWebViewHolder {

    private static final String TAG = "LPWebViewHolder";

    private static LPWebViewHolder instance;

    private final Context context;

    private LPWebViewHolder(Context context) {
        this.context = context;
    }

    /**
     * 在主线程调用，只有第一次生效
     */
    public static void init(Context context) {
        if (instance != null) {
            return;
        }
        instance = new LPWebViewHolder(context.getApplicationContext());
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                try {
                    new WebView(instance.context).destroy();
                } catch (RuntimeException e) {
                    // 没有可用的 WebView 实现时，等页面打开再报错
                    Log.w(TAG, "WebView warm up failed: " + e);
                }
                return false;
            }
        });
    }
}
