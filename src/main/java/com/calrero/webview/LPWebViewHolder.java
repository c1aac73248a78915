/*
 * Keeps one process-wide holder, created by init, that hands out LPWebView instances and prepares
 * the next one when the thread's queue is idle. It also owns the domain list and cache directory
 * that LPWebViewClient uses. getInstance returns null until init has run, and LPWebViewClient
 * checks for that. Looper.myQueue() is the calling thread's queue, so the idle work runs on
 * whichever thread called init or getLPWebView.
 */
package com.calrero.webview;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用内 WebView 的持有者。启动时 init：记下 application context，并在主线程空闲时预热一次
 * WebView 内核，首个 H5 页面打开更快
 */
public class LPWebViewHolder {

    private static final String TAG = "LPWebViewHolder";

    private static LPWebViewHolder instance;

    private final Context context;

    // WebView 在自己的线程里查拦截，所以用线程安全的列表
    private final List<String> interceptUrlList = new CopyOnWriteArrayList<>();

    /**
     * Built ahead of time by the idle handler in getLPWebView, or null when none is ready.
     */
    private LPWebView preparedWebView;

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
        // Keeps the application context, so the holder never retains the activity that called
        // init.
        instance = new LPWebViewHolder(context.getApplicationContext());
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                try {
                    // Creating and destroying a throwaway WebView loads the engine once, so the
                    // first real page does not pay that cost.
                    new WebView(instance.context).destroy();
                } catch (RuntimeException e) {
                    // 没有可用的 WebView 实现时，等页面打开再报错
                    Log.w(TAG, "WebView warm up failed: " + e);
                }
                // Returning false removes the handler after this single run.
                return false;
            }
        });
    }

    public static LPWebViewHolder getInstance() {
        return instance;
    }

    /**
     * 换上静态资源走本地缓存的域名列表（url 包含其中一项即拦截）
     */
    public LPWebViewHolder setInterceptUrlList(List<String> urls) {
        // The final list is emptied and refilled in place; null leaves it empty.
        interceptUrlList.clear();
        if (urls != null) {
            interceptUrlList.addAll(urls);
        }
        return this;
    }

    /**
     * 在主线程调用。有预先建好的就交出它，否则新建一个；随后在空闲时备好下一个
     */
    public LPWebView getLPWebView() {
        LPWebView webView = preparedWebView;
        // Clearing the field before returning means one prepared view is never handed out twice.
        preparedWebView = null;
        if (webView == null) {
            webView = new LPWebView(context);
        }
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (preparedWebView == null) {
                    try {
                        preparedWebView = new LPWebView(context);
                    } catch (RuntimeException e) {
                        Log.w(TAG, "WebView prepare failed: " + e);
                    }
                }
                // One-shot as in init. If an earlier handler already filled preparedWebView, this
                // one leaves it alone.
                return false;
            }
        });
        return webView;
    }

    /**
     * 页面销毁时调用：把交出去的 WebView 从所在布局上摘下
     */
    public void remove(LPWebView webView) {
        if (webView == null) {
            return;
        }
        // The view is only detached, not destroyed. A view without a parent is left as is.
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
    }

    boolean isInterceptUrl(String url) {
        for (String item : interceptUrlList) {
            // This is a substring match anywhere in the url. Null and empty entries are skipped.
            if (item != null && !item.isEmpty() && url.contains(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 资源 url 对应的缓存文件，文件名取 url 的 md5
     */
    File getCacheFile(String url) {
        String name;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes());
            // %032x pads with leading zeros, so the name is always 32 hex digits even when the
            // digest starts with zero bytes.
            name = String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            // The fallback name is the hex of the string hash, which is shorter and more likely to
            // collide.
            name = Integer.toHexString(url.hashCode());
        }
        // Files live under lp_web_res in the app cache dir; download creates that directory when
        // it is missing.
        return new File(new File(context.getCacheDir(), "lp_web_res"), name);
    }
}
