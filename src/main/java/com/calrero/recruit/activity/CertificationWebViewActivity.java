/*
 * Hosts a web page in a WebView that calls back into native code through a JavaScript bridge.
 * onCreate places a white cover view over the root layout, then initView configures the WebView,
 * writes cookies for the page URL and loads it. The page calls callbackFromH5 with URLs. An lpre
 * URL asking for a token update triggers a re-login that rewrites the cookies and reloads the
 * page, and other lpre URLs go to the shared in-app URI handler. An event-bus subscription closes
 * the screen on CloseHireMainActivity, and back presses never reach the default handling.
 */
package com.calrero.recruit.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calrero.passport.net.result.login.LoginResult;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.model.UserLoginModel;
import com.calrero.recruit.util.ApplyBridgeUtils;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.CookieUtil;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.RecruitBrowserUtils;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.model.CloseHireMainActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;

public class CertificationWebViewActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    private WebView mWebView;
    /**
     * The asynchronous login callback reaches the WebView only through this weak reference, so the
     * callback does not keep the WebView reachable.
     */
    private WeakReference<WebView> mWebViewWeakReference;
    /**
     * A full-size white cover added last to the root layout, so it draws on top. It is shown on
     * pause and hidden on resume.
     */
    private View mWhiteView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        setContentView(R.layout.activity_certification_webview);
        super.onCreate(savedInstanceState);
        mWhiteView = new View(this);
        // This registration must be paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mWhiteView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWhiteView.setBackgroundColor(Color.WHITE);
        View view = findViewById(R.id.root_view);
        // Without the root view, setup stops here and mWebView stays null, which is why onDestroy
        // checks it.
        if (view == null) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            viewGroup.addView(mWhiteView);
        }
        setSwipeBackEnable(false);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        ViewUtils.setVisibility(mWhiteView, View.GONE);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        ViewUtils.setVisibility(mWhiteView, View.VISIBLE);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.destroy();
        }
        super.onDestroy();
    }

    private void initView() {
        mWebView = (WebView) findViewById(R.id.wv_content);
        mWebView.getSettings().setJavaScriptEnabled(true);
        String ua = mWebView.getSettings().getUserAgentString();
        // Prepends an app marker to the default user agent and keeps the original string after the
        // semicolon.
        mWebView.getSettings().setUserAgentString("android-tongdao-app;" + ua);

        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setSavePassword(false);
        mWebSettings.setUseWideViewPort(true);

        // All three file-access settings are off, so the page cannot reach local files through
        // file URLs.
        mWebSettings.setAllowFileAccess(false);
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);

        //支持缩放
        mWebView.getSettings().setSupportZoom(true);
        mWebSettings.setLoadWithOverviewMode(true);

        // The mixed-content setting exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Exposes this activity to page scripts under the given name. Only methods marked
        // @JavascriptInterface, here just callbackFromH5, are callable.
        mWebView.addJavascriptInterface(this, "tongdao");
        // Cookies are written before loadUrl so that the first request carries them.
        CookieUtil.addCookies(this, mWebView, ConstantValueH5.H5_PUBLISH_JOB);
        if (Global.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // The custom-view callbacks are empty, so full-screen content requests get no handling.
        // The other two overrides only call super.
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
            }

            @Override
            public void onHideCustomView() {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        };
        mWebView.setWebChromeClient(webChromeClient);

        mWebView.loadUrl(ConstantValueH5.H5_PUBLISH_JOB);
        mWebViewWeakReference = new WeakReference<>(mWebView);
    }

    @JavascriptInterface
    public void callbackFromH5(final String url) {
        try {
            AspectExecution.handInnerMsCid(url);
        } catch (Exception e) {
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    if (url.startsWith("lpre")) {
                        Uri uri = Uri.parse(URLDecoder.decode(url));
                        if ("updateAccessToken".equals(uri.getLastPathSegment())) {
                            if (getActivity() != null) {
                                UserLoginModel.autoLogin(getActivity(), new UserLoginModel.LoginListener() {
                                    @Override
                                    public void loginSuccess(LoginResult loginResult) {
                                        if (mWebViewWeakReference != null) {
                                            WebView webView = mWebViewWeakReference.get();
                                            if (webView != null) {
                                                CookieUtil.addCookies(getActivity(), webView, ConstantValueH5.H5_PUBLISH_JOB);
                                                webView.reload();
                                            }
                                        }
                                    }
                                    @Override
                                    public void loginFail() {
                                    }
                                });
                                return;
                            }
                        }
                    }
                    lpreHand(url);
                } catch (Exception e) {
                }
            }
        });
    }

    private void lpreHand(String url) {
        // The URL is decoded before parsing. A last segment of setup_refresh is dropped, and any
        // other goes to handRecruitInnerUri. Non-lpre URLs do nothing.
        if (url.startsWith("lpre")) {
            String decode = URLDecoder.decode(url);
            Uri uri = Uri.parse(decode);
            if (!"setup_refresh".equals(uri.getLastPathSegment())) {
                RecruitBrowserUtils.handRecruitInnerUri(this, uri);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (Utils.isSingleB()) return;
        try {
            ApplyBridgeUtils.changeUserToApply(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives events through the registration made in onCreate. Any CloseHireMainActivity event
     * closes this screen.
     */
    public void onEventMainThread(CloseHireMainActivity closeHireMainActivity) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
