/*
 * Hosts one web page and connects it to native features in both directions. onCreate reads the URL
 * and share fields from the intent, and init builds the WebView with one of two clients,
 * LPWiOfferClient or WiOfferClient. The first load waits for auto-login to finish, then cookies
 * are added and the page loads through autoLogLoadUrl. Pages call in through the JavaScript object
 * "tongdao", chiefly callbackFromH5, whose numeric type picks an action, and through IWebView
 * callbacks; results go back as javascript: URLs or evaluateJavascript calls. Fields such as
 * redirectUrl, type, backUrl, mPageTitle, jsHasTitle and the reload flags are written by those
 * callbacks and read later by the back logic, onResume and the page-finished handlers.
 */
package com.calrero.apply.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calrero.apply.ApplyApplication;
import com.calrero.apply.BaseActivity;
import com.calrero.apply.Global;
import com.calrero.apply.LPHttpApi;
import com.calrero.apply.R;
import com.calrero.apply.TabHomeFragmentActivity;
import com.calrero.apply.constants.ConstantValue;
import com.calrero.pay.ali.AliPayResultEvent;
import com.calrero.apply.event.FenQiLeResultEvent;
import com.calrero.apply.event.IndividualCardEvent;
import com.calrero.apply.event.P2pUpdateImgEvent;
import com.calrero.apply.event.RedPacketPaySuccessEvent;
import com.calrero.apply.feeds.AdapterDataGlobal;
import com.calrero.apply.inter.presenter.ICommonPresenter;
import com.calrero.apply.inter.view.IWebView;
import com.calrero.apply.listener.OnDialogListener;
import com.calrero.apply.listener.ValidateStatusListener;
import com.calrero.apply.manager.CompleteInfomationManager;
import com.calrero.apply.manager.RouterManager;
import com.calrero.apply.model.ReleaseImageItem;
import com.calrero.apply.model.SearchHistory;
import com.calrero.apply.model.SearchResultBuilder;
import com.calrero.apply.model.bean.H5ApplySocialPositionParam;
import com.calrero.apply.net.FinanceUploadImageUtils2;
import com.calrero.apply.util.ApplyLogUtils;
import com.calrero.apply.util.Constant;
import com.calrero.apply.util.IntentUtil;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.Res;
import com.calrero.apply.util.SocialPositionApplyUtils;
import com.calrero.apply.util.Utils;
import com.calrero.apply.widget.ocrimagecrop.Crop;
import com.calrero.base.bean.H5ChatParam;
import com.calrero.base.bean.ProjectInfoBean;
import com.calrero.base.bean.ShareInfo;
import com.calrero.base.bean.customlogparam.H5LogParam;
import com.calrero.base.bean.customlogparam.LogParamUtils;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.constant.ResumeConstants;
import com.calrero.base.event.FileSelectEvent;
import com.calrero.base.event.FreshH5CookieEvent;
import com.calrero.base.interfaces.OnRequestListener;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.manager.PermissionManager;
import com.calrero.base.mvp.model.FeatureModel;
import com.calrero.base.provider.manager.ResumeProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.FileUtils;
import com.calrero.base.utils.GestureUtils;
import com.calrero.base.utils.ImageUtils;
import com.calrero.base.utils.IntentUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.utils.share.OnClickListener;
import com.calrero.base.utils.share.ShareFactory;
import com.calrero.base.utils.share.SharePositionLinkWX;
import com.calrero.base.utils.share.SharePositionLinkWXFriends;
import com.calrero.base.utils.share.ShareWebViewWXMiniAPP;
import com.calrero.commtool.SizeUtils;
import com.calrero.commtool.ToastUtils;
import com.calrero.permission.Permission;
import com.calrero.photocut.event.CropSuccessEvent;
import com.calrero.role.RoleApplication;
import com.calrero.router.core.LPRouter;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.LogUtils;
import com.calrero.swift.util.TimeUtils;
import com.calrero.td.base.manager.AutoLoginCallBackManager;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.td.base.sdk.tingyun.TingYunManager;
import com.calrero.td.base.sdk.weixin.WeiXinPayEvent;
import com.calrero.webview.LPWebView;
import com.calrero.webview.LPWebViewClient;
import com.calrero.webview.LPWebViewHolder;
import com.calrero.widget.StatusBarView;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.progressbar.LPWebViewProgressBar;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.bradazo.OnPhotoPickListener;
import com.bradazo.PhotoPicker;
import com.bradazo.PickerConfig;
import com.ellaria.analytics.LPAutoTLog;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as View.OnClickListener for the retry view, as the IWebView target for calls coming from
 * the page layer, and as OnPhotoPickListener for the single-photo pick that ends in cropping.
 */
public class CommonWebViewActivity extends BaseActivity implements View.OnClickListener, IWebView,
        OnPhotoPickListener {
    public static final String TAG = CommonWebViewActivity.class.getSimpleName();
    private LPWebView mWebView = null;
    /**
     * MediaStore row created by openCameral; the camera writes the photo there, and
     * onActivityResult with request code 0 resolves it to a file path for upload.
     */
    private Uri mCaptureUri;

    private LPWebViewProgressBar progressBar;

    /**
     * Set only by setShareJson from the "eventid" key. When non-empty, share() logs it as liveId
     * instead of the current page URL, and liveShareWritePoint tags the share button with it.
     */
    private String eventId;
    private String tLogPassThroughParam;

    private FrameLayout errFrame;
    private TextView tryMormTv;
    private View webTitle, bg;

    /**
     * Compared in onCreate with the intent's "type" extra; only on a match is the footer view
     * shown with its label.
     */
    public static int TYPE_SEND_TOPIC = 1;

    /**
     * Untrimmed copy of the redirectUrl extra. Page callbacks never overwrite it, so init can
     * compare it with H5_CREDIT to turn caching off for that page.
     */
    private String srcUrl;


    /**
     * Last "type" value taken from a callbackFromH5 JSON message. It is a field, not a local, so
     * handleGoback and goRefererPage still branch on it later (3, 24 and 65), and a newer message
     * changes what the back key does.
     */
    private int type;
    /**
     * title, content and imgUrl feed getShareInfo. redirectUrl is both the first load URL and the
     * share URL, and callbacksystemnotice, type 16 and setShareJson overwrite it. backUrl, set by
     * type 13, replaces normal back navigation for the rest of the activity's life.
     */
    private String content, imgUrl, redirectUrl,backUrl;
    private String title = "";
    private String shareTitle;
    /**
     * Shown in the title bar by resetTitle. jsHasTitle marks a title the page supplied itself, so
     * the next onPageFinished keeps it instead of the document title; that handler then clears the
     * flag.
     */
    private String mPageTitle;
    private boolean jsHasTitle;
    /**
     * The intent's "type" extra, read once in onCreate; separate from the type field that page
     * messages set.
     */
    private int mType;
    private ImageButton menuBack;
    /**
     * Menu built anew by showPopupWindowBy65 on each click; handleGoback dismisses it on back when
     * the last message type was 65.
     */
    private PopupWindow popupWindow;

    private TextView tvTitle;
    /**
     * Filled by type 3 messages. goRefererPage loads it when non-empty and otherwise finishes the
     * activity.
     */
    private String mReferrerUrl;
    private boolean isShow;
    /**
     * Cleared together with isReload in creditReload when the credit page finishes loading.
     */
    private boolean isBuy;
    private boolean isBuyCredit;
    private boolean isCreditReload;
    private boolean isFindFriendsReload;
    private boolean isWorkCreditReload;
    private boolean isRecruitReload;
    /**
     * General one-shot reload flag. Several page messages and the NEED_REFRESH event set it;
     * onResume consumes it with a reload, and creditReload also clears it on the credit page.
     */
    private boolean isReload;
    /**
     * Time of the last autoLogLoadUrl call; onPageFinished subtracts it to log how long the load
     * took.
     */
    public long time;
    /**
     * Set by type 28. When true, and neither the type 3 nor the backUrl path applies, back
     * finishes the activity instead of stepping back in history.
     */
    private boolean isFinish;
    private boolean isUpdateBaseInfo;
    /**
     * Keeps the type 29, target 3 resume check from starting twice while a request is pending;
     * both request callbacks clear it.
     */
    private boolean isLoadResume;
    /**
     * Set by type 61. While true, back on a URL containing judgeBackUrl shows a give-up dialog
     * instead of leaving the page.
     */
    private boolean needInterceptBack;
    /**
     * Full-screen video view handed over by WebChromeClient; non-null means such a view is on
     * screen.
     */
    private View customView;
    private FrameLayout mWebViewContent;
    /**
     * A 44dp toolbar plus the status bar height, computed in onCreate. It is the top margin for
     * content in normal mode and the scroll distance over which the title fades in on banner
     * pages.
     */
    protected int mTitleHeight;
    private View toolbar;
    /**
     * Set by type 64; reloadVerifyAndRight consumes it once the VERIFY_AND_RIGHT page has finished
     * loading.
     */
    private boolean isVerifyAndRightNeedFresh;
    /**
     * Callback used to tell the WebView its custom view was dismissed; set and used together with
     * customView.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Set with the two code fields by a type 53 message just before share(); the share dialog's
     * click listener clears it when either channel is picked.
     */
    private boolean isShareWithTLog;
    private String friendTLogCode;
    private String friendsTLogCode;
    private boolean mFitSystemBar;
    /**
     * When false, onKeyDown skips exit() and reports the back key as not handled.
     */
    private boolean isBackBtnShow = true;//标题栏返回按钮显示与隐藏

    /**
     * Output URI returned by Utils.openCamera for a type 66 message; onActivityResult crops it
     * when request code 111 comes back with RESULT_OK.
     */
    private Uri mOCRPhotoUri;

    private RelativeLayout fullscreenContainer;

    /**
     * calreRoId and index come from a type 27 message and are passed to FinanceUploadImageUtils2
     * after the camera returns with request code 0.
     */
    private String calreRoId;
    private String index;
    private String path;
    private String target;
    /**
     * Fixed "0.0" strings passed with longitude to the image uploader.
     */
    private final String latitude = "0.0";

    private final String longitude = "0.0";

    /**
     * handleGoback matches this with indexOf, so any URL that contains it, including one with a
     * query string, counts as the order confirm page.
     */
    private final String judgeBackUrl = "https://m-c" + BaseUrlConstants.DOMAIN_LP + "/pay/order/confirm";
    /**
     * onResume reloads any page whose URL contains monthPaper or promoteCreditScoreUrl. The latter
     * ends in "type=", so every type value matches.
     */
    private final String monthPaper = "https://m-c" + BaseUrlConstants.DOMAIN_LP + "/credit/monthly-report";
    private final String promoteCreditScoreUrl = "https://m-c" + BaseUrlConstants.DOMAIN_LP + "/credit/quick-improve?type=";
    /**
     * Pending file chooser callback, held from openFileChooser until onActivityResult with request
     * code 1; each path answers it once and then clears it.
     */
    private ValueCallback<Uri[]> mFileUploadCallback;
    private ImageButton rightButton;
    /**
     * first is the original intent URL and second the "scheme_resume_url" extra. When a finished
     * page URL contains first, the right button becomes an export button whose click loads second.
     */
    private Pair<String, String> resumeTemplatePair;
    /**
     * Taken from "showshare" in a type 17 message, false when missing; decides whether case 17
     * shows the share button or hides it.
     */
    private boolean showShare = true;

    @Override
    protected void initPresenter(ICommonPresenter iCommonPresenter) {
        super.initPresenter(iCommonPresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing opened here is closed by activityCreateEndIns at the end of onCreate.
        NBSTraceEngine.startTracing(getClass().getName());//开始追踪
        setContentView(R.layout.activity_common_webview);
        super.onCreate(savedInstanceState);
        // initTitleBar must come before hideRightButton, which does nothing while rightButton is
        // still null.
        initTitleBar();
        initFullScreen();
        hideRightButton();
        setSwipeBackEnable(false);
        // Registered here and unregistered in onDestroy; events reach the onEventMainThread
        // overloads further down.
        EventBus.getDefault().register(this);
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        imgUrl = getIntent().getStringExtra("imgUrl");
        redirectUrl = getIntent().getStringExtra("redirectUrl");
        ApplyLogUtils.i(TAG + " load url:" + redirectUrl);
        srcUrl = getIntent().getStringExtra("redirectUrl");
        target = getIntent().getStringExtra("target");
        // Uses the raw extra, before trimming, as the key that later turns on the export button.
        updateResumeTemplate(redirectUrl, getIntent().getStringExtra("scheme_resume_url"));
        if (!TextUtils.isEmpty(redirectUrl)) {
            redirectUrl = redirectUrl.trim();
        }
        // This list and map are the lookup tables WiOfferClient.shouldInterceptRequest uses to
        // serve cached js and css files from disk.
        Global.localFileList = Utils.getLocalFilePathList(this);// 本地资源文件
        Global.localFileMap = Utils.getLocalFileList(this);
        mType = getIntent().getIntExtra("type", 0);
        Res.r(this, R.id.nonetempty).setVisibility(View.GONE);

        TextView foot = (TextView) findViewById(R.id.tv_foot);
        foot.setOnClickListener(this);
        if (mType == TYPE_SEND_TOPIC) {
            foot.setVisibility(View.VISIBLE);
            foot.setText("参与话题");
        } else {
            foot.setVisibility(View.GONE);
        }
        errFrame = (FrameLayout) findViewById(R.id.rl_content_view_layout);
        mWebViewContent = (FrameLayout) findViewById(R.id.web_content);
        tryMormTv = (TextView) findViewById(R.id.iv_setting);
        webTitle = findViewById(R.id.web_title);
        bg = findViewById(R.id.bg);
        tryMormTv.setOnClickListener(this);
        // Example: on a 3x screen with a 72px status bar, 44dp is 132px, so mTitleHeight is 204px.
        mTitleHeight = SizeUtils.dp2px(44) + StatusBarView.getStatusBarHeight(getActivity());
        // init runs after mTitleHeight and the view lookups because initTitleStyle inside it uses
        // both. It also creates mWebView, so the chrome client can only be attached afterwards.
        init();
        WebChromeClient mWebChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Passes each progress step to the TingYun JS monitor before the progress bar is
                // updated.
                TingYunManager.getInstance().initJSMonitor(view, newProgress);
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Shows the video full screen and unlocks rotation; onHideCustomView reverses both
                // and goes back to portrait.
                showCustomView(view, callback);
                setScreenOrientation(true);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
                setScreenOrientation(false);
            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView,
                    ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true tells the WebView this activity will answer filePathCallback;
                // openFileChooser answers null on every failure path.
                CommonWebViewActivity.this.openFileChooser(filePathCallback);
                return true;
            }
        };
        mWebView.setWebChromeClient(mWebChromeClient);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Requests storage permission, then opens a system picker for any openable file with request
     * code 1. The callback is kept only when some activity can handle the intent; if none can, or
     * permission is refused, it is answered with null at once and the field cleared.
     */
    private void openFileChooser(ValueCallback<Uri[]> filePathCallback) {
        PermissionManager.requestPermission(this, "手机存储", new OnRequestListenerAdapter<String[]>() {
            @Override
            public void onSuccess(String[] permissions) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    mFileUploadCallback = filePathCallback;
                    startActivityForResult(intent, 1);
                }else {
                    mFileUploadCallback = null;
                    filePathCallback.onReceiveValue(null);
                    LPToast.normal("没有找到可用的文件管理器");
                }

            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                mFileUploadCallback = null;
                filePathCallback.onReceiveValue(null);
            }
        }, Permission.STORAGE);
    }

    /**
     * 显示视频播放view
     *
     * @param view
     * @param callback
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second request while a view is already showing is refused by telling its callback the
        // view was hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        // The video fills fullscreenContainer, and the status bar is hidden through
        // FLAG_FULLSCREEN.
        fullscreenContainer.addView(customView, COVER_SCREEN_PARAMS);
        fullscreenContainer.setVisibility(View.VISIBLE);
        setStatusBarVisibility(false);
        customViewCallback = callback;

    }

    /**
     * 设置当前frameActivity方向
     *
     * @param full
     */
    private void setScreenOrientation(boolean full) {
        if (full) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 隐藏视频播放视
     */
    private void hideCustomView() {
        // Returns when nothing is showing, so repeated hide calls are harmless.
        if (customView == null) {
            return;
        }
        // Restores the status bar, removes the video from the container, then notifies the WebView
        // through the stored callback.
        setStatusBarVisibility(true);
        if (fullscreenContainer != null) {
            fullscreenContainer.setVisibility(View.INVISIBLE);
            fullscreenContainer.removeView(customView);
        }
        customView = null;
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onPhotoPick(boolean flag, List<String> selectedPhotos) {
        if (!ListUtils.isEmpty(selectedPhotos)) {
            String headIconPath = selectedPhotos.get(0);
            handleHeadIconPath(headIconPath);
        }
    }

    @Override
    public void onPhotoCapture(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            handleHeadIconPath(filePath);
        }
    }

    /**
     * 选择完图片，或者拍完图片的返回
     *
     * @param filePath
     */
    private void handleHeadIconPath(String filePath) {
        // The path is parsed as is; a plain file path gives a URI without a scheme, which
        // beginCrop receives unchanged.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        Uri photoUri = Uri.parse(filePath);
        if (photoUri != null) {
            beginCrop(photoUri);
        }
    }

    /**
     * 全屏幕，包括不显示状态栏
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * 是否显示状态栏
     *
     * @param show
     */
    private void setStatusBarVisibility(boolean show) {
        // setFlags uses FLAG_FULLSCREEN as its mask, so show passes 0 to clear the flag and hide
        // passes the flag to set it; other window flags stay as they were.
        int flag = show ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Inflates the custom action bar and caches its views. If the action bar or its custom view is
     * missing, rightButton, tvTitle, toolbar and menuBack stay null, which the null checks in
     * hideRightButton, resetTitle and changeRightButton rely on.
     */
    private void initTitleBar() {
        Global.setActionBarLayout(this, getSupportActionBar(), mPageTitle,
                true, false, R.layout.activity_actionbar_image_webview, true, false);
        if (getSupportActionBar() != null&& getSupportActionBar().getCustomView() != null) {
            rightButton = (ImageButton) getSupportActionBar().getCustomView().findViewById(R.id.ib_menu);
            rightButton.setBackgroundResource(0);
            tvTitle = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.tv_menu_title);
            toolbar = this.findViewById(R.id.toolbar);
            menuBack = (ImageButton) getSupportActionBar().getCustomView().findViewById(R.id.ib_menu_back);
            menuBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    try {
                        AspectExecution.onViewClick(view);
                    } catch (Exception e) {
                    }
                    // The credit-purchase flag set by type 51 is cleared whenever the title bar
                    // back button is tapped.
                    if (isBuyCredit) {
                        isBuyCredit = false;
                    }
                    exit();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

    }

    private void hideRightButton(){
        if(rightButton != null){
            rightButton.setVisibility(View.GONE);
        }
    }

    private void resetTitle() {
        if (tvTitle != null) {
            // Any title containing "http", such as a page URL reported as the document title, is
            // replaced with an empty string before display.
            if (!TextUtils.isEmpty(mPageTitle) && mPageTitle.contains("http")) {
                mPageTitle = "";
            }
            tvTitle.setText(mPageTitle);
        }
    }

    // 修改右侧按钮，显示不同的图案以及相应的事件
    private void changeRightButton(int type) {
        if (rightButton == null) {
            return;
        }
        switch (type) {
            case 9999:
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setImageResource(R.drawable.icon_title_bar_share);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        try {
                            AspectExecution.onViewClick(view);
                        } catch (Exception e) {
                        }
                        // With no resume template pair the export click loads an empty string.
                        String source = resumeTemplatePair != null ? resumeTemplatePair.second : "";
                        autoLogLoadUrl(source);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                // Tags the button so the click analytics record it as the resume export action.
                AutoTlogHelper.setClickDataInfo(rightButton, BaseUtils.getQuickMap("clickText", "简历导出"));
                break;
            case 17:
                // Case 17 shows the share button only when the last type 17 message had showshare
                // true, and hides it otherwise.
                if (showShare) {
                    liveShareWritePoint(rightButton);
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton.setImageResource(R.drawable.position_share);
                    rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            try {
                                AspectExecution.onViewClick(v);
                            } catch (Exception e) {
                            }
                            share();

                            // Reads the WebView URL after share() has been opened; an empty URL
                            // ends the handler early.
                            if (TextUtils.isEmpty(mWebView.getUrl())) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            if (mWebView.getUrl().startsWith(Constant.CHARE_CREDIT_URL_MY))
                                ;

                            else if (mWebView.getUrl().startsWith(Constant.CHARE_CREDIT_URL))
                                ;

                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                } else {
                    rightButton.setVisibility(View.GONE);
                }

                break;
            case 65:
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setImageResource(R.drawable.icon_title_more);
                rightButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception e) {
                        }
                        // Builds and shows a fresh full-screen popup on every tap of the 65 menu
                        // button.
                        showPopupWindowBy65();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
            case 68:
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setImageResource(R.drawable.icon_title_more);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception e) {
                        }
                        // Leaves the menu to the page by calling its lptdTopExpandMenu function.
                        mWebView.loadUrl("javascript:lptdTopExpandMenu()");
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
        }
    }

    /**
     * Chooses the WebView. URLs accepted by FeatureModel.isWebViewUrl get a shared view from
     * LPWebViewHolder, set up with the intercept list and added to web_content after it is
     * cleared; all others use the layout's wv_content. The retry click calls init again, so it can
     * run more than once.
     */
    private void init() {
        fullscreenContainer = (RelativeLayout) findViewById(R.id.full_container);
        progressBar = (LPWebViewProgressBar) findViewById(R.id.pb);
        progressBar.setVisibility(View.VISIBLE);
        if(FeatureModel.isWebViewUrl(redirectUrl)){
            mWebViewContent.removeAllViews();
            mWebView = LPWebViewHolder.getInstance().setInterceptUrlList(FeatureModel.INTERCEPT_URL_LIST).getLPWebView();
            mWebViewContent.addView(mWebView);
            mWebView.setWebViewClient(new LPWiOfferClient());
        }else{
            mWebView = (LPWebView) findViewById(R.id.wv_content);
            mWebView.setWebViewClient(new WiOfferClient());
        }
        // Only the exact H5_CREDIT URL from the intent turns caching off for the whole session.
        if (ConstantValue.H5_CREDIT.equals(srcUrl)) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        // JavaScript and DOM storage are on for the page bridge, while file access, including
        // access from file URLs, is off.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        mWebView.getSettings().setSupportZoom(true);// 支持缩放
        mWebView.getSettings().setLoadWithOverviewMode(true);// 自适应屏幕
        mWebView.getSettings().setBlockNetworkImage(false);// 解决图片不显示
        // From API 21 on, WebView blocks mixed content by default, so compatibility mode is set
        // explicitly.
        if (Build.VERSION.SDK_INT >= 21) { // 当API大于等于21时
            // 允许混合模式--https中夹杂显示http的资源
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Exposes this activity to page script as window.tongdao. Only methods annotated with
        // @JavascriptInterface can be called from it: callbacksystemnotice, callbackToJobSearch,
        // callbackToAppByType and callbackFromH5.
        mWebView.addJavascriptInterface(this, "tongdao");
        mWebView.setDownloadListener(new WebViewDownLoadListener());

        if (Global.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        // Sets the bar style from the initial URL before anything loads, so the layout is right on
        // the first draw.
        initTitleStyle(redirectUrl);
        // The first load waits for auto-login to finish, whatever its result, so cookies match the
        // login state. If the activity is gone by then, the isActivitySafe check skips the load.
        AutoLoginCallBackManager.getInstance().getCompleteState(Global.isLoginStatus(), new AutoLoginCallBackManager.OnCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess) {
                if (BaseUtils.isActivitySafe(getActivity())) {
                    Utils.addCookies(getActivity(), mWebView, redirectUrl);
                    autoLogLoadUrl(redirectUrl);
                }
            }
        });

    }

    /**
     * Lets content draw under a transparent status bar on API 21 and later, or a translucent one
     * before; updateBarStyle then decides whether content starts below the title bar.
     */
    private void initFullScreen() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
        StatusBarCompat.setLightStatusBar(getWindow(), true);
    }

    /**
     * Reads the isBanner query parameter. Android's getBooleanQueryParameter treats "false" and
     * "0" as false and any other present value as true, so "?isBanner=1" selects banner mode. An
     * empty URL leaves the style unchanged.
     */
    private void initTitleStyle(String url) {
        if(!TextUtils.isEmpty(url)){
            Uri uri = Uri.parse(url);
            boolean fitSystemSize = uri.getBooleanQueryParameter("isBanner", false);
            mFitSystemBar = fitSystemSize;
            updateBarStyle(fitSystemSize);
        }

    }

    /**
     * 更新状态栏样式
     * @param fitSystemSize
     */
    public void updateBarStyle(boolean fitSystemSize){
        if (!fitSystemSize) {
            if(getSupportActionBar() != null && getSupportActionBar().getCustomView() != null){
                ViewGroup.MarginLayoutParams mwp = (ViewGroup.MarginLayoutParams) mWebViewContent.getLayoutParams();
                mwp.topMargin = mTitleHeight;
                mWebViewContent.setLayoutParams(mwp);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) progressBar.getLayoutParams();
                lp.topMargin = mTitleHeight;
                progressBar.setLayoutParams(lp);
                bg.setAlpha(1f);
                tvTitle.setAlpha(1f);
                mWebView.setChangedListener(null);
                toolbar.setBackgroundResource(0);
            }
        } else {
            if(getSupportActionBar() != null && getSupportActionBar().getCustomView() != null){
                ViewGroup.MarginLayoutParams mwp = (ViewGroup.MarginLayoutParams) mWebViewContent.getLayoutParams();
                mwp.topMargin = 0;
                mWebViewContent.setLayoutParams(mwp);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) progressBar.getLayoutParams();
                lp.topMargin = 0;
                progressBar.setLayoutParams(lp);
                bg.setAlpha(0);
                tvTitle.setAlpha(0f);
                toolbar.setBackgroundResource(0);
                mWebView.setChangedListener(new LPWebView.ScrollChangedListener() {
                    @Override
                    public void onScrollChanged(int l, int t, int oldl, int oldt) {
                        // Example: with mTitleHeight 204px, a scroll top of 102 gives alpha 0.5,
                        // and 300 gives 1.47, which is clamped to 1.
                        float alpha = t / (float) mTitleHeight;
                        if (alpha > 1f) {
                            alpha = 1f;
                        }
                        bg.setAlpha(alpha);
                        tvTitle.setAlpha(alpha);
                    }
                });
            }
        }
    }


    /**
     * The extension comes from MimeTypeMap.getFileExtensionFromUrl; unknown extensions give null.
     */
    private String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String mimeType = mime.getMimeTypeFromExtension(extension);
        return mimeType;
    }

    /**
     * With history, this steps back with the cache off so the previous page is fetched fresh;
     * without history the activity finishes with the close animation.
     */
    public void goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.getSettings().setCacheMode(
                    WebSettings.LOAD_NO_CACHE);
            mWebView.goBack();
        } else {
            finish();
            IntentUtil.finishActivityAnim(this);
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Cookies are added again on every resume for redirectUrl, which page callbacks may have
        // changed since the first load.
        if (null != mWebView && !TextUtils.isEmpty(redirectUrl)) {
            Utils.addCookies(this, mWebView, redirectUrl);
        }
        // This check stands apart from the chain below, so a page that also matches a chain branch
        // can be reloaded twice on one resume.
        if (mWebView != null && isReload) {
            isReload = false;
            mWebView.reload();
        }
        // Only the first matching branch runs. Flag branches clear their flag, while URL branches
        // have none, so pages at monthPaper, promoteCreditScoreUrl or the listed constants reload
        // on every resume.
        try {
            if (mWebView != null) {
                // The credit branch needs both the exact H5_CREDIT URL and the flag.
                if (ConstantValue.H5_CREDIT.equals(mWebView.getUrl()) && isCreditReload) {
                    isCreditReload = false;
                    mWebView.reload();
                } else if (isFindFriendsReload) {
                    isFindFriendsReload = false;
                    mWebView.reload();
                } else if (isWorkCreditReload) {
                    isWorkCreditReload = false;
                    mWebView.reload();
                } else if (isRecruitReload) {
                    isRecruitReload = false;
                    mWebView.reload();
                } else if (mWebView.getUrl().contains(monthPaper)) {
                    mWebView.reload();
                } else if (mWebView.getUrl().contains(promoteCreditScoreUrl)) {
                    mWebView.reload();
                } else if (ConstantValue.SHARE_ALL_POSITION.equals(mWebView.getUrl())) {
                    mWebView.reload();
                } else if (ConstantValue.KNOW_DETAIL.equals(mWebView.getUrl())) {
                    mWebView.reload();
                } else if (ConstantValue.INVITE_APPLY_CARD.equals(mWebView.getUrl())) {
                    mWebView.reload();
                } else if (ConstantValue.VERIFY_AND_RIGHT.equals(mWebView.getUrl())) {
                    mWebView.reload();
                }
            }
        } catch (Exception e) {// 若果有在后台其他操作，reload方法导致程序退出，此处应该直接抓异常并处理
            e.printStackTrace();
        }
        // Double tap stays off while this page is in front; onPause restores the value from the
        // network setting.
        GestureUtils.setCanDoubleTap(false);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Page bridge methods run on a WebView background thread, so the field writes are posted to
     * the UI thread. The four values become the data getShareInfo uses.
     */
    @JavascriptInterface
    public void callbacksystemnotice(final String noticeTitle, final String noticeImgUrl, final String noticeUrl, final String noticeContent) {// 跳转详情
        try {
            AspectExecution.handInnerMsCid(noticeTitle);
        } catch (Exception e) {
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                title = noticeTitle;
                imgUrl = noticeImgUrl;
                redirectUrl = noticeUrl;
                content = noticeContent;
            }
        });

    }

    @JavascriptInterface
    public void callbackToJobSearch() {// 跳转搜索
        callbackJobSearch();
    }

    private void callbackJobSearch() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SearchActivity.start(CommonWebViewActivity.this);
            }
        });
    }

    @JavascriptInterface
    public void callbackToAppByType(int type) {// 跳转主界面
        final int t = type;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(CommonWebViewActivity.this, CommonWebViewActivity.class);
                if (t == 1) {
                    intent.setClass(CommonWebViewActivity.this, MyResumeActivity.class);
                } else if (t == 3) {
                    EventBus.getDefault().post(new BaseEvent("POSITION_TAB"));
                }
                startActivity(intent);
                IntentUtil.openActivityAnim(CommonWebViewActivity.this);
            }
        });
    }

    /**
     * Central handler for page messages, also called by isOpenThirdPlatformSuccess for lpre and
     * lptd URLs. Strings starting with "lpre" go to RoleApplication as external links, then
     * RouterManager.jumpTo gets a chance, and only then is the string parsed as JSON, whose "type"
     * picks the action. Branches that return skip the startActivity(intent) at the end; any
     * exception is logged by the catch.
     */
    @JavascriptInterface
    public void callbackFromH5(final String json) {// 跳转详情
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if(TextUtils.isEmpty(json)) return;
                    if (BaseUtils.isDebug()) {
                        LPToast.normal("调用参数：" + json);
                    }
                    if (json.startsWith("lpre")) {
                        RoleApplication.getInstance().onReceiveExternalLink(ApplyApplication.getAppContext(), Uri.parse(json), null);
                        return;
                    }
                    // The router is given this activity's WebView configuration before it tries
                    // the jump.
                    RouterManager.setWebViewConfig(CommonWebViewActivity.this);
                    if (RouterManager.jumpTo(json,getActivity())) return;
                    Intent intent = new Intent();
                    JSONObject js = new JSONObject(json);
                    if (Global.isDebug()) {
                        LPAlert.showToast(js instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) js) : js.toString());
                    }
                    // A missing "type" gives 0, which matches no branch.
                    type = js.optInt("type", 0);
                    if (type == 1) {
                        LPHttpApi.checkUserProfessional(CommonWebViewActivity.this, new ValidateStatusListener() {
                            @Override
                            public void onStatus(int status) {
                                LPHttpApi.checkUserProfessional(CommonWebViewActivity.this, status);
                            }
                        });
                    } else if (type == 3) {
                        String code = js.optString("code", "");
                        String msg = js.optString("msg", "");
                        BaseResult errorResponse = new BaseResult();
                        errorResponse.code = code;
                        errorResponse.msg = msg;
                        errorResponse.flag = 0;
                        if (Utils.handleStatus(CommonWebViewActivity.this, errorResponse)) {
                            return;
                        }
                        mReferrerUrl = js.optString("referrerUrl");
                        isShow = js.optBoolean("isShow");
                        if (js.optBoolean("isSave")) {
                            goRefererPage();
                        }
                    } else if (type == 6) {
                    } else if (type == 9) {// 跳转进详情
                        String job_kind = js.optString("jobKind", "");
                        long job_id = js.optLong("jobId", 0);
                        String job_title = js.optString("jobTitle", "");
                        int selectIndex = js.optInt("selectIndex");
                        LPJobDetailModel jobDetailModel = new LPJobDetailModel();
                        String asFrom = js.optString("asFrom");
                        if (TextUtils.isEmpty(asFrom)) {
                            asFrom = "h5_joblist";
                        }
                        // initWith gets selectIndex / 300 with integer division, so 650 gives 2,
                        // along with 300 and asFrom, which defaults to "h5_joblist".
                        jobDetailModel.initWith(selectIndex / 300, 300, asFrom);
                        jobDetailModel.job_id = job_id;
                        jobDetailModel.job_kind = job_kind;
                        // Each detail open gets fresh head and ck ids from Global.generateID.
                        jobDetailModel.head_id = Global.generateID();
                        jobDetailModel.ck_id = Global.generateID();
                        jobDetailModel.index = selectIndex;
                        intent.setClass(CommonWebViewActivity.this, JobDetailFragmentActivity.class);
                        intent.putExtra("job_id", job_id);
                        intent.putExtra("job_title", job_title);
                        intent.putExtra("job_kind", job_kind);
                        intent.putExtra("detailTlog", jobDetailModel);
                    } else if (type == 10) {
                    } else if (type == 12) {
                        // Types 12 and 8 open the same company home page; 12 also forwards
                        // "selected" as KEY_SELECT_INDEX. A missing cid becomes 0 and missing
                        // strings become empty.
                        String entityId = js.optString("entityId", "");
                        String subJobKind = js.optString("subJobKind", "");
                        int cid = js.optInt("cid", 0);
                        int selected = js.optInt("selected",0);
                        LPRouter.getInstance()
                                .getActivityJumpManager()
                                .build("/company/lptd://lp/p/companyHomePage").withLong("user_id", cid)
                                .withInt("KEY_SELECT_INDEX", selected).withString("subJobKind", subJobKind).withString("entityId", entityId)
                                .withTransition(com.calrero.base.R.anim.tran_next_in,com.calrero.base.R.anim.tran_next_out)
                                .navigation();
                        return;
                    } else if (type == 8) {
                        String subJobKind = js.optString("subJobKind", "");
                        String entityId = js.optString("entityId", "");
                        int cid = js.optInt("cid", 0);
                        LPRouter.getInstance()
                                .getActivityJumpManager()
                                .build("/company/lptd://lp/p/companyHomePage").withLong("user_id", cid)
                                .withString("subJobKind", subJobKind).withString("entityId", entityId)
                                .withTransition(com.calrero.base.R.anim.tran_next_in,com.calrero.base.R.anim.tran_next_out)
                                .navigation();
                        return;
                    } else if (type == 13) {
                        // backUrl stays set for the life of the activity, so every later back
                        // press loads it instead of stepping back in history.
                        backUrl = js.optString("url", "");
                        setSwipeBackEnable(false);
                    } else if (type == 14) {
                    } else if (type == 15) {
                        share();
                    } else if (type == 16) {
                        // Replaces share data and title in one go. jsHasTitle is true only for a
                        // non-empty title, which the next onPageFinished then keeps. It returns,
                        // so no activity is started.
                        title = js.optString("title", "");
                        imgUrl = js.optString("img", "");
                        redirectUrl = js.optString("url", "");
                        content = js.optString("content", "");
                        shareTitle = js.optString("shareTitle", "");
                        mPageTitle = title;
                        jsHasTitle = !TextUtils.isEmpty(title);
                        resetTitle();
                        return;
                    } else if (type == 17) {//标题栏切换
                        showShare = js.optBoolean("showshare", false);
                        changeRightButton(17);
                    } else if (type == 18) {
                        // The "userId" key is passed as authMobile, mobileVerify is always "0",
                        // and the final argument is null.
                        int identityKind = js.optInt("identityKind", 0);
                        String authMobile = js.optString("userId");
                        String mobileVerify = "0";
                        long mEcompIdBv = js.optLong("bvEcompId", 0);
                        Utils.intentVipActivity(CommonWebViewActivity.this, identityKind, authMobile,
                                mobileVerify, mEcompIdBv, null);
                    } else if (type == 19) {
                        callbackJobSearch();
                    } else if (type == 20) {// 跳转简历某一项pager
                        // isRefresh sets isReload, so this page reloads when the user comes back.
                        // A missing lanKind is passed as -1 in resume_type.
                        if (js.optBoolean("isRefresh", false)) {
                            isReload = true;
                        }
                        int lanKind = js.optInt("lanKind", -1);
                        intent.setClass(CommonWebViewActivity.this, MyResumeActivity.class);
                        intent.putExtra("resume_type", lanKind);
                    } else if (type == 21) {// 跳职位
                        intent.setClass(CommonWebViewActivity.this, TabHomeFragmentActivity.class);
                        // getInt throws when the value is not numeric, which ends the message in
                        // the catch before any activity starts.
                        if (js.has("selectJobType")) {
                            intent.putExtra("selectJobType", js.getInt("selectJobType"));
                            intent.putExtra("push_flag", "NOTIFICATION_NEW_POSITION");
                            intent.putExtra("from", "push");
                        }
                        EventBus.getDefault().post(new BaseEvent("POSITION_TAB"));
                    } else if (type == 22) {//查看联系人
                        intent.setClass(CommonWebViewActivity.this, TabHomeFragmentActivity.class);
                        Intent broadcastIntent = new Intent();
                        broadcastIntent.setAction("CONNECTION_TAB");
                        // Only receivers holding the named permission get the CONNECTION_TAB
                        // broadcast; the intent then opens TabHomeFragmentActivity.
                        sendBroadcast(broadcastIntent, "com.selvolia.mishu.permissions.PERMISSION_BROADCAST");
                    } else if (type == 23) {
                        Utils.toHunterHomePage(mContext, js.optString("user_id"));
                    } else if (type == 24) {
                        // With canBack, the event is posted and the activity finishes at once.
                        // Otherwise the page steps back with isReload set, or the activity closes
                        // when there is no history. type stays 24, so a later back press posts the
                        // event and finishes too.
                        boolean isUpdate = js.optBoolean("isUpdate", false);
                        boolean isBack = js.optBoolean("canBack", false);
                        isUpdateBaseInfo = isUpdate;
                        if (isBack) {
                            EventBus.getDefault().post(new BaseEvent(ResumeConstants.TEL_OR_EMAIL_AUTH));
                            finish();
                            return;
                        }
                        if (mWebView != null && mWebView.canGoBack()) {
                            isReload = true;
                            mWebView.goBack();
                        } else {
                            finish();
                            IntentUtil.finishActivityAnim(CommonWebViewActivity.this);
                        }

                    } else if (type == 25) {
                        LPHttpApi.updateLocalPriorApplyCount();
                        return;
                    } else if (type == 26) {
                        // Replaces the empty intent with an ACTION_VIEW intent for "url", which
                        // the shared startActivity call below then opens.
                        Uri imgUri = Uri.parse(js.optString("url", ""));
                        intent = new Intent(Intent.ACTION_VIEW, imgUri);
                    } else if (type == 27) {
                        // Stores the upload index and id for the camera result with request code
                        // 0, then opens the camera and returns.
                        index = js.optString("index", "");
                        calreRoId = js.optString("calrero_id", "");
                        openCameral();
                        return;
                    } else if (type == 28) {
                        isFinish = js.optBoolean("isFinish", false);
                        return;
                    } else if (type == 29) {
                        // A negative or missing target returns untouched. Any other target sets
                        // isReload before the switch, and unknown values then return. Target 1
                        // opens the resume; target 3 runs the resume check once at a time and
                        // opens the completion flow when it succeeds.
                        int target = js.optInt("target", -1);
                        if (target < 0) return;
                        isReload = true;
                        switch (target) {
                            case 1:
                                intent.setClass(CommonWebViewActivity.this, MyResumeActivity.class);
                                break;
                            case 3:
                                if (!isLoadResume) {
                                    isLoadResume = true;
                                    LPHttpApi.checkUserResume(CommonWebViewActivity.this, new OnRequestListener<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean object) {
                                            CompleteInfomationManager.getInstance().startCompleteInformationActivity(CommonWebViewActivity.this, "from", TAG);
                                            isLoadResume = false;
                                        }

                                        @Override
                                        public void onFail(String msg) {
                                            isLoadResume = false;
                                        }
                                    });
                                }
                                break;
                            default:
                                return;
                        }
                        // Scrolls the WebView to the top 300ms later, after the current message
                        // has been handled.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                mWebView.scrollTo(0, 0);
                            }
                        }, 300);
                    } else if (type == 30) {
                        // Starts the tab activity, then selects rb_my and tab 3 on the global
                        // AdapterDataGlobal.tabHomeAct reference; a null reference ends in the
                        // catch.
                        Intent tabHomeIntent = new Intent(CommonWebViewActivity.this, TabHomeFragmentActivity.class);
                        startActivity(tabHomeIntent);
                        IntentUtil.openActivityAnim(CommonWebViewActivity.this);
                        RadioButton rb_my = (RadioButton) AdapterDataGlobal.tabHomeAct.findViewById(R.id.rb_my);
                        rb_my.setChecked(true);
                        AdapterDataGlobal.tabHomeAct.setCurrentByTab(3);
                        return;
                    } else if (type == 31) {
                        intent.setClass(mContext, WhoSeeMeActivity.class);
                    } else if (type == 35) {// 意见反馈
                        intent.setClass(CommonWebViewActivity.this, FeedBackActivity.class);
                    } else if (type == 36) {
                    } else if (type == 37) {
                        openCameral();
                    } else if (type == 39) {
                        Utils.intentForUrlLPTD("lptd://jobSearch?act=searchBySubscribe", getActivity());
                        return;
                    } else if (type == 40) {//搜索结果页
                        // A missing or empty searchKeyword opens a plain result page; otherwise a
                        // search in the default region is built for that keyword.
                        String keyword = null;
                        if (js.has("searchKeyword"))
                            keyword = js.optString("searchKeyword", "");

                        if (TextUtils.isEmpty(keyword)) {
                            SearchResultActivity.startActivity(CommonWebViewActivity.this);
                        } else {
                            SearchHistory history = new SearchHistory();
                            history.keyword = keyword;
                            SearchResultActivity.intentSearchResultActivity(getActivity(), new SearchResultBuilder().setSearchHistoryForDefaultRegion(history));
                        }
                        return;
                    } else if (type == 41) {
                        SchemeUtils.startResPrivacyActivity();
                        return;
                    } else if (type == 42) {
                        // This local backUrl hides the field of the same name, which stays
                        // unchanged. The URL loads at once, and cache and history are cleared one
                        // second later, after the new load has been issued.
                        String backUrl = js.optString("backUrl");
                        autoLogLoadUrl(backUrl);
                        mWebView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.clearCache(true);
                                mWebView.clearHistory();
                            }
                        }, 1000);
                        return;
                    } else if (type == 46) {//项目经验
                        // Types 46, 47 and 48 share a rule: lanKind 0 picks the Chinese resume id
                        // and any other value the English one, and isReload makes this page reload
                        // when the editor closes.
                        isReload = true;
                        int lanKind = js.optInt("lanKind", 0);
                        String resumeId = lanKind == 0 ? Global.getChineseResumeId() : Global.getEnglishResumeId();
                        ResumeProviderManager.getInstance().startProjectExperienceViewActivity(getActivity(), 1, lanKind + "", resumeId, 0, new ProjectInfoBean(), "", true, false);
                        return;
                    } else if (type == 47) {//自我描述
                        isReload = true;
                        int lanKind = js.optInt("lanKind", 0);
                        String resumeId = lanKind == 0 ? Global.getChineseResumeId() : Global.getEnglishResumeId();
                        ResumeProviderManager.getInstance().startSelfDescriptionViewActivity(CommonWebViewActivity.this, lanKind + "", resumeId, "", true);
                        return;
                    } else if (type == 48) {//附加信息
                        isReload = true;
                        int lanKind = js.optInt("lanKind", 0);
                        String resumeId = lanKind == 0 ? Global.getChineseResumeId() : Global.getEnglishResumeId();
                        SchemeUtils.startAdditionalInfoActivity(lanKind + "", resumeId, "");
                        return;
                    } else if (type == 51) {
                        // Only stored; the title bar back button clears it.
                        isBuyCredit = true;
                        return;
                    } else if (type == 53) {
                        // Keeps the two log codes and the flag, then opens the share dialog.
                        isShareWithTLog = true;
                        friendTLogCode = js.optString("friendTLogCode");
                        friendsTLogCode = js.optString("friendsTLogCode");
                        share();
                        return;
                    } else if (type == 54) {
                        startActivity(CommonWebViewActivity.this, Constant.PAGE_LOAN);
                        return;
                    } else if (type == 55) {
                        // jobStatus "1" posts RedPacketPaySuccessEvent with unitPrice; the
                        // activity finishes in either case.
                        String code = js.optString("jobStatus");
                        String unitPrice = js.optString("unitPrice");
                        if ("1".equals(code)) {
                            EventBus.getDefault().post(new RedPacketPaySuccessEvent(unitPrice));
                        }
                        finish();
                        IntentUtils.finishActivityAnim(CommonWebViewActivity.this);
                    } else if (type == 58) {
                    } else if (type == 59) {
                        isRecruitReload = true;
                    } else if (type == 61) {
                        needInterceptBack = true;
                    } else if (type == 62) {
                    } else if (type == 63) {
                        js.optString("userId");
                        js.optString("userName");
                        js.optLong("jobId");
                    } else if (type == 64) {
                        isReload = true;
                        isVerifyAndRightNeedFresh = true;
                    } else if (type == 65) {
                        changeRightButton(65);
                        return;
                    } else if (type == 66) {
                        // OCR camera path: after camera permission, the URI from Utils.openCamera
                        // with request 111 is kept so onActivityResult can crop it.
                        PermissionManager.requestPermission(CommonWebViewActivity.this, "相机", new OnRequestListenerAdapter<String[]>() {
                            @Override
                            public void onSuccess(String[] permissions) {
                                mOCRPhotoUri = Utils.openCamera(CommonWebViewActivity.this, 111);
                            }
                        }, Permission.CAMERA);
                    } else if (type == 67) {
                        pickPhoto();
                    } else if (type == 68) {
                        changeRightButton(68);
                    }else if (type == 69) {
                    }else if (type == 71){
                        ApplyListActivityV427.startApplyListActivity(CommonWebViewActivity.this);
                        return;
                    } else if (type == 72) {
                        // Shares to a mini program with the title, URL, path and HD image from the
                        // message; missing keys become empty strings.
                        String title = js.optString("shareTitle", "");
                        String shareURL = js.optString("shareURL", "");
                        String path = js.optString("path", "");
                        String hdImage = js.optString("hdImage", "");
                        ShareInfo shareInfo = new ShareInfo();
                        shareInfo.setShareTitle(title);
                        shareInfo.setUrl(shareURL);
                        shareInfo.setPath(path);
                        shareInfo.setHdImage(hdImage);
                        ShareWebViewWXMiniAPP shareWebViewWXMiniAPP = new ShareWebViewWXMiniAPP(getActivity());
                        shareWebViewWXMiniAPP.setData(shareInfo);
                        shareWebViewWXMiniAPP.share();
                    }
                    startActivity(intent);
                    IntentUtil.openActivityAnim(CommonWebViewActivity.this);
                } catch (Exception e) {
                    LogUtils.e("Exception:" + e.getMessage());
                }
            }
        });

    }

    /**
     * Needs mounted external storage and storage permission. Picks at most one photo without the
     * camera tile, and the result comes back through this activity's onPhotoPick.
     */
    private void pickPhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            PermissionManager.requestPermission(this, "手机存储", new OnRequestListenerAdapter<String[]>() {
                @Override
                public void onSuccess(String[] permissions) {
                    PickerConfig pickerConfig = new PickerConfig();
                    pickerConfig.setTitleBarColor(getActivity().getResources()
                            .getColor(R.color.title_color));
                    pickerConfig.setImageSelectorRes(R.drawable.phote_picker_selecter);
                    PhotoPicker.init()
                            .setMaxCount(1)
                            .setConfig(pickerConfig)
                            .setShowCamera(false)
                            .startPick(getActivity(), CommonWebViewActivity.this, BaseUtils.getCameraClickListenerAdapter());
                }
            }, Permission.STORAGE);
        } else {
            LPAlert.showToast(getActivity().getString(R.string.tip_input_sdcard));
        }
    }

    /**
     * Each call replaces the popupWindow reference. The intro option, the feedback option, cancel
     * and a tap on the background all dismiss it through BaseUtils.safeDismiss.
     */
    private void showPopupWindowBy65() {
        View contentView = View.inflate(getActivity(), R.layout.include_webview_popup_65, null);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(contentView);
        contentView.findViewById(R.id.remind_info).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                startActivity(CommonWebViewActivity.this, ConstantValue.SHOW_LENS_INTRO_NEW);
                BaseUtils.safeDismiss(mContext, popupWindow);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        contentView.findViewById(R.id.question_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                FeedBackActivity.startActivity(getActivity());
                BaseUtils.safeDismiss(mContext, popupWindow);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                BaseUtils.safeDismiss(mContext, popupWindow);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View background = contentView.findViewById(R.id.background);
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                BaseUtils.safeDismiss(mContext, popupWindow);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        popupWindow.showAtLocation(mWebView, Gravity.TOP, 0, 0);
    }

    /**
     * Order of choice: backUrl first, finishing instead when the title starts with "about", as in
     * "about:blank". With no referrer the activity finishes, setting RESULT_OK when the last
     * message type was 3; otherwise mReferrerUrl is loaded.
     */
    private void goRefererPage() {
        if (!TextUtils.isEmpty(backUrl)) {
            if (!TextUtils.isEmpty(mPageTitle) && mPageTitle.startsWith("about")) {
                finish();
            } else autoLogLoadUrl(backUrl);
        } else if (TextUtils.isEmpty(mReferrerUrl)) {
            if (type == 3) {
                setResult(RESULT_OK, new Intent());
            }
            finish();
            IntentUtil.finishActivityAnim(this);
        } else {
            autoLogLoadUrl(mReferrerUrl);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed here and afterwards removed from LPWebViewHolder by reference.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        EventBus.getDefault().unregister(this);
        // target is the intent extra; only the exact string "H5_CREDIT" sends the broadcast.
        if ("H5_CREDIT".equals(target)) {
            //刷新侧边栏头部信息
            IntentUtils.sendBroadcast(CommonWebViewActivity.this, "com.calrero.changeheader.action", "isChangeCredit");
        }
        LPWebViewHolder.getInstance().remove(mWebView);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the retry view is handled: init sets the WebView up again and reloads after
        // auto-login, then the error frame is hidden.
        if (v.getId() == R.id.iv_setting) {
            init();
            errFrame.setVisibility(View.GONE);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Back always goes through exit(), which lets the page handle it first, unless the page
        // has hidden the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!isBackBtnShow) return false;
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears jsHasTitle so the page after a back step uses its document title unless it sets a new
     * one.
     */
    private void exit() {
        jsHasTitle = false;
        if (mWebView == null) {
            goBack();
        } else {

            // The expression gives undefined when no handleGoBack exists or when it returns
            // nothing, and that arrives as the string "null"; only then does native back handling
            // run. A handler returning any value, e.g. true or false, keeps the back press for the
            // page.
            mWebView.evaluateJavascript("javascript:window.handleGoBack&&window.handleGoBack()",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (value == null || "null".equals(value)) {
                                handleGoback();
                            }
                        }

                    });
        }
    }

    /**
     * True only when history can step back, the previous entry is the account-off introduction
     * page and the current page is the edit-tel page; any exception gives false.
     */
    private boolean cancelAccountGoBack() {
        boolean isCancelAccountGoBack = false;
        try {
            if (!mWebView.canGoBack())
                return false;
            WebBackForwardList backForwardList = mWebView.copyBackForwardList();
            if (backForwardList.getCurrentIndex() > 0) {
                if (("https://m-c" + BaseUrlConstants.DOMAIN_LP + "/account/off/introduction").equals(backForwardList.getItemAtIndex(backForwardList.getCurrentIndex() - 1).getUrl())) {
                    if (("https://m-account" + BaseUrlConstants.DOMAIN_LP + "/account/edittel").equals(mWebView.getUrl())) {
                        isCancelAccountGoBack = true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return isCancelAccountGoBack;
    }

    /**
     * Checks run in order, and the first that applies wins. The "about" title check finishes
     * without returning, so the type 3, backUrl and history steps after it still run.
     */
    private void handleGoback() {
        if (cancelAccountGoBack()) {
            finish();
            return;
        }
        if (("https://m-vap" + BaseUrlConstants.DOMAIN_LP + "/view-goldcard/").equals(mWebView.getUrl())) {
            finish();
            return;
        }
        if (("https://m-c" + BaseUrlConstants.DOMAIN_LP + "/caice/result").equals(mWebView.getUrl())) {
            finish();
            return;
        }
        // For type 65 pages, back first closes an open menu popup.
        if (type == 65 && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        if (needInterceptBack) {
            // indexOf finds judgeBackUrl anywhere in the URL. In the dialog, the first listener
            // clears needInterceptBack and steps back one page, and the second does nothing.
            if (mWebView.getUrl().indexOf(judgeBackUrl) != -1) {

                LPAlert.showBaseAlert(mContext, getString(R.string.text_give_up_tips),
                        mContext.getString(R.string.text_give_up),
                        mContext.getString(R.string.text_privilege), new OnDialogListener() {


                            @Override
                            public void execute() {
                                needInterceptBack = false;
                                mWebView.goBack();
                            }
                        }, new OnDialogListener() {


                            @Override
                            public void execute() {
                            }
                        }, true);
                return;
            }
        }
        // type 24 from an earlier message turns every back press into posting TEL_OR_EMAIL_AUTH
        // and finishing.
        if (type == 24) {
            EventBus.getDefault().post(new BaseEvent(ResumeConstants.TEL_OR_EMAIL_AUTH));
            finish();
            IntentUtil.finishActivityAnim(CommonWebViewActivity.this);
            return;
        }
        if (!TextUtils.isEmpty(mPageTitle) && mPageTitle.startsWith("about")) {
            finish();
        }
        if (type == 3) {
            goRefererPage();
        } else if (!TextUtils.isEmpty(backUrl)) {
            autoLogLoadUrl(backUrl);
        } else {
            if (isFinish) {
                finish();
                IntentUtil.finishActivityAnim(this);
                return;
            }
            // Plain history step; with none left, RESULT_OK is returned to the caller.
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                setResult(RESULT_OK);
                finish();
                IntentUtil.finishActivityAnim(this);
            }
        }
    }

    /**
     * Without eventId, the log map has currentPage and, when set, tLogPassThroughParam; with
     * eventId it holds only liveId. The dialog offers SharePositionLinkWX and
     * SharePositionLinkWXFriends, both with the same ShareInfo.
     */
    private void share() {
        ShareInfo shareInfo = getShareInfo();
        if (BaseUtils.isEmpty(eventId)) {
            Map map = new HashMap();
            map.put("currentPage", mWebView.getUrl());
            if (!BaseUtils.isEmpty(tLogPassThroughParam)) {
                map.put("tLogPassThroughParam", tLogPassThroughParam);
            }
            shareInfo.autoTLogInfo = map;
        } else shareInfo.autoTLogInfo = BaseUtils.getQuickMap("liveId", eventId);

        SharePositionLinkWX shareMethodWX = new SharePositionLinkWX(getActivity());
        shareMethodWX.setData(shareInfo);
        SharePositionLinkWXFriends shareMethodWXFriends = new SharePositionLinkWXFriends(getActivity());
        shareMethodWXFriends.setData(shareInfo);

        ShareFactory.newInstance().addShareMethod(shareMethodWX).addShareMethod(shareMethodWXFriends).setSaveScene(
                "H5页面的分享").setUrlForAgreementSDKLog(redirectUrl)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view, String shareChannelName, int shareChannelImageResId) {
                        // Channels are told apart by icon resource id, and both branches only
                        // clear isShareWithTLog.
                        if (shareChannelImageResId == R.drawable.share_to_weixin) {
                            if (isShareWithTLog) {
                                isShareWithTLog = false;
                            }
                        } else if (shareChannelImageResId == R.drawable.share_to_circle) {
                            if (isShareWithTLog) {
                                isShareWithTLog = false;
                            }
                        }
                    }
                }).share(getSupportFragmentManager());
    }

    /**
     * Tags the share view with liveId only when eventId is set and the view exists.
     */
    private void liveShareWritePoint(View view) {
        if (!TextUtils.isEmpty(eventId)&&view!=null) {
            AutoTlogHelper.setClickDataInfo(view, BaseUtils.getQuickMap("liveId", eventId));
        }
    }

    /**
     * shareTitle wins when non-empty, else title. imgUrl serves as both the HD image and the
     * publisher icon.
     */
    private ShareInfo getShareInfo() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(TextUtils.isEmpty(shareTitle) ? title : shareTitle);
        shareInfo.setDesc(content);
        shareInfo.setUrl(redirectUrl);
        shareInfo.setHdImage(imgUrl);
        shareInfo.setPublisherIco(imgUrl);
        return shareInfo;
    }

    /**
     * Crop output always goes to the same path under the external cache dir, so each crop replaces
     * the last one.
     */
    private void beginCrop(Uri source) {
        if (source == null) return;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Crop.of(source, Uri.parse(getExternalCacheDir() + "/calrero/cache/image_cache")).withAspect(0, 0).start(this);
        } else {
            LPAlert.showToast(getString(R.string.tip_input_sdcard));
        }
    }


    /**
     * 将Uri格式转换成真实的文件路径
     *
     * @param context
     * @param uri
     * @return 如果成功返回 文件路径，否则返回null
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            data = cursor.getString(index);
                        }
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Inserts an empty MediaStore image row titled with the current time and asks the camera to
     * write into it; mCaptureUri keeps the row for the result with request code 0.
     */
    public void openCameral() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String imgName = TimeUtils.getCurrentTimeInString(TimeUtils.DEFAULT_DATE_FORMAT);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, imgName);
        mCaptureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCaptureUri);
        startActivityForResult(intent, 0);
        IntentUtil.openActivityAnim(CommonWebViewActivity.this);
    }

    /**
     * Reused for every upload: cleared and refilled with one item before FinanceUploadImageUtils2
     * runs.
     */
    List<ReleaseImageItem> list = new ArrayList<ReleaseImageItem>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {// 拍照
            if (resultCode == RESULT_OK) {
                path = getRealFilePath(CommonWebViewActivity.this, mCaptureUri);
                ReleaseImageItem rii = new ReleaseImageItem();
                rii.setPath(path);
                list.clear();
                list.add(rii);
                new FinanceUploadImageUtils2(list, this, index, latitude,
                        longitude, calreRoId).execute();
            } else {
                // A cancelled capture tells the page through toJsUnphoto.
                mWebView.loadUrl("javascript:toJsUnphoto()");
            }
        } else if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                mWebView.loadUrl("javascript:toIndex()");
            }
        } else if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                beginCrop(mOCRPhotoUri);
            }
        } else if (requestCode == 1) {// 文件选择器返回
            // Ignored when no chooser callback is pending.
            if (mFileUploadCallback == null) return;
            Uri[] uris = null;
            // A cancelled result or missing data leaves uris null, which the WebView treats as no
            // file chosen.
            if (resultCode == RESULT_OK && data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                if (clipData != null) {
                    uris = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        uris[i] = item.getUri();
                    }
                }


                if (dataString != null) {
                    try {
                        uris = new Uri[]{Uri.parse(dataString)};
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Answers the page once and clears the callback so a later chooser starts clean.
            mFileUploadCallback.onReceiveValue(uris);
            mFileUploadCallback = null;
        }
    }

    /**
     * With errCode 0 and a non-empty code, {"code": ...} is serialised with Gson and passed to
     * toJSWXAuthCode inside single quotes.
     */
    public void onEventMainThread(SendAuth.Resp resp) {
        String code = resp.code;
        if (resp != null && resp.errCode == 0 && !TextUtils.isEmpty(code)) {
            try {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("code", code);
                Gson gson = new Gson();
                String jsonCode = !(gson instanceof Gson) ? gson.toJson(hashMap) : NBSGsonInstrumentation.toJson(gson,hashMap);
                String jsMethod = "javascript:toJSWXAuthCode('" + jsonCode + "')";
                mWebView.loadUrl(jsMethod);
            } catch (Exception e) {
            }
        }
    }

    /**
     * On success imgUrl and index go to toJs as two quoted strings; on failure toJs is called with
     * no arguments.
     */
    public void onEventMainThread(P2pUpdateImgEvent event) {
        if (event.isSuccess) {
            String imgUrl = event.imgUrl;
            String index = event.index;
            mWebView.loadUrl("javascript:toJs('" + imgUrl + "','" + index
                    + "')");
        } else {
            mWebView.loadUrl("javascript:toJs()");
        }
    }

    /**
     * errCode 0 reports success; -2 and every other code report failure in the same way.
     */
    public void onEventMainThread(WeiXinPayEvent resp) {
        if (resp.errCode == 0) {
            LPToast.normal(getString(R.string.pay_success));
            //H5回调
            mWebView.loadUrl("javascript:payComplete(true)");
        } else if (resp.errCode == -2) {
            LPToast.normal(getString(R.string.pay_failed));
            //H5回调
            mWebView.loadUrl("javascript:payComplete(false)");
        } else {
            LPToast.normal(getString(R.string.pay_failed));
            //H5回调
            mWebView.loadUrl("javascript:payComplete(false)");
        }
    }

    /**
     * Only "9000" and unknown statuses call payComplete. Per the branch comments, "8000" waits for
     * confirmation and "6001" is a user cancel, and neither notifies the page.
     */
    public void onEventMainThread(AliPayResultEvent event) {
        if ("9000".equals(event.getResultStatus())) {
            LPToast.normal(getString(R.string.pay_success));
            //H5回调
            mWebView.loadUrl("javascript:payComplete(true)");
        } else if ("8000".equals(event.getResultStatus())) {
            //等待确认
            LPToast.normal(getString(R.string.pay_comfirming));
        } else if ("6001".equals(event.getResultStatus())){
            //用户取消
        } else {
            ToastUtils.showShortToast(getString(R.string.pay_failed));
            //H5回调
            mWebView.loadUrl("javascript:payComplete(false)");
        }
    }

    /**
     * NEED_REFRESH only sets isReload, so the reload happens on the next onResume. The pay keys
     * show a toast and call payComplete, with true only for success.
     */
    public void onEventMainThread(BaseEvent event) {
        if ("NEED_REFRESH".equals(event.key)) {
            isReload = true;
        } else if ("key_apply_pay_success".equals(event.key)) {
            LPToast.normal(getString(R.string.pay_success));
            //H5回调
            mWebView.loadUrl("javascript:payComplete(true)");
        } else if ("key_apply_pay_failure".equals(event.key)) {
            LPToast.normal(getString(R.string.pay_failed));
            //H5回调
            mWebView.loadUrl("javascript:payComplete(false)");
        } else if ("key_apply_pay_cancel".equals(event.key)) {
            LPToast.normal(getString(R.string.pay_failed));
            mWebView.loadUrl("javascript:payComplete(false)");
        } else if ("key_apply_pay_unknown".equals(event.key)) {
            LPToast.normal(getString(R.string.pay_failed));
            //H5回调
            mWebView.loadUrl("javascript:payComplete(false)");
        }

    }

    public void onEventMainThread(FenQiLeResultEvent event) {
        // event.url is inserted without quotes, as a raw JavaScript expression.
        if (event.succee) {
            mWebView.loadUrl("javascript:calreroUploadedCb(" + event.url + ")");
        }
    }

    public void onEventMainThread(IndividualCardEvent event) {
        // The username is placed in single quotes as refreshCard's one argument.
        mWebView.loadUrl("javascript:refreshCard('" + event.username + "')");
    }

    public void onEventMainThread(CropSuccessEvent event) {
        ApplyLogUtils.i("WebView：CropSuccessEvent：" + event);
        // Final step of both crop paths: the cropped file is sent to the page as base64.
        if (event == null || event.croppedUri == null) return;
        sendImageToH5(event.croppedUri);
    }

    public void onEventMainThread(FileSelectEvent event) {
        ApplyLogUtils.i("WebView：FileSelectSuccessEvent：" + event);
        if (event == null) return;
        // A successful event with data sends the file; otherwise its message is shown as a toast.
        if (event.isSuccess() && event.getData() != null) {
            sendFileToH5(event.getData().getFileUri(), event.getData().getFileName());
        } else {
            LPToast.normal(event.getMsg());
        }
    }

    /**
     * 接收刷新H5页面cookie更新事件
     *
     * @param event
     */
    public void onEventMainThread(FreshH5CookieEvent event) {
        if(event == null) return;
        // Falls back to redirectUrl when the event carries no URL; cookies are added before the
        // load.
        String url = !TextUtils.isEmpty(event.getUrl()) ? event.getUrl() : redirectUrl;
        if (mWebView != null) {
            Utils.addCookies(this, mWebView, url);
            autoLogLoadUrl(url);
        }
    }

    /**
     * Base64 encoding runs on a new thread, and delivery happens on the UI thread only if the
     * activity is still alive. fileName passes through JSONObject.quote, so quotes inside it stay
     * in the string. The loading view is hidden even when encoding gave null.
     */
    private void sendFileToH5(Uri fileUri, String fileName) {
        ApplyLogUtils.i(TAG + ", sendFileToH5() called with: uri = [" + fileUri + "], fileName = [" + fileName + "]");
        showLoadingView();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 文件转为Base64
                final String fileBase64Str = FileUtils.fileToBase64(fileUri);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || isDestroyed()) return;
                        if (fileBase64Str != null) {
                            mWebView.evaluateJavascript("javascript:appBase64FileData('" + fileBase64Str + "'," + JSONObject.quote(fileName) + ")", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    ApplyLogUtils.i(TAG + ", onReceiveValue() called with: value = [" + value + "]");
                                }
                            });
                        }
                        hideLoadingView();
                    }
                });
            }
        }).start();
    }

    /**
     * Decodes the cropped file to a bitmap off the UI thread and sends its base64 string to
     * getUserPhotoUrl. An empty path or an undecodable file ends quietly, with nothing sent.
     */
    private void sendImageToH5(Uri croppedUri) {
        final String filePath = croppedUri.getPath();
        ApplyLogUtils.i("WebView：sendImageToH5：Uri：" + croppedUri);
        if (TextUtils.isEmpty(filePath)) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(filePath);
                ApplyLogUtils.i("WebView：sendImageToH5：bitmap：" + bitmap);
                if (bitmap == null) return;
                final String photoBase64String = ImageUtils.bitmapToString(bitmap);
                ApplyLogUtils.i("WebView：sendImageToH5：photoBase64String：" + photoBase64String);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || isDestroyed()) return;
                        mWebView.evaluateJavascript("javascript:getUserPhotoUrl('" + photoBase64String + "')", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                Log.d(TAG, "onReceiveValue() called with: value = [" + value + "]");
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Files that cannot be resolved, do not exist or exceed fileMaxSize bytes are skipped quietly.
     * If all are skipped, nothing is sent and the loading view is just hidden.
     */
    private void sendMultipleImageToH5(final List<String> photos, final long fileMaxSize) {
        showLoadingView();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> base64Photos = new ArrayList<>();
                for (int i = 0; i < photos.size(); i++) {
                    String photo = photos.get(i);
                    Uri photoUri = Uri.parse(photo);
                    String photoPath = FileUtils.getAbsolutelyFilePath(CommonWebViewActivity.this, photoUri);
                    if (!TextUtils.isEmpty(photoPath)) {
                        File photoFile = new File(photoPath);
                        if (photoFile.exists() && photoFile.length() <= fileMaxSize) {
                            String base64Photo = FileUtils.fileToBase64(photoFile);
                            if (!TextUtils.isEmpty(base64Photo)) {
                                base64Photos.add(base64Photo);
                            }
                        }
                    }
                }
                ApplyLogUtils.i("WebView：sendMultipleImageToH5：base64Photos size : " + base64Photos.size());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!BaseUtils.isActivitySafe(CommonWebViewActivity.this)) return;
                        int j = 0;
                        while (j < base64Photos.size()) {
                            String photoBase64String = base64Photos.get(j);
                            j++;
                            // isMore is false only for the last photo: three photos send true,
                            // true, false.
                            boolean isMore = !(j == base64Photos.size());
                            mWebView.evaluateJavascript("javascript:appBase64FileData('" + photoBase64String + "'," + isMore + ")", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    ApplyLogUtils.i(TAG + ", onReceiveValue() called with: value = [" + value + "]");
                                }
                            });
                        }
                        hideLoadingView();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onUploadMultiplePhoto(final int photoNum, final long fileMaxSize) {
        // Zero or negative counts are ignored before any permission prompt.
        if (photoNum <= 0) return;
        PermissionManager.requestPermission(CommonWebViewActivity.this, "手机存储", new OnRequestListenerAdapter<String[]>() {
            @Override
            public void onSuccess(String[] permissions) {
                showPhotoPicker(true, photoNum,fileMaxSize);
            }
        }, Permission.STORAGE);
    }

    /**
     * Uses its own listener rather than this activity's onPhotoPick, so multi-photo results skip
     * cropping and go straight to base64 delivery with the size limit.
     */
    private void showPhotoPicker(boolean showCamera, final int maxCount, final long fileMaxSize) {
        PickerConfig pickerConfig = new PickerConfig();
        pickerConfig.setTitleBarColor(getResources()
                .getColor(R.color.title_color));
        pickerConfig.setImageSelectorRes(R.drawable.phote_picker_selecter);
        PhotoPicker.init()
                .setConfig(pickerConfig)
                .setMaxCount(maxCount)
                .setShowCamera(showCamera)
                .startPick(CommonWebViewActivity.this, new OnPhotoPickListener() {
                    @Override
                    public void onPhotoPick(boolean flag, List<String> selectedPhotos) {
                        if (!ListUtils.isEmpty(selectedPhotos)) {
                            sendMultipleImageToH5(selectedPhotos,fileMaxSize);
                        }
                    }

                    @Override
                    public void onPhotoCapture(String filePath) {
                        if (!TextUtils.isEmpty(filePath)) {
                            List<String> photos = new ArrayList<>();
                            photos.add(filePath);
                            sendMultipleImageToH5(photos,fileMaxSize);
                        }
                    }
                }, BaseUtils.getCameraClickListenerAdapter());
    }


    /**
     * Downloads are handed to whatever app handles ACTION_VIEW for the URL; this activity saves
     * nothing.
     */
    private class WebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }

    }

    /**
     * Defaults: no task clearing and a visible title. Clearing adds NEW_TASK together with
     * CLEAR_TOP.
     */
    public static void startActivity(Activity context, String url) {
        startActivity(context, url, false);
    }

    public static void startActivity(Activity context, String url, boolean isNeedToClearTask) {
        startActivity(context, url, isNeedToClearTask, true);
    }

    public static void startActivity(Activity context, String url, boolean isNeedToClearTask, boolean isShowTitle) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("redirectUrl", url);
        intent.putExtra("show_title_bar", isShowTitle);
        if (isNeedToClearTask)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        openActivity(context, intent);
    }

    /**
     * 核实身份、权益头部H5页
     *
     * @param context
     */
    public static void startVerifyAndRightActivity(Activity context) {
        startVerifyAndRightActivity(context, false);
    }

    public static void startVerifyAndRightActivity(Activity context, boolean isNeedToClearTask) {
        // Opens the VERIFY_AND_RIGHT page, the page onResume reloads whenever it is in front.
        startActivity(context, ConstantValue.VERIFY_AND_RIGHT, isNeedToClearTask);
    }

    /**
     * Passes only redirectUrl, so the title flag keeps its default on the receiving side.
     */
    public static void startActivityForResult(Activity act, String url, int requestCode) {
        Intent intent = new Intent(act, CommonWebViewActivity.class);
        intent.putExtra("redirectUrl", url);
        openActivityForResult(act, intent, requestCode);
    }

    @Override
    public void setRightButtonVisibility(boolean isVisibility) {
        if (isVisibility) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setImageResource(R.drawable.icon_title_more);
            rightButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    mWebView.loadUrl("javascript:lptdTopExpandMenu()");
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            rightButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setShareJson(String json) {
        try {
            JSONObject js = new JSONObject(json);
            imgUrl = js.optString("img", "");
            redirectUrl = js.optString("url", "");
            content = js.optString("content", "");
            shareTitle = js.optString("shareTitle", "");
            eventId = js.optString("eventid", "");
            tLogPassThroughParam = js.optString("tLogPassThroughParam", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setWebViewTitle(String title) {
        // Empty titles leave jsHasTitle false, so the next finished page falls back to the
        // document title.
        mPageTitle = title;
        jsHasTitle = TextUtils.isEmpty(title) ? false : true;
        resetTitle();
    }

    @Override
    public void onApplySocialPositionInH5PositionDetail(final H5ApplySocialPositionParam totalParam, LPJobDetailModel bean) {
        // Applies only when all parameters are valid. On success it calls the page function named
        // by getApplySuccessCallback with no arguments.
        if (totalParam != null && bean != null && bean.isParamValid()) {
            SocialPositionApplyUtils.applySocialPosition(this, totalParam, bean, new SocialPositionApplyUtils.SocialApplyConfigListenerAdapter() {
                @Override
                public void onApplySuccess() {
                    super.onApplySuccess();
                    mWebView.loadUrl("javascript:" + totalParam.getApplySuccessCallback() + "()");
                }
            });
        }
    }

    @Override
    public void onChatInH5PositionDetail(H5ChatParam param, LPJobDetailModel bean) {
        if (param != null && param.isParamValid() && bean != null && bean.isParamValid()) {
            SocialPositionApplyUtils.chatInPositionDetailPage(this, param, bean);
        }
    }

    @Override
    public void onSettingBackBtnShow(boolean isBackBtnShow) {
        // Also decides whether the hardware back key is handled, through onKeyDown.
        this.isBackBtnShow = isBackBtnShow;
        menuBack.setVisibility(isBackBtnShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHiddenBanner(boolean isHiddenBanner) {
        // true selects banner mode, with content at the top and a title that fades in on scroll.
        updateBarStyle(isHiddenBanner);
    }

    /**
     * Every load here goes through the LPAutoTLog wrapper and resets time for the duration log; it
     * does nothing while mWebView is null.
     */
    private void autoLogLoadUrl(String url) {
        if (mWebView != null) {
            time = System.currentTimeMillis();
            LPAutoTLog.getInstance().webViewLoadUrlWraper(mWebView, url);
        }
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        Utils.setOldStatusBar(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hands double-tap back to the value from the network setting once this page leaves the
        // front.
        GestureUtils.setCanDoubleTap(GestureUtils.isFromNetCanDoubleTap());//上一页恢复
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * An HTTP error is logged twice: as an analytics event with URL, status, MIME type and reason,
     * and through the H5 load-fail param. view.getUrl() is the page URL, which can differ from the
     * failed sub-resource.
     */
    private void reportErrorInfo(String url, WebResourceResponse response) {
        try {
            HashMap eventValues = new HashMap();
            eventValues.put("webView_url", url);
            eventValues.put("webView_error_code", response.getStatusCode());
            eventValues.put("webView_mime_type", response.getMimeType());
            eventValues.put("webView_reason_phrase", response.getReasonPhrase());
            TDAnalyticsUtils.addLogRequest("P000015337", eventValues);

            H5LogParam h5LogParam = getLoadFailLogParam();
            h5LogParam.setUrl(url).setErrorCode(response.getStatusCode()).setMsg(response.getReasonPhrase()).send();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Client for the layout WebView. Besides page life-cycle handling it can serve cached js and
     * css from local files; intercount counts those per page and is reset in onPageFinished.
     */
    private final class WiOfferClient extends NBSWebViewClient {
        private int intercount = 0;

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            reportErrorInfo(view.getUrl(), errorResponse);
        }

        /**
         * Shows the error frame with its retry view; onPageStarted hides it again on the next
         * navigation.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            H5LogParam h5LogParam = getLoadFailLogParam();
            h5LogParam.setUrl(failingUrl).setErrorCode(errorCode).setMsg(description).send();

            if (errFrame != null) {
                errFrame.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i("namessss", (System.currentTimeMillis() - time) + "========onPageFinished=====================================");
            if (Global.isDebug()) {
                LPToast.normal("拦截" + intercount + "次，耗时：" + (System.currentTimeMillis() - time));
            }
            intercount = 0;
            if (!jsHasTitle) {
                mPageTitle = view.getTitle();
            }
            jsHasTitle = false;
            resetTitle();
            creditReload(url);
            reloadVerifyAndRight(url);
            if (checkResumeTemplate(url)) {
                changeRightButton(9999);
            }
            checkDiscoverNewsUrl(url);
        }

        /**
         * Fires only on the exact H5_CREDIT URL. Both flags are cleared before the reload, so the
         * reload's own onPageFinished does not start another one; history and cache are cleared
         * first.
         */
        private void creditReload(String url) {
            if (ConstantValue.H5_CREDIT.equals(url) && (isReload || isBuy)) {
                isReload = false;
                isBuy = false;
                if (mWebView != null) {
                    mWebView.clearHistory();
                    mWebView.clearCache(true);
                    mWebView.reload();
                }
            }
        }

        private void reloadVerifyAndRight(String url) {
            if (ConstantValue.VERIFY_AND_RIGHT.equals(url) && isVerifyAndRightNeedFresh) {
                isVerifyAndRightNeedFresh = false;
                mWebView.reload();
            }
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each new page starts with the error frame and the right button hidden.
            super.onPageStarted(view, url, favicon);
            if (errFrame != null) {
                errFrame.setVisibility(View.GONE);
            }
            hideRightButton();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (Global.isDebug())
                Log.e(CommonWebViewActivity.TAG, "url = " + url);
            // Returning true stops the WebView from loading the URL itself.
            return isOpenThirdPlatformSuccess(url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if(!FeatureModel.ACTIVATE_H5_CACHE
                    ) return super.shouldInterceptRequest(view, request);

            try {
                String url = URLEncoder.encode(request.getUrl().toString(), "UTF-8");
                if (url.lastIndexOf("js") >= 0 || url.lastIndexOf("css") >= 0) {
                    boolean isshow = false;
                    do {
                        if (!TextUtils.isEmpty(redirectUrl)) {
                            for (String urlStrs : FeatureModel.INTERCEPT_URL_LIST) {
                                if (redirectUrl.contains(urlStrs)) {
                                    isshow = true;
                                    break;
                                }
                            }
                        }
                    } while (false);

                    if (isshow) {
                        String Accept = (String) request.getRequestHeaders().get("Accept");
                        String method = request.getMethod();
                        // 本地缓存的资源文件
                        if (Global.localFileList.contains(url)) {
                            String mime;
                            // Any key containing "js" is served as application/x-javascript;
                            // others use the extension lookup.
                            if (url.lastIndexOf("js") > -1) {
                                mime = "application/x-javascript";
                            } else {
                                mime = getMimeType(url);
                            }
                            File f = Global.localFileMap.get(url);
                            if (f != null) {
                                FileInputStream is = new FileInputStream(f);
                                WebResourceResponse webResourceResponse = new WebResourceResponse(mime, "UTF-8", is);
                                // The request header map is reused as the response headers, with
                                // Access-Control-Allow-Origin set to "*".
                                Map<String, String> response = request.getRequestHeaders();
                                response.put("Access-Control-Allow-Origin", "*");
                                webResourceResponse.setResponseHeaders(response);
                                webResourceResponse.setStatusCodeAndReasonPhrase(200, "success");
                                // intercount is raised under a lock because requests can arrive on
                                // several threads.
                                synchronized (this) {
                                    intercount++;
                                }
                                return webResourceResponse;
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
            return super.shouldInterceptRequest(view, request);
        }
    }

    /**
     * Client for the shared holder WebView, with the same error, title and reload handling as
     * WiOfferClient but without local-file serving, the resume export button or the news check.
     */
    private final class LPWiOfferClient extends LPWebViewClient {

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            reportErrorInfo(view.getUrl(), errorResponse);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            getLoadFailLogParam().setUrl(failingUrl).setErrorCode(errorCode).setMsg(description).send();
            if (errFrame != null) {
                errFrame.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i("namessss", (System.currentTimeMillis() - time) + "========onPageFinished=====================================");
            if (Global.isDebug()) {
                LPToast.normal("拦截" + intercount + "次，耗时：" + (System.currentTimeMillis() - time));
            }
            if (!jsHasTitle) {
                mPageTitle = view.getTitle();
                Log.v("ExampleAppWebViewTitle", "view.getTitle()" + mPageTitle);
            }
            jsHasTitle = false;
            Log.v("ExampleAppWebViewTitle", "title" + mPageTitle);
            resetTitle();
            creditReload(url);
            reloadVerifyAndRight(url);
        }

        private void creditReload(String url) {
            if (ConstantValue.H5_CREDIT.equals(url) && (isReload || isBuy)) {
                isReload = false;
                isBuy = false;
                if (mWebView != null) {
                    mWebView.clearHistory();
                    mWebView.clearCache(true);
                    mWebView.reload();
                }
            }
        }

        private void reloadVerifyAndRight(String url) {
            if (ConstantValue.VERIFY_AND_RIGHT.equals(url) && isVerifyAndRightNeedFresh) {
                isVerifyAndRightNeedFresh = false;
                mWebView.reload();
            }
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (errFrame != null) {
                errFrame.setVisibility(View.GONE);
            }
            hideRightButton();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (Global.isDebug())
                Log.e(CommonWebViewActivity.TAG, "url = " + url);
            return isOpenThirdPlatformSuccess(url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
    }

    // 解析对应的协议
    private boolean isOpenThirdPlatformSuccess(String url) {
        if(isSupportedScheme(url)){
            try{
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }catch (Exception e){
                e.printStackTrace();
            }
            return true;
        }else{
            if(!TextUtils.isEmpty(url) && (url.startsWith("lpre") || url.startsWith("lptd"))){
                callbackFromH5(url);
                return true;
            }else{
                if (TextUtils.isEmpty(url)) {
                    return false;
                }

                String regex = "\\s*(((\\S+)://)\\S+)\\s*";
                Pattern compile = Pattern.compile(regex);
                Matcher matcher = compile.matcher(url);
                if (matcher.matches()) {
                    String group = matcher.group(1);
                    if(group == null){
                        return false;
                    }else{
                        // http、https、content、file 不属于自定义scheme
                        String webSchemeRegex = "(((?i)http|https|content|file)://)\\S+";
                        Pattern webSchemePattern = Pattern.compile(webSchemeRegex);
                        Matcher webSchemeMatcher = webSchemePattern.matcher(group);
                        if(!webSchemeMatcher.matches()){
                            try{
                                Map logValue = new HashMap();
                                logValue.put(TAG + " OverrideUrlLoading intercept_url", url);
                                BaseUtils.sendCustomLog(new Object[]{logValue});
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            return true;
                        }else{
                            return false;
                        }
                    }
                }else{
                    return false;
                }
            }
        }
    }

    /**
     * Plain prefix tests. "alipays" has no separator, so any URL starting with those letters
     * counts as supported.
     */
    private boolean isSupportedScheme(String intercUrl) {
        if(TextUtils.isEmpty(intercUrl)) return false;
        if (intercUrl.startsWith("tel:")) {
            return true;
        }
        if (intercUrl.startsWith("mailto:")) {
            return true;
        }
        if (intercUrl.startsWith("alipays")) {
            return true;
        }
        if (intercUrl.startsWith("weixin://wap")) {
            return true;
        }
        if (intercUrl.startsWith("lpdm://dm")) {
            return true;
        }
        return false;
    }

    private void updateResumeTemplate(String originUrl, String schemeUrl) {
        // The pair is set only when both URLs are non-empty and is never cleared afterwards.
        if (!TextUtils.isEmpty(schemeUrl) && !TextUtils.isEmpty(originUrl)) {
            resumeTemplatePair = new Pair<String, String>(originUrl, schemeUrl);
        }
    }

    private boolean checkResumeTemplate(String url) {
        // Matches by substring, so redirects or query strings that keep the original URL inside
        // still turn on the export button.
        return resumeTemplatePair != null && resumeTemplatePair.first != null && url != null && (url).contains(resumeTemplatePair.first);
    }

    private void checkDiscoverNewsUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Any finished URL containing NEWS_WEBURL posts the event that hides the news red
            // point.
            if (url.contains(BaseUrlConstants.NEWS_WEBURL)) {
                EventBus.getDefault().post(new BaseEvent("DISCOVER_GET_NEWS_GONE_RED_POINT"));
            }
        }
    }

    private H5LogParam getLoadFailLogParam() {
        return LogParamUtils.getH5LoadFailLogParam();
    }

    @Override
    public void onRestart() {
        // Restart tracing wraps super.onRestart, matching the begin and end calls in the other
        // life-cycle methods.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
