/*
 * Hosts a web page in a BaseWebViewFragment beneath a title bar whose look comes from query
 * parameters of the URL passed in the LOAD_URL extra. initWebView reads isBanner, canGoBack and
 * bannerType once, sizes the title background, adds the fragment and registers web and chrome
 * clients that keep the title in step with page events. The page itself is loaded only when the
 * fragment calls loadComplete. In banner mode the page sits under a transparent title that
 * onScrollChanged fades in as the user scrolls. The page can set the right-hand button and a tag
 * through the IBaseViewForJs methods, and back presses are routed to the fragment.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.fragment.web.BaseWebViewFragment;
import com.calrero.recruit.fragment.web.IBaseViewForJs;
import com.calrero.recruit.fragment.web.WebTitleManager;
import com.calrero.recruit.util.AndroidBug5497Workaround;
import com.calrero.recruit.util.scheme.SchemeUtils;
import com.calrero.recruit.widget.RecruitTitle;
import com.calrero.recruit.widget.StatusBarView;
import com.calrero.webview.LPWebView;
import com.calrero.webview.LPWebViewClient;
import com.calrero.widget.progressbar.LPWebViewProgressBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import org.json.JSONObject;

/**
 * 公共的web页
 */
public class CommonWebViewActivity extends BaseActivityV2 implements BaseWebViewFragment.WebViewLoadListener,
        IBaseViewForJs, LPWebView.ScrollChangedListener {

    public NBSTraceUnit _nbs_trace;
    protected BaseWebViewFragment mWebViewFragment;
    protected WebTitleManager mTitleManager;
    /**
     * Title bar height in pixels, 44dp plus the status bar; it is also the scroll distance over
     * which the banner title fades fully in.
     */
    protected int mTitleHeight;
    protected View mTitleBackground;
    protected View mBody;
    /**
     * Raw canGoBack query value; only "1" makes back presses go to the page through callBackToH5.
     */
    private String mCanGoBack;
    /**
     * Raw bannerType query value; "0" to "3" choose white, black, gold or no icon in banner mode,
     * and any other value changes no icon in those branches.
     */
    private String mBannerType;
    /**
     * True when the URL's isBanner parameter is set, meaning the body is laid out under the title
     * instead of below it.
     */
    protected boolean mFitSystemBar;
    /**
     * Set by setTitle on each title update; while true the centre title text starts hidden and
     * follows the scroll alpha.
     */
    protected boolean mAlphaTitle;
    protected LPWebViewProgressBar mProgressBar;
    /**
     * Tag handed in by the page through setActivityTag and read back through getH5Tag.
     */
    private String mH5Tag;

    /**
     * Intent extra key holding the URL this screen loads.
     */
    public static final String LOAD_URL = "LOAD_URL";

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, which Android needs to
     * start an activity outside a task; any launch failure is printed and swallowed.
     */
    public static void startActivity(Context context, String loadUrl) {

        try {
            Intent intent = new Intent(context, CommonWebViewActivity.class);
            intent.putExtra(LOAD_URL, loadUrl);
            if (context instanceof Activity) {
                context.startActivity(intent);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开一个web页面，并支持有回调
     *
     * @param requestCode 回调的请求码
     */
    public static void startActivityForResult(Activity context, String loadUrl, int requestCode) {
        // Unlike startActivity, launch errors here are not caught and reach the caller.
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(LOAD_URL, loadUrl);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.recruit_web_view);
        AndroidBug5497Workaround.assistActivity(this);
        // initWebView looks up views, so it must run after setContentView.
        initWebView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Builds the title and the fragment from the start URL, then registers clients so page start,
     * finish, errors and progress update the title and progress bar.
     */
    private void initWebView() {
        setSwipeBackEnable(false);
        mBody = findViewById(R.id.body);
        mTitleBackground = findViewById(R.id.title_background);

        // For example 44dp at density 3 is 132px, plus a 72px status bar gives a 204px title.
        mTitleHeight = SizeUtils.dp2px(44) + StatusBarView.getStatusBarHeight(getActivity());
        FrameLayout.LayoutParams titleBackground = (FrameLayout.LayoutParams) mTitleBackground.getLayoutParams();
        titleBackground.height = mTitleHeight;
        mTitleBackground.setLayoutParams(titleBackground);

        RecruitTitle title = (RecruitTitle) findViewById(R.id.title);
        mProgressBar = (LPWebViewProgressBar) findViewById(R.id.progress_bar);
        mWebViewFragment = new BaseWebViewFragment();
        mWebViewFragment.setForJs(this);//注册js 和app交互
        mTitleManager = new WebTitleManager(getActivity());
        mTitleManager.bindTitle(title);
        // Default light and dark back icons; they stay when the URL is empty, not a banner, or has
        // a bannerType other than "0" to "3".
        mTitleManager.setLeftImage(R.drawable.recruit_back_white, R.drawable.recruit_back_black);
        String loadUrl = getUrl();
        // With no URL the banner fields keep their defaults, the body keeps its XML margin, and
        // loadComplete later passes that same empty value to the fragment.
        if (!TextUtils.isEmpty(loadUrl)) {
            Uri uri = Uri.parse(loadUrl);

            // getBooleanQueryParameter counts any value except "false" or "0" (any case) as true,
            // so isBanner=1 also turns on banner mode.
            mFitSystemBar = uri.getBooleanQueryParameter("isBanner", false);
            mCanGoBack = uri.getQueryParameter("canGoBack");
            mBannerType = uri.getQueryParameter("bannerType");
            // Non-banner: the body is pushed down by the title height so the page is not covered
            // by the opaque title.
            if (!mFitSystemBar) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBody.getLayoutParams();
                params.topMargin = mTitleHeight;
                mBody.setLayoutParams(params);
                mTitleBackground.setAlpha(1.0f);
                mTitleManager.showScroll();
            } else {
                // Banner: the body stays under a fully transparent title, and the fragment's
                // scroll events drive the fade in onScrollChanged.
                mTitleBackground.setAlpha(0.0f);
                mWebViewFragment.setChangedListener(this);
                mTitleManager.showTheme();
                mTitleManager.resetType(mBannerType);

                if ("0".equals(mBannerType)) {//白色
                    mTitleManager.setLeftImage(R.drawable.recruit_back_white, R.drawable.recruit_back_black);
                } else if ("1".equals(mBannerType)) {//黑色
                    mTitleManager.setLeftImage(R.drawable.recruit_back_black, R.drawable.recruit_back_black);
                } else if ("2".equals(mBannerType)) {//金色
                    mTitleManager.setLeftImage(R.drawable.recruit_back_gold, R.drawable.recruit_back_black);
                } else if ("3".equals(mBannerType)) {//不展示icon
                    mTitleManager.setLeftImage(0, R.drawable.recruit_back_black);
                }
            }
        }

        // The title's back button goes through onBackPressed so it follows the same fragment rules
        // as the hardware key.
        mTitleManager.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // An exception from the analytics hook is swallowed so it cannot stop the back
                // action.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The web and chrome clients below are handed to the fragment right after the add is
        // committed.
        getSupportFragmentManager().beginTransaction().add(R.id.body,
                mWebViewFragment).commit();
        // The fragment's loadComplete callback on this listener is what starts loading the URL.
        mWebViewFragment.setLoadListener(this);

        mWebViewFragment.registerWebClient(new LPWebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A failed load clears the centre title so the previous page's title does not stay
                // shown.
                mTitleManager.setCenterTitle("");
            }

            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                CommonWebViewActivity.this.setTitle(mTitleManager, view);
            }

            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
                // The right button is cleared at every page start; the page must request it again
                // through showRightTitle.
                mTitleManager.removeRight();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // An HTTP error response also clears the centre title.
                mTitleManager.setCenterTitle("");
            }
        });

        mWebViewFragment.registerWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only positive progress is forwarded; a 0 report leaves the bar at its last
                // value.
                if (newProgress > 0) {
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
    }

    /**
     * mAlphaTitle becomes true only when the current page URL has showTransparencyTitle equal to
     * "false", and false when it is absent or anything else; if parsing throws, the previous value
     * is kept. True hides the centre text until scrolling reveals it.
     */
    protected void setTitle(WebTitleManager manager, WebView view) {
        String loadUrl = view.getUrl();
        try {
            mAlphaTitle = "false".equals(Uri.parse(loadUrl).getQueryParameter("showTransparencyTitle"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RecruitTitle title = mTitleManager.getTitle();
        manager.setCenterTitle(view.getTitle());
        if (mAlphaTitle) {
            title.getCenterText().setAlpha(0.0f);
        } else {
            title.getCenterText().setAlpha(1.0f);
        }
    }

    @Override
    public void loadComplete() {
        // Runs when the fragment reports it is ready, so the launch URL is never loaded before the
        // fragment exists.
        mWebViewFragment.loadUrl(getUrl());
    }

    @Override
    public void onScrollChanged(int l, int ty, int oldl, int oldt) {
        // Alpha is the scroll offset over the title height, capped at 1: with a 204px title, 102px
        // of scroll gives 0.5 and 300px gives 1.
        float alpha = ty / (float) (mTitleHeight);
        if (alpha > 1.0f) {
            alpha = 1;
        }
        RecruitTitle title = mTitleManager.getTitle();
        if (mAlphaTitle) {
            title.getCenterText().setAlpha(alpha);
        }
        try {
            // The style switches past half opacity and back below it; checking isLight first makes
            // each switch happen once as alpha crosses 0.5 instead of on every scroll event.
            if (alpha > 0.5) {
                if (mTitleManager.isLight()) {
                    mTitleManager.showScroll();
                }
            } else if (!mTitleManager.isLight()) {
                mTitleManager.showTheme();
            }
        } catch (Exception e) {
            Log.d("AskSky", e.toString());
        }
        // The background follows the same alpha, so at 0 the page shows through the title
        // completely.
        mTitleBackground.setAlpha(alpha);
    }

    @Override
    public void showRightTitle() {
        // Share icon pairs follow bannerType in banner mode; without banner mode the dark share
        // icon is always used.
        if (mFitSystemBar) {
            if ("0".equals(mBannerType)) {
                mTitleManager.setRightImage(R.drawable.recruit_icon_ui_share_white, R.drawable.recruit_resume_detail_share);
            }
            if ("1".equals(mBannerType)) {
                mTitleManager.setRightImage(R.drawable.recruit_resume_detail_share, R.drawable.recruit_resume_detail_share);
            }
            if ("2".equals(mBannerType)) {
                mTitleManager.setRightImage(R.drawable.recruit_icon_ui_share_glod, R.drawable.recruit_resume_detail_share);
            }
            if ("3".equals(mBannerType)) {
                mTitleManager.setRightImage(0, R.drawable.recruit_resume_detail_share);
            }
        } else {
            mTitleManager.setRightImage(R.drawable.recruit_resume_detail_share, R.drawable.recruit_resume_detail_share);
        }

        mTitleManager.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Sharing happens only if the fragment has a share object; otherwise the click
                // does nothing beyond analytics.
                if (mWebViewFragment.mWebShare != null) {
                    mWebViewFragment.mWebShare.share(mWebViewFragment.getWebView());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void showRightTitle(final String json) {
        // Posting to mBody runs the title changes on the UI thread whatever thread this is called
        // from.
        mBody.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Expects JSON such as {"rightBtnType":"2","rightTitle":"Save"}; bad JSON or a
                    // missing key throws, is printed, and leaves the right button unchanged.
                    JSONObject object = new JSONObject(json);
                    String rightBtnType = object.getString("rightBtnType");
                    // "1" shows the share button, "2" a text button, "3" a more icon; any other
                    // type changes nothing.
                    if ("1".equals(rightBtnType)) {
                        showRightTitle();
                    } else if ("2".equals(rightBtnType)) {
                        String rightTitle = object.getString("rightTitle");
                        mTitleManager.setRightTitle(rightTitle);
                        mTitleManager.getTitle().getRightText().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                try {
                                    AspectExecution.onViewClick(v);
                                } catch (Exception e) {
                                }
                                // The text button only calls the page's toJSAPPRightBtnClick
                                // function through the fragment.
                                mWebViewFragment.loadUrl(SchemeUtils.getJS("toJSAPPRightBtnClick", null));
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    } else if ("3".equals(rightBtnType)) {
                        // Same bannerType mapping as the share icon, using the more icons instead.
                        if (mFitSystemBar) {
                            if ("0".equals(mBannerType)) {
                                mTitleManager.setRightImage(R.drawable.recruit_icon_ui_more_white,
                                        R.drawable.recruit_icon_ui_more_black);
                            }
                            if ("1".equals(mBannerType)) {
                                mTitleManager.setRightImage(R.drawable.recruit_icon_ui_more_black,
                                        R.drawable.recruit_icon_ui_more_black);
                            }
                            if ("2".equals(mBannerType)) {
                                mTitleManager.setRightImage(R.drawable.recruit_icon_ui_more_gold,
                                        R.drawable.recruit_icon_ui_more_black);
                            }
                            if ("3".equals(mBannerType)) {
                                mTitleManager.setRightImage(0, R.drawable.recruit_icon_ui_more_black);
                            }
                        } else {
                            mTitleManager.setRightImage(R.drawable.recruit_icon_ui_more_black,
                                    R.drawable.recruit_icon_ui_more_black);
                        }
                        //调用webview给H5端
                        mTitleManager.setRightClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                try {
                                    AspectExecution.onViewClick(v);
                                } catch (Exception e) {
                                }
                                // Like the text button, the more icon only calls the page's
                                // toJSAPPRightBtnClick function.
                                mWebViewFragment.loadUrl(SchemeUtils.getJS("toJSAPPRightBtnClick", null));
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setActivityTag(String tag) {
        this.mH5Tag = tag;
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        // Every received page title goes through setTitle, which also re-reads
        // showTransparencyTitle from the page URL.
        setTitle(mTitleManager, webView);
    }

    public String getH5Tag() {
        return mH5Tag;
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden first so it does not stay open after the page or screen changes.
        hideSoftInput();
        if (mWebViewFragment != null) {
            // An error page closes the screen; with canGoBack=1 the page handles back itself;
            // otherwise the fragment's back decides.
            if (mWebViewFragment.isShowError()) {
                super.onBackPressed();
            } else if ("1".equals(mCanGoBack)) {
                mWebViewFragment.callBackToH5();
            } else {
                mWebViewFragment.back();
            }
        } else {
            super.onBackPressed();
        }
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView gives null before the window's decor exists, in which case nothing is
        // hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void loadUrl(String url) {
        // Does nothing if the fragment is not yet created.
        if (mWebViewFragment != null) {
            this.mWebViewFragment.loadUrl(url);
        }
    }

    private String getUrl() {
        // Null when the screen was started without the LOAD_URL extra.
        return getIntent().getStringExtra(LOAD_URL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reaching this activity are passed on to the fragment as well.
        if (mWebViewFragment != null) {
            mWebViewFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 设置web返回的数据
     */
    public void setResultData(String data) {
        // The data is handed to the fragment; nothing happens if the fragment is absent.
        if (mWebViewFragment != null) {
            mWebViewFragment.setResultData(data);
        }
    }

    /**
     * This and the lifecycle overrides below only wrap the base behaviour with instrumentation
     * calls before and after super.
     */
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
