/*
 * Hosts a full-screen, transparent WebView that loads the URL passed in the intent and reports
 * each loading stage to OnlineH5ActivityManager, keyed by the activity ID. Page scripts talk back
 * through callbackFromH5, whose commands are relayed to the manager on the main thread and can
 * close the screen. The activity finishes itself on a load error, on an about:blank page reached
 * without a redirect, on a closeWebView command, or when the original URL has not finished loading
 * within the timeout. mHandler is shared by the JavaScript bridge, the timeout and onDestroy,
 * which clears it.
 */
package com.calrero.td.base.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calrero.core.utils.LPScreenUtils;
import com.calrero.td.base.R;
import com.calrero.td.base.manager.OnlineH5ActivityManager;
import com.calrero.webview.LPWebView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.widget.activity.AutoTLogAppCompatActivity;

public class OnlineH5Activity extends AutoTLogAppCompatActivity {

    private LPWebView mWebView;

    private String originUrl;
    private String activityId;
    /**
     * Last URL intercepted in shouldOverrideUrlLoading; it stays null until a navigation is
     * intercepted, and only while it is null does reaching about:blank close the page.
     */
    private String redirectUrl;

    /**
     * ID of the load-timeout message, the only message sent to mHandler; removing it by this ID
     * cancels the pending close.
     */
    private final int msg_load_time_out = 0x198;
    /**
     * 3 * 1000 = 3000 ms that the original URL may take between onPageStarted and onPageFinished
     * before the activity closes.
     */
    private final long loadTimeOutMills = 3 * 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.online_h5_activity);
        // initViews must run before initData, which loads the URL into mWebView.
        initViews();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initWindow() {
        // Portrait is requested on every API level except 26 (O).
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        LPScreenUtils.setFullScreenTransparentWindow(getWindow());
    }

    protected void initViews() {
        mWebView = (LPWebView) findViewById(R.id.wv_content);
        // Colour 0 is fully transparent, and the background drawable's alpha is zeroed as well so
        // only the page content is drawn over the transparent window.
        mWebView.setBackgroundColor(0); // 设置背景色
        mWebView.getBackground().setAlpha(0);
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setSupportZoom(false);

        // Mixed-content mode exists from API 21; compatibility mode lets an HTTPS page load some
        // HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.setWebViewClient(new WiOfferClient());

        // Exposes this activity's @JavascriptInterface methods to page scripts as the global
        // object tongdao, so a page calls tongdao.callbackFromH5(cmd).
        mWebView.addJavascriptInterface(OnlineH5Activity.this, "tongdao");
    }

    private void initData() {
        originUrl = getIntent().getStringExtra("h5_activity_url");
        activityId = getIntent().getStringExtra("activity_id");
        // Without a URL there is nothing to show, so the activity closes; activityId may still be
        // null and is passed on as-is.
        if (originUrl != null) {
            OnlineH5ActivityManager.getInstance().onPreload(activityId, mWebView, originUrl);
            mWebView.loadUrl(originUrl);
        } else
            finish();
    }

    //给js调用
    @JavascriptInterface
    public void callbackFromH5(final String cmd) {
        // WebView runs bridge methods off the main thread, so only the analytics hook runs here,
        // and exceptions from it are swallowed so the command is still handled.
        try {
            AspectExecution.handInnerMsCid(cmd);
        } catch (Exception e) {
        }

        // Work is posted to mHandler to run on the main thread; a null or empty command is
        // dropped, any other goes to the manager, and closeWebView also closes the screen after
        // the manager has seen it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(cmd))
                    return;
                OnlineH5ActivityManager.getInstance().onCallbackFromH5(activityId, cmd);
                if ("closeWebView".equals(cmd))
                    finish();
            }
        });
    }

    final class WiOfferClient extends NBSWebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            finish();//页面出错，关闭当前页面
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Any finished page cancels the timeout, not only the original; example: origin
            // redirects to B, and B finishing at 2 s removes the close armed for origin.
            mHandler.removeMessages(msg_load_time_out);
            OnlineH5ActivityManager.getInstance().onLoadFinished(activityId, view, url);
            if ("about:blank".equals(url) && redirectUrl == null) { //如果是"about:blank" 并且没有进行跳转，关闭页面
                finish();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Only the original URL arms the 3000 ms close, so later redirected pages never start
            // a new timeout; when it fires, mHandler's callback calls finish().
            if (originUrl.equals(url))
                mHandler.sendEmptyMessageDelayed(msg_load_time_out, loadTimeOutMills);
            OnlineH5ActivityManager.getInstance().onLoadStarted(activityId, view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is intercepted: the URL is recorded, announced to the manager as a
            // preload and loaded in this same WebView; returning true tells WebView the app
            // handled it.
            redirectUrl = url;
            OnlineH5ActivityManager.getInstance().onPreload(activityId, view, url);
            view.loadUrl(url);
            return true;
        }
    }

    final class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning false leaves alert() dialogs to WebView's default handling.
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // With cancelable=false in the intent the back press is swallowed; the extra defaults to
        // true.
        if (getIntent().getBooleanExtra("cancelable", true)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
        // A null token drops every pending runnable and the timeout message, so no queued bridge
        // command or timeout reaches finish() or the manager after destruction; the manager is
        // told last.
        mHandler.removeCallbacksAndMessages(null);
        OnlineH5ActivityManager.getInstance().onActivityClosed(activityId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Created in a field initializer, so it binds to the looper of the thread constructing the
     * activity; every message it handles closes the activity, and returning false lets Handler's
     * own handleMessage run afterwards.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            finish();
            return false;
        }
    });
}
