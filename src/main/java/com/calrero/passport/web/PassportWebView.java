/*
 * Activity that opens a web page given by the TITLE and URL intent extras, with a header title and
 * a back button. On every resume it writes the app's cookies for the starting URL through
 * Utils.addCookies. The page can call callbackFromH5 on the "tongdao" JavaScript object, but only
 * while the WebView shows a host that Utils.isOwnHost accepts. A logout URI, or a type-24 update
 * message, is passed to the static mCallBack at most once, after which the callback is cleared and
 * the activity finishes. Load errors show an error view from a ViewStub, and it is hidden again
 * when the next page starts.
 */
package com.calrero.passport.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.calrero.passport.R;
import com.calrero.passport.utils.PLog;
import com.calrero.passport.utils.Utils;
import com.calrero.swift.util.StringUtils;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.ellaria.analytics.LPAutoTLog;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.widget.activity.AutoTLogSwiftActivity;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PassportWebView  extends AutoTLogSwiftActivity {
    private TextView mTitle;
    private WebView mWebView;
    private View mError;
    private String mUrl;
    private boolean isPageOk;

    /**
     * Static, so one callback is shared by every instance; it is set from outside and cleared
     * after delivery and in onDestroy.
     */
    public static WebViewCallBack mCallBack;

    /**
     * Receives the raw message text as the page sent it, whether that is a logout URI or a JSON
     * string.
     */
    public  interface WebViewCallBack{
        void requestJson(String json);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // app agent monitoring
        NBSTraceEngine.startTracing(getClass().getName());
        setContentView(R.layout.passport_activity_web);
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        //设置状态栏中字体的颜色为黑色
        StatusBarCompat.setLightStatusBar(getWindow(), true);
        // initView must run first, because initData uses mTitle and mWebView, which initView
        // assigns.
        initView();
        initData();
        // app agent monitoring
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        // app agent monitoring
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // mUrl is the starting URL, not the page shown now, so cookies are always written for the
        // host the activity was opened with. The first call comes after onCreate has already
        // started loading.
        if (mWebView != null && !TextUtils.isEmpty(mUrl)) {
            Utils.addCookies(this, mWebView, mUrl);
        }
        // app agent monitoring
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * A missing TITLE leaves the header empty, and the URL is kept in mUrl for later cookie writes
     * in onResume.
     */
    private void initData() {
        String title = getIntent().getStringExtra("TITLE");
        mTitle.setText(title);
        mUrl = getIntent().getStringExtra("URL");
        loadUrl(mUrl);
    }

    private void initView() {
        findViewById(R.id.passport_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // app agent monitoring
                NBSActionInstrumentation.onClickEventEnter(v,this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Going through onBackPressed means the button steps back in the page history
                // before it closes the activity.
                onBackPressed();
                // app agent monitoring
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mTitle = findViewById(R.id.passport_title);

        mWebView = findViewById(R.id.passport_web_view);
        // JavaScript must be on for the "tongdao" bridge and the pages' callbacks to work.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The client is installed through the monitoring library, which wraps the MyWebViewClient
        // page callbacks.
        NBSWebLoadInstrument.setWebViewClient(mWebView, new MyWebViewClient());
        // Enable html5 local persistent storage
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);

        mWebView.getSettings().setSavePassword(false);

        mWebView.getSettings().setUseWideViewPort(true);
        // Disable file access
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        mWebView.getSettings().setSupportZoom(true);

        // Display view to fit screen
        mWebView.getSettings().setLoadWithOverviewMode(true);

        // Disallow content:// access
        mWebView.getSettings().setAllowContentAccess(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }

        // Block mixed scripts and frames; plain-HTTP images and media still load
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Exposes this activity's @JavascriptInterface methods, which here is only callbackFromH5,
        // to every page the WebView loads; the host check inside the callback limits what they can
        // trigger.
        mWebView.addJavascriptInterface(this, "tongdao");
        mWebView.setDownloadListener(new WebViewDownLoadListener());
    }

    private void loadUrl(String url) {
        if (mWebView != null) {
            // Loads through the analytics wrapper; if there is no WebView, nothing happens.
            LPAutoTLog.getInstance().webViewLoadUrlWraper(mWebView, url);
        }
    }

    @Override
    public void onBackPressed() {
        // Each press steps back one page while history remains, and only then leaves the activity.
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @JavascriptInterface
    public void callbackFromH5(final String json) {
        try {
            AspectExecution.handInnerMsCid(json);
        } catch (Exception e) {
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a page of the app's own domains (those that get its cookies) may use the bridge.
                String host = Uri.parse(String.valueOf(mWebView.getUrl())).getHost();
                if (!Utils.isOwnHost(host)) {
                    return;
                }
                if (!TextUtils.isEmpty(json)) {
                    PLog.i("PasswordWebView#callbackFromH5 json:" + json);
                    // A message that jumpTo handles is finished here; only the other messages are
                    // read as JSON with a type.
                    if (!jumpTo(json)) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int type = jsonObject.optInt("type", 0);
                            boolean isUpdate = jsonObject.optBoolean("isUpdate", false);
                            // Only type 24 is acted on. For example, {"type":24,"isUpdate":true}
                            // with a callback set is delivered and closes the page, while
                            // {"type":24,"isUpdate":false} just goes back one step. Other types
                            // are ignored.
                            if (type == 24) {
                                if (mCallBack != null && isUpdate) {
                                    mCallBack.requestJson(json);
                                    mCallBack = null;
                                    PassportWebView.this.finish();
                                } else {
                                    onBackPressed();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    private boolean jumpTo(String json) {
        try {
            Uri uri = Uri.parse(URLDecoder.decode(json));
            String scheme = uri.getScheme();
            String type = uri.getLastPathSegment();
            if (!StringUtils.isEmpty(uri.getQueryParameter("params"))) {
                String param = uri.getQueryParameter("params");
                JSONObject jsonObject = new JSONObject(param);
                if (jsonObject.has("title")) {
                    String title = jsonObject.getString("title");
                    if (!StringUtils.isEmpty(title)) {
                        mTitle.setText(title);
                    }
                    PLog.i("PasswordWebView#jumpTo title:" + title + " json = " + param);
                }
            }
            if (("lptd".equals(scheme) || "lpre".equals(scheme)) && "logout".equals(type)) {
                if (mCallBack != null) {
                    mCallBack.requestJson(json);
                    mCallBack = null;
                    PassportWebView.this.finish();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * isPageOk is true from page start until an error or a new navigation. onPageFinished copies
     * the page title into the header only while it is still true, so an error page's title is not
     * shown.
     */
    private final class MyWebViewClient extends NBSWebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            isPageOk = false;
            // A ViewStub can be inflated only once, so the first error inflates it and later
            // errors just make the view visible again.
            if (mError == null) {
                ViewStub stub = findViewById(R.id.passport_web_load_error);
                mError = stub.inflate();
            } else {
                mError.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (isPageOk) {
                String title = view.getTitle();
                mTitle.setText(title);
            }
            PLog.i("PasswordWebView#onPageFinished title:" + view.getTitle());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            isPageOk = true;
            if (mError != null) {
                mError.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL request resets the flag; it becomes true again when the next page starts
            // loading.
            isPageOk = false;
            // tel: links open in a dialer app and are never loaded in the page; mailto: links are
            // swallowed.
            if (url.startsWith("tel:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.startsWith("mailto:")) {
                return true;
            } else if (url.startsWith("alipays")) {//启动支付宝
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving without a logout or update message means the callback is dropped and never
        // called.
        mCallBack = null;
    }

    /**
     * 硬件物理按键回调
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only records the key for monitoring; the back key still reaches onBackPressed through
        // the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());//针对独立SwiftActivity的手机物理按键监听
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName()); //针对独立SwiftActivity的页面重新onRestart监听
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

    //Open the download url in an external app
    private class WebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
