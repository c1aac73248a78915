/*
 * Shows the page named by the intent's redirectUrl in a WebView for the safety alert flow. Before
 * loading, it injects cookies and extends the user agent. It also registers itself as a JavaScript
 * bridge, whose calls become btnClick results or raw H5 callbacks. onCreate binds views, then
 * reads the intent, adds the bridge and cookies, and loads the URL. onNewIntent repeats the data
 * and loading steps, and onResume applies cookies again. The screen also handles load errors with
 * a retry frame, a fading progress bar, fullscreen custom views from the page, and a FinishEvent
 * that closes it.
 */
package com.calrero.safe.alert;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.safe.BtnCode;
import com.calrero.safe.R;
import com.calrero.safe.SafeAlertConfig;
import com.calrero.safe.SafeFilter;
import com.calrero.safe.cookie.CookieConfig;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.inters.ParamHandler;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.CookieTool;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookie;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookieStore;
import com.calrero.swift.util.LogUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 控制webView的父类，主要是用来加载intent传递过来的redirectUrl网址
 *
 */
public class SafeWebViewActivity extends SafeActivity implements View.OnClickListener{

    public static final String  TAG                = SafeWebViewActivity.class.getSimpleName();
    private WebView                 mWebView;
    private ProgressBar             mProgressBar;
    private FrameLayout             errFrame;
    private TextView                tryMormTv;

    private String                  redirectUrl;
    private CookieConfig            cookieConfig;

    /**
     * When true, the next onResume reloads the page once and clears the flag.
     */
    private boolean                 isReload;


    /**
     * Static, so it is shared by all instances. It is true between onResume and onPause.
     */
    public static boolean isFront = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        NBSTraceEngine.startTracing(this.getClass().getName());

        setContentView(R.layout.activity_common_webview);

        super.onCreate(savedInstanceState);

        // initData must come first, because addJs and addCookies read cookieConfig and
        // redirectUrl. initView must come before addJs, addCookies and autoLogLoadUrl, which do
        // nothing while mWebView is null.
        initData();
        initView();
        addJs();
        addCookies();
        autoLogLoadUrl();

        EventBus.getDefault().registerSticky(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // Repeats the data, bridge, cookie and load steps without rebuilding any views.
        initData();
        addJs();
        addCookies();
        autoLogLoadUrl();
    }
    private void initData() {
        String tmp = getIntent().getStringExtra("redirectUrl");
        // redirectUrl is only replaced by a non-empty value that differs. Otherwise the previous
        // URL is kept. The check compares the untrimmed extra with the stored trimmed value.
        if(!TextUtils.isEmpty(tmp) && !tmp.equals(redirectUrl)){
            redirectUrl = tmp.trim();
        }
        // cookieConfig is rebuilt from the raw extra on every call, even when the extra is null or
        // empty.
        this.cookieConfig = CookieConfig.getConfig(tmp);
    }


    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Non-null exactly while a page's fullscreen view is shown; showCustomView and hideCustomView
     * use it as their guard.
     */
    private View                            customView;
    private RelativeLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private WebChromeClient wvcc = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int p) {
            if (p > 0) {
                mProgressBar.setProgress(p);
                // A progress of 0 is ignored. At 100, the bar fades out over 300 ms and is then
                // set to GONE so it no longer takes space.
                if (p >= 100) {
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(mProgressBar, "alpha", 1.0f,0.0f);
                    alpha.setDuration(300);
                    alpha.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mProgressBar.setVisibility(View.GONE);
                        }
                    });
                    alpha.start();
                }
            }
            super.onProgressChanged(view, p);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            showCustomView(view, callback);
            // Sensor orientation lets fullscreen content rotate. Hiding it locks the screen back
            // to portrait.
            setScreenOrientation(true);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
            setScreenOrientation(false);
        }
    };
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Only one custom view is shown at a time. A second request is declined at once by telling
        // its callback the view was hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        fullscreenContainer.addView(customView, COVER_SCREEN_PARAMS);
        fullscreenContainer.setVisibility(View.VISIBLE);
        setStatusBarVisibility(false);
        this.customViewCallback = callback;
    }

    public void onEvent(FinishEvent finishEvent){
        if(finishEvent != null){
            // Any exception from finish is ignored.
            try{
                finish();
            }catch (Exception e){

            }

        }
    }

    private void setScreenOrientation(boolean landscape) {
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void hideCustomView() {
        // Does nothing when no custom view is shown, so a second hide call has no effect.
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        if (fullscreenContainer != null) {
            fullscreenContainer.setVisibility(View.INVISIBLE);
            fullscreenContainer.removeView(customView);
        }
        customView = null;
        // The page is told the view is gone only after it has been removed from the container and
        // customView cleared.
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is the mask, so passing 0 clears only that flag and passing the flag
        // sets it. Other window flags are untouched.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    /**
     * Binds views and sets up the WebView. onClick calls this again on retry, which rebinds the
     * views and applies all settings and both clients again.
     */
    private void initView() {
        this.fullscreenContainer = (RelativeLayout) findViewById(R.id.full_container);

        mProgressBar = (ProgressBar) findViewById(R.id.pb);
        mProgressBar.setVisibility(View.VISIBLE);

        errFrame = (FrameLayout) findViewById(R.id.rl_content_view_layout);
        tryMormTv = (TextView) findViewById(R.id.iv_setting);

        tryMormTv.setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.wv_content);
        // JavaScript must be on for pages to call the bridge methods.
        mWebView.getSettings().setJavaScriptEnabled(true);

        NBSWebLoadInstrument.setWebViewClient(mWebView, new WiOfferClient());
        mWebView.setWebChromeClient(wvcc);

        //支持app特定页面的js实现
        mWebView.getSettings().setDomStorageEnabled(true);
        //支持缓存数据
        mWebView.getSettings().setDatabaseEnabled(true);
        //不保存铭文密码
        mWebView.getSettings().setSavePassword(false);
        //扩大比例缩放
        mWebView.getSettings().setUseWideViewPort(true);
        //不允许访问文件
        mWebView.getSettings().setAllowFileAccess(false);
        //不允许加载file文件中的javascript
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        //不允许通过file域url中的js访问其他域
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        //支持缩放
        mWebView.getSettings().setSupportZoom(true);
        //自适应屏幕
        mWebView.getSettings().setLoadWithOverviewMode(true);
        //不允许所有加密模式混用，有安全隐患，建议直接全部用https方式访问
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.getSettings().setSavePassword(false);

        // This static call turns off remote debugging for every WebView in the app, not just this
        // one.
        WebView.setWebContentsDebuggingEnabled(false);
    }

    /**
     * Shows the error frame on a failed load, hides it when a new load starts, and sends tel and
     * mailto links to the system.
     */
    private final class WiOfferClient extends NBSWebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (errFrame != null) {
                errFrame.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (errFrame != null) {
                errFrame.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true stops the WebView loading the URL itself. Returning false lets it
            // load normally.
            return SafeWebViewActivity.this.isOpenThirdPlatformSuccess(url);

        }
    }

    /***
     * 判断是否是tel或mailto链接，是则交给系统打开
     *
     * return true 已交给系统处理
     *        false 不是支持的链接
     */

    private boolean isOpenThirdPlatformSuccess(String url) {
        if (isSupportedScheme(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns true even when startActivity throws, for example when no app handles the
            // link, so tel and mailto links never load inside the WebView.
            return true;
        }
        return false;
    }


    private boolean isSupportedScheme(String url){
        if (TextUtils.isEmpty(url)) return false;
        // The prefix match is case-sensitive, so "TEL:123" is not matched and the WebView loads
        // it.
        if (url.startsWith("tel:")) {
            return true;
        }
        if (url.startsWith("mailto:")) {
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {

        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        super.onResume();

        // Cookies and the user agent are applied again on every resume, so cookies stored in the
        // meantime reach the page.
        addCookies();

        if(mWebView != null && isReload){
            isReload = false;
            mWebView.reload();
        }
        isFront =true;
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();

        isFront = false;
    }
        /**
         * Bridge method called by page scripts on a thread other than the UI thread, so the
         * handling is posted to the UI thread. Errors from the analytics call are ignored.
         */
        @JavascriptInterface
        public void callbackFromH5(final String jsonString) {
        try {
            AspectExecution.handInnerMsCid(jsonString);
        }
        catch (Exception e){

        }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reads the config fresh from SafeFilter instead of using the inherited field.
                    SafeAlertConfig config = SafeFilter.getConfig();
                    if(config!=null && config.getCallback() != null){
                        String my = jsonString;
                        if(my==null || "".equals(my))return;
                        // Routes by substring in this order: "lp/p/logout" gives CHANGE_ACCOUNT,
                        // then "lp/p/saftycheckpassed" gives OK_BTN_HOME, and any other payload
                        // goes raw to the H5 callback. A payload containing both strings therefore
                        // becomes CHANGE_ACCOUNT.
                        if(jsonString.contains("lp/p/logout")){
                            btnClick(BtnCode.CHANGE_ACCOUNT);
                        }else if(jsonString.contains("lp/p/saftycheckpassed")){
                            btnClick(BtnCode.OK_BTN_HOME);
                        }else {
                            config.getCallback().onSafeAlertBtnClickFromH5(SafeWebViewActivity.this,my);
                        }
                    }
                }
            });

        }

    @Override
    protected void onDestroy() {
        // Views are removed and the WebView destroyed before super.onDestroy. The superclass then
        // also unregisters from the event bus and clears SafeFilter's flag.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        }
        catch (Exception e){

        }
        // Retry hides the error frame and reloads the page.
        if (v.getId() == R.id.iv_setting) {
            // Rebinds the views and applies the WebView settings again before the retry reload.
            initView();

            errFrame.setVisibility(View.GONE);
            mWebView.reload();
        }
        NBSActionInstrumentation.onClickEventExit();
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the back key at key-down; SafeActivity's onBackPressed is empty as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void autoLogLoadUrl(){

        if(mWebView != null){
            webViewLoadUrlWrapper(mWebView, redirectUrl);
        }
    }

    private void webViewLoadUrlWrapper(WebView view, String url) {
        // A null or empty URL is passed to loadUrl unchanged. Any other URL is parsed and rebuilt
        // through Uri before loading.
        if(TextUtils.isEmpty(url)){
            view.loadUrl(url);
        }else {
            view.loadUrl(Uri.parse(url).buildUpon().build().toString());
        }

    }

    private void addJs(){
        if(mWebView ==null){
            return;
        }
        // The bridge is only added when cookieConfig is valid. addCookies registers the same name
        // again.
        if(!cookieConfig.isValidate()){
            return;
        }
        // Makes the @JavascriptInterface methods (callbackFromH5, safetycheckpassed and
        // safefilter) available to page scripts under the name from getJsName.
        mWebView.addJavascriptInterface(this, cookieConfig.getJsName());
    }

    @JavascriptInterface
    public void safetycheckpassed(){
        // Posted to the UI thread because bridge calls arrive on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btnClick(BtnCode.OK_BTN_HOME);
            }
        });

    }
    @JavascriptInterface
    public void safefilter(String status){
        // Status "1" means change account and "2" means the check passed. Any other value,
        // including null, is ignored.
        if("1".equals(status)){
            btnClick(BtnCode.CHANGE_ACCOUNT);
        }else if("2".equals(status)){
            btnClick(BtnCode.OK_BTN_HOME);
        }
    }
    private void addCookies(){
        // Needs a WebView, a non-empty URL and a valid cookieConfig; otherwise no cookies, user
        // agent or config hook are applied.
        if(mWebView == null || TextUtils.isEmpty(redirectUrl)){
            return;
        }
        if(!cookieConfig.isValidate()){
            return;
        }
        WebView webView = mWebView;
        webView.addJavascriptInterface(this,cookieConfig.getJsName());

        String ori = webView.getSettings().getUserAgentString();
        // The contains check adds the prefix only once, so repeated resumes don't make the user
        // agent grow. For example, project "App", version "2.1", code 21 and kind "k" give
        // "App/2.1/21/k (<original>; HFWSH)".
        if(!ori.contains(cookieConfig.getProjectName())){
            String newUs = cookieConfig.getProjectName()+"/" + ParamHandler.getVersion(this) + "/"
                    + ParamHandler.getVersionCode(this) + "/"
                    + cookieConfig.getKind() + " (" + ori + "; HFWSH)";
            webView.getSettings().setUserAgentString(newUs);
        }

        if (cookieConfig.isValidate()){
            // createInstance must come before CookieSyncManager.getInstance. Below API 21 cookies
            // are persisted with sync, and from 21 on with flush.
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            try {
                addCookie(cookieManager);
                addTempCookie(cookieManager);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    CookieSyncManager.getInstance().sync();
                } else {
                    cookieManager.flush();
                }
            } catch (Exception ex) {
                // Cookie errors are only logged, so configWebView still runs afterwards.
                LogUtils.e( "Exception:"+ ex.getMessage());
            }

        }
        // The config hook runs after the cookies and user agent are set, so its WebView changes
        // are applied last.
        configWebView();
    }
    private void addCookie(CookieManager cookieManager){
        // Every cookie in the shared store is copied to cookieUrl.
        for (String cookie : SwiftCookieStore.getInstance().getCookiesString()) {
            cookieManager.setCookie(cookieConfig.getCookieUrl(), cookie);
        }
        // Kind 1 adds an app_vc cookie for the domain. Kind 2 sets versionKey followed directly by
        // the version code, so a key "vc=" with code 21 gives "vc=21". Any other kind adds nothing
        // more.
        if(cookieConfig.getCookieKind() == 1){
            SwiftCookie swiftCookie = createAppVC(this.getApplicationContext(),cookieConfig.getDomain());
            cookieManager.setCookie(cookieConfig.getCookieUrl(),swiftCookie.toCookieString());
        }else if(cookieConfig.getCookieKind() == 2){
            cookieManager.setCookie(cookieConfig.getDomain(),cookieConfig.getVersionKey()+ParamHandler.getVersionCode(this.getApplicationContext()));
        }
    }
    private void addTempCookie(CookieManager cookieManager){
        if(cookieConfig.getCookieKind() == 1){
            // Only kind 1 uses the temporary domain, which gets the stored cookies moved to it
            // plus its own app_vc cookie.
            for (String cookie : CookieTool.resetCookieDomain(cookieConfig.getDomainTemp())) {
                cookieManager.setCookie(cookieConfig.getCookieTempUrl(), cookie);
            }
            SwiftCookie swiftCookie = createAppVC(this.getApplicationContext(),cookieConfig.getDomainTemp());
            cookieManager.setCookie(cookieConfig.getCookieTempUrl(),swiftCookie.toCookieString());
        }
    }
    private void configWebView(){
        if(SafeFilter.getConfig()!=null){
            SafeFilter.getConfig().configWebView(mWebView);
        }
    }
    public static SwiftCookie createAppVC(Context context, String host){
        SwiftCookie cookie = new SwiftCookie("app_vc", "" + ParamHandler.getVersionCode(context));
        cookie.setDomain(host);
        // 86400L times 360 is 31,104,000 seconds, or 360 days. The long literal keeps the product
        // in long arithmetic.
        cookie.setMaxAge(86400L*360);
        cookie.setPath("/");
        return cookie;
    }
    @Override
    public void onRestart() {

        // Instrumentation calls bracket each lifecycle step around the super call.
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
