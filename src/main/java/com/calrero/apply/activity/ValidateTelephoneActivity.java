/*
 * Hosts a WebView that opens the web form for editing the default resume's basic information, and
 * closes when the page calls back through a JavaScript bridge. onCreate sets the layout and hides
 * the network-failure views. init then configures the WebView, registers this activity under the
 * name jobwant and loads the URL. When the page invokes callbackjobwant, the activity finishes on
 * the UI thread with the shared closing animation.
 */
package com.calrero.apply.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.calrero.apply.BaseActivity;
import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.util.IntentUtil;
import com.calrero.apply.util.Res;
import com.calrero.apply.util.Utils;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.httpclient.inters.ParamHandler;
import com.calrero.webview.LPWebView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

/**
 * @description 验证手机号码
 */
public class ValidateTelephoneActivity extends BaseActivity {

    private LPWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // The layout is set before super.onCreate, and before initSetDataView and init look up
        // views inside it.
        setContentView(R.layout.activity_my_resume);
        super.onCreate(savedInstanceState);
        initSetDataView();
        init();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * 隐藏网络不好时的界面
     */
    private void initSetDataView() {
        // The layout carries refresh and empty-state views; both are hidden so that only the
        // WebView shows.
        View v = Res.l(this, R.id.send_refresh);
        v.setVisibility(View.GONE);
        v = Res.r(this, R.id.nonetempty);
        v.setVisibility(View.GONE);
    }


    private void init() {
        mWebView = (LPWebView) findViewById(R.id.wv_content);
        // JavaScript must be on for the page to reach the jobwant bridge.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.setWebViewClient(new WiOfferClient());

        //当前页面使用原生结果回调
        mWebView.addJavascriptInterface(this, "jobwant");

        // Built from the domain constant, the default resume id and the app version code. The
        // resume id is appended as it is, so it must already be URL-safe.
        String url = "https://m" + BaseUrlConstants.DOMAIN_LP + "/resume4app/edituserbaseinfo/?sfrom=edituserbaseinfo&isCreate=false&res_id_encode=" + Global.getDefaultResume() + "&version=" + ParamHandler.getVersionCode(this);
        // Called with the final URL before loadUrl, so whatever it sets on the WebView is in place
        // for the first request.
        Utils.addCookies(this, mWebView, url);
        mWebView.loadUrl(url);
    }

    final class MyWebChromeClient extends WebChromeClient{

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning false leaves the alert to the WebView's default handling.
            return false;
        }
    }

    private final class WiOfferClient extends NBSWebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded into this same WebView and reported as handled, so links
            // never open in an external browser.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // The action bar is reapplied on each resume, not only at creation.
        Global.setActionBarLayout(this, getSupportActionBar(), "验证手机号", true, false, R.layout.activity_actionbar_none);
        NBSAppInstrumentation.activityResumeEndIns();
    }


    /**
     * The annotation exposes this method to page scripts. Bridge calls arrive off the main thread,
     * so finish and the animation are posted to the UI thread.
     */
    @JavascriptInterface
    public void callbackjobwant(){
        ValidateTelephoneActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ValidateTelephoneActivity.this.finish();
                IntentUtil.finishActivityAnim(ValidateTelephoneActivity.this);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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

}
