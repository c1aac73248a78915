/*
 * Builds an LPWebView in code, configures it, and bridges messages from the page to the host
 * screen. onCreateView creates the share and camera helpers and the WebView. onViewCreated then
 * fires the load listener so the host can call loadUrl. Pages call callbackFromH5 on the "tongdao"
 * object. The link is handled on the UI thread and routed by its last path segment to sharing, the
 * host's IBaseViewForJs, the camera or in-app navigation. Client callbacks go to the clients the
 * host registered, while the fragment tracks main-frame errors itself.
 */
package com.calrero.recruit.fragment.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.util.CookieUtil;
import com.calrero.recruit.util.RecruitBrowserUtils;
import com.calrero.recruit.util.scheme.SchemeUtils;
import com.calrero.webview.LPWebView;
import com.calrero.webview.LPWebViewClient;

import org.json.JSONObject;

import java.net.URLDecoder;

/**
 * 招聘端公共 web 页的 WebView：页面通过 js 对象 "tongdao" 的 callbackFromH5 与 app 交互（lpre 链接），
 * 分享数据、右上角按钮、页面标记交给宿主（IBaseViewForJs），其余 lpre 链接按 app 内跳转处理
 */
public class BaseWebViewFragment extends Fragment {

    /**
     * WebView 创建完成，可以加载页面
     */
    public interface WebViewLoadListener {
        void loadComplete();
    }

    /**
     * Created in onCreateView, so it is null before the view exists.
     */
    public WebShare mWebShare;
    private WebCamera mWebCamera;
    private LPWebView mWebView;
    private IBaseViewForJs mForJs;
    /**
     * Kept so that a listener set before onCreateView is still applied in initWebView.
     */
    private LPWebView.ScrollChangedListener mChangedListener;
    private WebViewLoadListener mLoadListener;
    /**
     * When set, it receives the four overridden page callbacks in place of the default
     * LPWebViewClient handling.
     */
    private LPWebViewClient mWebClient;
    /**
     * Unlike mWebClient, this client is called after the default handling, not instead of it.
     */
    private WebChromeClient mWebChromeClient;
    /**
     * 主页面加载出错
     */
    private boolean mShowError;
    /**
     * When null, back() finishes the activity without setting a result.
     */
    private String mResultData;

    public void setForJs(IBaseViewForJs forJs) {
        mForJs = forJs;
    }

    /**
     * This works both before and after the view exists, because initWebView also applies the
     * stored listener.
     */
    public void setChangedListener(LPWebView.ScrollChangedListener listener) {
        mChangedListener = listener;
        if (mWebView != null) {
            mWebView.setChangedListener(listener);
        }
    }

    /**
     * Must be set before onViewCreated runs, or loadComplete never fires for this view.
     */
    public void setLoadListener(WebViewLoadListener listener) {
        mLoadListener = listener;
    }

    public void registerWebClient(LPWebViewClient client) {
        mWebClient = client;
    }

    public void registerWebChromeClient(WebChromeClient client) {
        mWebChromeClient = client;
    }

    /**
     * Returns null before onCreateView and after onDestroyView.
     */
    public WebView getWebView() {
        return mWebView;
    }

    public boolean isShowError() {
        return mShowError;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireActivity throws if the fragment is not attached.
        FragmentActivity activity = requireActivity();
        mWebShare = new WebShare(activity);
        mWebCamera = new WebCamera(activity);
        FrameLayout root = new FrameLayout(activity);
        mWebView = new LPWebView(activity);
        root.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initWebView();
        return root;
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The prefix is added ahead of the default user agent, so pages can tell they run inside
        // the app.
        settings.setUserAgentString("android-tongdao-app;" + settings.getUserAgentString());
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(false);
        // setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // On API 17 and above, only methods marked @JavascriptInterface are callable from page
        // script, which here is only callbackFromH5.
        mWebView.addJavascriptInterface(this, "tongdao");
        if (mChangedListener != null) {
            mWebView.setChangedListener(mChangedListener);
        }
        mWebView.setWebViewClient(new LPWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new page load clears the flag, so isShowError describes the current page
                // only.
                mShowError = false;
                if (mWebClient != null) {
                    mWebClient.onPageStarted(view, url, favicon);
                } else {
                    super.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mWebClient != null) {
                    mWebClient.onPageFinished(view, url);
                } else {
                    super.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failed subresources do not mark the page as failed. A null request is treated as
                // the main frame.
                if (request == null || request.isForMainFrame()) {
                    mShowError = true;
                }
                if (mWebClient != null) {
                    mWebClient.onReceivedError(view, request, error);
                } else {
                    super.onReceivedError(view, request, error);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (mWebClient != null) {
                    mWebClient.onReceivedHttpError(view, request, errorResponse);
                } else {
                    super.onReceivedHttpError(view, request, errorResponse);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mWebChromeClient != null) {
                    mWebChromeClient.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mWebChromeClient != null) {
                    mWebChromeClient.onReceivedTitle(view, title);
                }
                // The title also goes to the host interface, whether or not a chrome client is
                // registered.
                if (mForJs != null) {
                    mForJs.onReceivedTitle(view, title);
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mLoadListener != null) {
            mLoadListener.loadComplete();
        }
    }

    /**
     * 加载页面（带上登录 cookie）或执行 js（javascript: 开头）
     */
    public void loadUrl(String url) {
        // Calls are ignored before the view is created and after onDestroyView has nulled the
        // WebView.
        if (mWebView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // javascript: URLs run script in the page that is already loaded, so cookies are added
        // only for real page loads.
        if (!url.startsWith("javascript:")) {
            CookieUtil.addCookies(getActivity(), mWebView, url);
        }
        mWebView.loadUrl(url);
    }

    /**
     * 页面与 app 交互的入口
     */
    @JavascriptInterface
    public void callbackFromH5(final String url) {
        // JavaScript interface calls arrive on a WebView background thread, so the work is posted
        // to the UI thread. Without an activity the message is dropped.
        final Activity activity = getActivity();
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handH5(activity, url);
            }
        });
    }

    private void handH5(Activity activity, String url) {
        // Any link that doesn't start with "lpre" is ignored.
        if (!url.startsWith("lpre")) {
            return;
        }
        // Schemes read params from the decoded link's text (SchemeUtils.queryParam); the page's
        // own params are read from the link as sent, so an encoded & = + in them stays.
        Uri uri = Uri.parse(URLDecoder.decode(url));
        String action = uri.getLastPathSegment();
        String params = Uri.parse(url).getQueryParameter("params");
        // new JSONObject throws on null or malformed params. That exception, and any from the
        // handlers, is printed and the message is dropped.
        try {
            if ("share".equals(action)) {
                // 页面给出分享内容，右上角显示分享按钮
                mWebShare.setShareData(new JSONObject(params));
                if (mForJs != null) {
                    mForJs.showRightTitle();
                }
            } else if ("showRightTitle".equals(action)) {
                if (mForJs != null) {
                    mForJs.showRightTitle(params);
                }
            } else if ("setActivityTag".equals(action)) {
                if (mForJs != null) {
                    mForJs.setActivityTag(params);
                }
            } else if ("openCamera".equals(action)) {
                mWebCamera.openCamera();
            } else {
                // Unknown actions are handled as in-app links, using the decoded uri.
                RecruitBrowserUtils.handRecruitInnerUri(activity, uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面自己处理返回（canGoBack=1）
     */
    public void callBackToH5() {
        // Runs the script built by SchemeUtils.getJS in the current page. Like loadUrl, it does
        // nothing without a WebView.
        loadUrl(SchemeUtils.getJS("toJSAPPBack", null));
    }

    /**
     * 网页能后退则后退，否则关闭页面（有返回数据时带回给打开者）
     */
    public void back() {
        // Web history is used up first, and only then does the activity close.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            // A result is set only when the page gave data. Otherwise the activity keeps whatever
            // result it already had.
            if (mResultData != null) {
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("data", mResultData));
            }
            activity.finish();
        }
    }

    /**
     * 页面要带回给打开者的数据，关闭页面时作为结果返回
     */
    public void setResultData(String data) {
        mResultData = data;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to WebCamera only while the WebView still exists.
        if (mWebCamera != null && mWebView != null) {
            mWebCamera.onActivityResult(mWebView, requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // The bridge is removed before the WebView is destroyed. Nulling the field makes
            // loadUrl, back and getWebView treat the view as gone.
            mWebView.removeJavascriptInterface("tongdao");
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
