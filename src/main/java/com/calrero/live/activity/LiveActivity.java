/*
 * Hosts a live-room screen made of a video player fragment, a chat fragment, a countdown, a title
 * bar and a drawer, and lays them out for portrait or landscape. On creation, or on a new intent
 * with a different "live_id", it takes view models from the application-wide store and requests
 * the live-video SDK permission. Only after that permission is granted does it initialise the room
 * view model and observe its detail LiveData. Each detail update rebuilds the drawer, title bar
 * and player, and the chat fragment is created once per room. The activity owns the chat input
 * bar: callbacks open it, keyboard height positions it, and text sent through the chat fragment
 * also feeds the danmaku stream. mOrientationPre holds the applied orientation, and the layout,
 * back, share and feedback branches read it.
 */
package com.calrero.live.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.calrero.commtool.SizeUtils;
import com.calrero.live.LiveApplication;
import com.calrero.live.R;
import com.calrero.live.base.activity.LiveBaseActivity;
import com.calrero.live.bean.LiveRoomDetailBean;
import com.calrero.live.bean.LiveRoomNoticeBean;
import com.calrero.live.bean.LiveVideoSourceBean;
import com.calrero.live.bean.LiveWidgetBean;
import com.calrero.live.bean.PullStreamBean;
import com.calrero.live.constants.LiveUrlConstant;
import com.calrero.live.event.EventAppBackground;
import com.calrero.live.fragment.LiveChatFragment;
import com.calrero.live.fragment.LiveVideoPlayerFragment;
import com.calrero.live.listener.IFetchDataListener;
import com.calrero.live.listener.IclickListener;
import com.calrero.live.mvp.beans.response.GetGoodsResponse;
import com.calrero.live.mvp.view.ILiveActivityTitleView;
import com.calrero.live.mvp.view.ILiveChatActivityView;
import com.calrero.live.mvp.view.ILiveContentView;
import com.calrero.live.mvp.view.ILiveRoomView;
import com.calrero.live.mvp.view.ILiveVideoPlayerFragmentView;
import com.calrero.live.mvvm.viewmodel.LiveAppViewModel;
import com.calrero.live.mvvm.viewmodel.LiveRoomViewModel;
import com.calrero.live.mvvm.viewmodel.LiveVideoViewModel;
import com.calrero.live.router.TDLiveRouteUtil;
import com.calrero.live.utils.LiveBaseUtils;
import com.calrero.live.utils.LiveLog;
import com.calrero.live.utils.LiveNotchScreenUtils;
import com.calrero.live.utils.LivePermissionUtil;
import com.calrero.live.utils.SoftKeyboardUtils;
import com.calrero.live.widget.LiveCountdownView;
import com.calrero.live.widget.LiveDetailView;
import com.calrero.live.widget.drawer.MyDrawerLayout;
import com.calrero.live.widget.view.BaseLiveTitleBarView;
import com.calrero.live.widget.view.LiveTitleBarProxyView;
import com.calrero.live.widget.view.LiveTitleBarViewLand;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.utils.LPLog;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.request.LPTLogManager;
import com.ellaria.analytics.util.TLogUtils;

import java.util.ArrayList;

import calrero.live.room.LPLiveMessage;
import com.calrero.swift.emchat.message.body.TextMsgBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is passed as the listener or view to the drawer, the chat fragment, the player
 * fragment, the room view model and the countdown, so many interface methods below are entry
 * points those collaborators call back into.
 */
public class LiveActivity extends LiveBaseActivity implements IFetchDataListener, IclickListener, ILiveActivityTitleView, ILiveChatActivityView, ILiveContentView, ILiveRoomView, LiveCountdownView.OnCountdownListener {
    /**
     * Root layout whose global-layout callback keeps the drawer's open height in step with the
     * portrait player size.
     */
    ConstraintLayout clRootView;
    private LiveCountdownView countdownView;
    private MyDrawerLayout drawerLayout;
    /**
     * Orientation the layout was last built for. It is read from resources in initView and changed
     * only in onConfigurationChanged when the new orientation differs. It chooses the player
     * container, the back and share behaviour and the input bar margin.
     */
    private int mOrientationPre;

    /**
     * View models are fetched from the application, not the activity, so their state can outlive
     * this activity; checkInitViewModel replaces them after clearing that store.
     */
    private LiveAppViewModel mLiveAppViewModel;
    private LiveRoomViewModel mLiveRoomViewModel;
    private LiveVideoViewModel mLiveVideoViewModel;

    private View mLayoutLiveHomePortrait;
    private FrameLayout mFlLiveContainerPortrait;
    private FrameLayout mFlChatContainer;
    private FrameLayout mFlLiveContainerLand;
    private LiveTitleBarProxyView mLiveTitleBarProxyView;

    private LiveChatFragment liveChatFragment;
    private LiveVideoPlayerFragment liveVideoFragment;
    /**
     * Same object as liveVideoFragment, held through its interface. It stays null until the first
     * loadLiveVideo, so onResume and the quality click check it first.
     */
    private ILiveVideoPlayerFragmentView mVideoPlayerFragmentView;

    /**
     * Target of the pendant click. It is set from the detail widget in loadLiveVideo or from
     * onLiveRoomPendantChanged, and it is left unchanged when a detail has no widget.
     */
    private String mPendantLink;

    /**
     * Used as the input bar's left margin in landscape on a notched screen.
     */
    private int mStatusBarHeight;

    /**
     * Defaults to false and stays false below API 23 or when the decor view is not yet attached.
     */
    private boolean hasNotch;
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // getRootWindowInsets exists only from API 23, hence the version gate.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            if (decorView.isAttachedToWindow()) {
                hasNotch = LiveNotchScreenUtils.hasNotchInScreen(this, decorView.getRootWindowInsets());
            }
        }
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideTitleBar();
        showNoStatus();
        StatusBarCompat.setLightStatusBar(getWindow(), false);
        setSwipeBackEnable(false);
        // Keeps the screen on while the room is open, so the display does not time out during
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        drawerLayout = findViewById(R.id.dl);
        // The drawer receives this activity as both its jobs listener and its owner; generateJobs
        // and related calls later fill it.
        drawerLayout.registerJobsListener(this);
        drawerLayout.setOwner(this,this);
        // Captured before initContentView so that the first setupView matches the current
        // configuration.
        mOrientationPre = getResources().getConfiguration().orientation;

        countdownView = findViewById(R.id.countdownView);
        inputLayout = findViewById(R.id.input_layout);
        inputEdit = (EditText) findViewById(R.id.input_edit);
        // Stops the keyboard from opening a full-screen extract editor, which would otherwise
        // cover the room in landscape.
        inputEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        inputEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE);
        inputEdit.setSingleLine(true);
        // Every editor action, whatever its id, sends the text through the chat fragment. The box
        // is cleared only when sending succeeds, so failed text stays for a retry. The keyboard
        // closes either way, and returning true consumes the action.
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                boolean isSendMsgSuccess = liveChatFragment.sendMeg(inputEdit.getText().toString());
                if (isSendMsgSuccess) {
                    inputEdit.setText("");
                }
                onCloseKeyBoard();
                return true;
            }
        });
        // Must run before initContentView, because setupView changes the title bar's layout params
        // and visibility.
        initTitleBarProxyView();
        initContentView();
        // Paired with unregister in onDestroy; it delivers EventAppBackground to
        // onEventMainThread.
        EventBus.getDefault().register(this);
        clRootView = findViewById(R.id.cl_root_view);
        clRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // On every layout pass the drawer's open height becomes the portrait content
                // height minus the player height. For example, 1800px content and a 600px player
                // give 1200px.
                drawerLayout.setOpenHeight(mLayoutLiveHomePortrait.getHeight() - mFlLiveContainerPortrait.getHeight());
            }
        });
    }

    private void initContentView() {
        // Both containers must be looked up before setupView toggles their visibility.
        initContentViewPortrait();
        initContentViewLand();
        SoftKeyboardUtils.setOrientation(mOrientationPre);
        setupView(mOrientationPre);
    }

    private void initTitleBarProxyView() {
        mLiveTitleBarProxyView = (LiveTitleBarProxyView) findView(R.id.live_title_bar_proxy);
        mLiveTitleBarProxyView.setOnTitleBarClickListener(new BaseLiveTitleBarView.OnTitleBarClickListener() {
            @Override
            public void onTitleBarBackClicked() {
                // In landscape, back rotates to portrait instead of leaving the activity.
                if (mOrientationPre == Configuration.ORIENTATION_LANDSCAPE) {
                    LiveActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    onBackPressed();
                }
            }

            @Override
            public void onTitleBarShareClicked() {
                // Share first forces portrait, then shows a no-network toast and stops when
                // offline.
                if (mOrientationPre == Configuration.ORIENTATION_LANDSCAPE) {
                    LiveActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                String noNetStr = "当前网络不可用，请稍后再试";
                if (!NetWorkUtils.hasNet(LPBaseApplication.getApplication())) {
                    LPToast.normal(noNetStr);
                    return;
                }
                // Nothing is shared until a room detail has arrived.
                LiveRoomDetailBean liveRoomDetailBean = mLiveRoomViewModel.liveRoomDetailLiveData.getValue();
                if (liveRoomDetailBean != null) {
                    String shareTitle = liveRoomDetailBean.getShareTitle();
                    String shareSubhead = liveRoomDetailBean.getShareSubTitle();
                    // An image id gets IMG_DOMAIN_NORMAL prepended only when it is non-empty;
                    // otherwise an empty string is passed. An icon "a.png" becomes
                    // IMG_DOMAIN_NORMAL + "a.png".
                    String shareImageUrl = TextUtils.isEmpty(liveRoomDetailBean.getShareIcon()) ? "": TDBaseUrlConstants.IMG_DOMAIN_NORMAL + liveRoomDetailBean.getShareIcon() ;
                    String shareLinkUrl = liveRoomDetailBean.getShareLink();
                    String shareLiveCoverImage = TextUtils.isEmpty(liveRoomDetailBean.getSharePoster()) ? "" : TDBaseUrlConstants.IMG_DOMAIN_NORMAL + liveRoomDetailBean.getSharePoster();
                    String liveFrom = "开播时间：" + liveRoomDetailBean.getLaunchTimeShow();
                    String qrCodeImageUrl = TextUtils.isEmpty(liveRoomDetailBean.getLiveQrCodeImageId()) ?"": TDBaseUrlConstants.IMG_DOMAIN_NORMAL + liveRoomDetailBean.getLiveQrCodeImageId(); //直播二维码URL
                    String invite = "邀您一起观看精彩直播";
                    // The live id goes as the last argument of shareLive.
                    String trackImp = mLiveRoomViewModel.getLiveId();
                    TDLiveRouteUtil.shareLive(getActivity(), getSupportFragmentManager(), shareTitle, shareSubhead, shareImageUrl, shareLinkUrl, shareLiveCoverImage, invite, liveFrom, qrCodeImageUrl, trackImp);
                }
            }

            @Override
            public void onTitleBarLiveDetailClicked() {
                showLiveDetail();
            }

            @Override
            public void onTitleBarLiveNoticeClicked() {
                // The notice link is kept by the title bar; a click does nothing while it is
                // empty.
                if (!TextUtils.isEmpty(mLiveTitleBarProxyView.getLiveRoomNoticeLink())) {
                    TDLiveRouteUtil.routeJumpTo(LiveActivity.this, mLiveTitleBarProxyView.getLiveRoomNoticeLink());
                }
            }

            @Override
            public void onTitleBarFeedBack() {
                // Feedback is ignored until a room id is known; otherwise it rotates to portrait
                // and opens the report page.
                if(mLiveRoomViewModel == null || TextUtils.isEmpty(mLiveRoomViewModel.getLiveId())) {
                    return;
                }
                if (mOrientationPre == Configuration.ORIENTATION_LANDSCAPE) {
                    LiveActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                goToFeedBack(mLiveRoomViewModel.getLiveId());
            }
        });
        // The quality selector belongs to the player fragment, so clicks before a player exists
        // are ignored.
        mLiveTitleBarProxyView.setOnVideoQualityClickListener(new LiveTitleBarViewLand.OnTitleBarVideoQualityClickListener() {
            @Override
            public void onTitleBarLiveVideoQualityClicked() {
                if (mVideoPlayerFragmentView != null) {
                    mVideoPlayerFragmentView.showVideoQualitySelectorView();
                }
            }
        });
    }

    private void goToFeedBack(String liveId) {
        String order = "live";
        String type = "live";
        // H5_REPORT_LINK is filled with three arguments in the order order, liveId, type; both
        // order and type are "live".
        String h5LinkUrl = String.format(LiveUrlConstant.H5_REPORT_LINK, order, liveId, type);
        TDLiveRouteUtil.routeJumpTo(this, h5LinkUrl);
    }

    private void initContentViewPortrait() {
        mLayoutLiveHomePortrait = findViewById(R.id.layout_live_content_portrait);
        mFlLiveContainerPortrait = findViewById(R.id.live_video_container_portrait);
        mFlChatContainer = findViewById(R.id.fl_chat_container);
    }

    private void initContentViewLand() {
        mFlLiveContainerLand = findViewById(R.id.live_video_container_land);
    }

    /**
     * Any value other than portrait, including undefined, gets the landscape layout.
     */
    private void setupView(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setupViewPortrait();
        } else {
            setupViewLand();
        }
    }

    private void setupViewPortrait() {
        // Portrait pushes the title bar 13dp down, shows the portrait content block and hides the
        // landscape container.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLiveTitleBarProxyView.getLayoutParams();
        layoutParams.topMargin = SizeUtils.dp2px(13);
        mLiveTitleBarProxyView.setLayoutParams(layoutParams);
        mLayoutLiveHomePortrait.setVisibility(View.VISIBLE);
        mFlLiveContainerLand.setVisibility(View.GONE);
        showTitleView();
    }

    private void setupViewLand() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLiveTitleBarProxyView.getLayoutParams();
        // Landscape drops the title bar margin and swaps container visibility the other way.
        layoutParams.topMargin = 0;
        mLiveTitleBarProxyView.setLayoutParams(layoutParams);
        mLayoutLiveHomePortrait.setVisibility(View.GONE);
        mFlLiveContainerLand.setVisibility(View.VISIBLE);
        // The quality label is shown only when the video view model already has a current source.
        if (mLiveVideoViewModel !=null && mLiveVideoViewModel.getCurPlayVideoSource() !=null) {
            mLiveTitleBarProxyView.showVideoQuality(mLiveVideoViewModel.getCurPlayVideoSource().getQualityName());
        }
    }

    @Override
    protected void initParam() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The view models must be set up before the permission request, because its callback uses
        // mLiveRoomViewModel.
        String liveId = getIntent().getStringExtra("live_id");
        checkInitViewModel(liveId);

        checkLiveSDKSafe(liveId);
        // Read here and used later by onSoftKeyBoardPop.
        mStatusBarHeight = LiveBaseUtils.getStatusBarHeight();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String liveId = intent.getStringExtra("live_id");
        // A new intent for the room already held is ignored. A different id is written into the
        // current intent, so getDataInfo reads it, and then goes through the same setup as
        // onCreate.
        if (!LiveBaseUtils.equals(mLiveRoomViewModel.getLiveId(), liveId)) {
            getIntent().putExtra("live_id", liveId);
            checkInitViewModel(liveId);
            checkLiveSDKSafe(liveId);
        }
    }

    //移除聊天界面fragment
    private void removeChatFragment(LiveChatFragment chatFragment) {
        // The removal is committed asynchronously and is skipped once the fragment manager is
        // destroyed.
        if (chatFragment == null) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (!fragmentManager.isDestroyed()) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(chatFragment);
            fragmentTransaction.commit();
        }
    }

    private void checkLiveSDKSafe(final String finalLiveId) {
        // A false result finishes the activity; true loads the room.
        LivePermissionUtil.requestSDKPermission(LiveActivity.this, LivePermissionUtil.PermissionSDK.NAME_SDK_LIVE_VIDEO
                , LivePermissionUtil.SaveScene.SS_LIVE, new ICommonCallback<Boolean>() {
                    @Override
                    public void onCommonCallback(Boolean bo) {
                        if (!bo) {
                            finish();
                        } else {
                            loadLiveRoomData(finalLiveId);
                        }
                    }
                });
    }

    private void loadLiveRoomData(String finalLiveId) {
        // The room view model is initialised only when its id differs, so a room the shared model
        // already holds is not reloaded; observers are attached on every call.
        if (!LiveBaseUtils.equals(mLiveRoomViewModel.getLiveId(), finalLiveId)) {
            mLiveRoomViewModel.init(finalLiveId);
        }
        initLiveDataObserver();
    }

    private void checkInitViewModel(String liveId) {
        LiveLog.e("lp_live","----->> liveId="+ liveId);
        initViewModel();
        // The application store is cleared and the view models refetched when the held room has an
        // id and either reports living or differs from the requested id. For example, held "A"
        // living with "A" requested clears it; held "A" not living with "A" requested keeps it.
        // The old chat fragment is removed and nulled so that fillLiveViewData builds a new one.
        if ((!TextUtils.isEmpty(mLiveRoomViewModel.getLiveId())) && (mLiveRoomViewModel.isLiveRoomStatusLiving() || !mLiveRoomViewModel.getLiveId().equals(liveId))) {
            LiveApplication.getInstance().clearViewModelStore();
            initViewModel();
            //移除原来的聊天fragment
            removeChatFragment(liveChatFragment);
            liveChatFragment = null;
        }
        // Registers this activity as the room view; dropView in onDestroy undoes it.
        mLiveRoomViewModel.takeView(this);
        mLiveAppViewModel.observerLiveRoom(this);
    }

    private void initViewModel() {
        // The room and video view models both come from the one application-scoped app view model.
        mLiveAppViewModel = LiveApplication.getInstance().applicationViewModel(LiveAppViewModel.class);
        mLiveRoomViewModel = mLiveAppViewModel.liveRoomViewModel();
        mLiveVideoViewModel = mLiveAppViewModel.liveVideoViewModel();
    }

    private void initLiveDataObserver() {
        // Observed with the activity as lifecycle owner, so updates stop after destruction; null
        // details are ignored.
        mLiveRoomViewModel.liveRoomDetailLiveData.observe(this, new Observer<LiveRoomDetailBean>() {
            @Override
            public void onChanged(LiveRoomDetailBean bean) {
                if(bean != null){
                    // An ended room first rotates back to portrait, then the views are filled as
                    // usual.
                    if (mLiveRoomViewModel.isLiveRoomStatusEnded()) {
                        setUpLiveEnded(bean);
                    }
                    LPLog.d("openDrawer", "liveRoomDetailLiveData.observe fillLiveViewData");
                    fillLiveViewData(bean);

                }
            }
        });

        mLiveRoomViewModel.liveVideoQualityLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Each quality change reported by the room view model updates the title bar label.
                mLiveTitleBarProxyView.showVideoQuality(s);
            }
        });
    }

    private void loadLiveVideo() {
        // The player is rebuilt from the current detail on every detail change and every
        // orientation change; without a detail nothing happens.
        LiveRoomDetailBean liveRoomDetailBean = mLiveRoomViewModel.liveRoomDetailLiveData.getValue();
        if (liveRoomDetailBean == null) {
            return;
        }
        //视频源
        ArrayList<LiveVideoSourceBean> videoSourceBeans = new ArrayList<>();
        // Status 7 plays the single record URL with empty tag and code. Any other status adds one
        // source per pull stream, in list order, and a null list leaves the source list empty.
        if (liveRoomDetailBean.getStatus() == 7) {
            LiveVideoSourceBean sourceBean = new LiveVideoSourceBean(liveRoomDetailBean.getRecordUrl(), "", "");
            videoSourceBeans.add(sourceBean);
        } else {
            if (liveRoomDetailBean.getPullStreamList() != null) {
                for (PullStreamBean streamBean : liveRoomDetailBean.getPullStreamList()) {
                    LiveVideoSourceBean videoSourceBean = new LiveVideoSourceBean(streamBean.getUrl(), streamBean.getDefinitionTag(), streamBean.getDefinitionCode());
                    videoSourceBeans.add(videoSourceBean);
                }
            }
        }

        //吊坠组件
        String pendantImage = "";
        // Without a widget the pendant image is empty and the earlier mPendantLink remains.
        LiveWidgetBean liveWidgetBean = liveRoomDetailBean.getWidget();
        if (liveWidgetBean != null) {
            mPendantLink = liveWidgetBean.getLink();
            pendantImage = liveWidgetBean.getImage();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The old player, found by its class-name tag, is removed with commitNow, so it is gone
        // before the new one is added.
        Fragment oldFragment = fragmentManager.findFragmentByTag(LiveVideoPlayerFragment.class.toString());
        if (oldFragment != null) {
            fragmentManager.beginTransaction().remove(oldFragment).commitNow();
        }
        // The new fragment is wired to this activity both as content view and as title view.
        liveVideoFragment = LiveVideoPlayerFragment.newInstance(liveRoomDetailBean.getStatus(), liveRoomDetailBean.getImage(), pendantImage, videoSourceBeans);
        mVideoPlayerFragmentView = liveVideoFragment;
        liveVideoFragment.setLiveContentView(this);
        mVideoPlayerFragmentView.setLiveActivityTitleView(this);

        if (!fragmentManager.isDestroyed()) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The container follows the current orientation. commitNow attaches the fragment
            // before the method returns, and the step is skipped if the manager is destroyed.
            if (mOrientationPre == Configuration.ORIENTATION_LANDSCAPE) {
                fragmentTransaction.replace(mFlLiveContainerLand.getId(), liveVideoFragment, LiveVideoPlayerFragment.class.toString());
            } else {
                fragmentTransaction.replace(mFlLiveContainerPortrait.getId(), liveVideoFragment, LiveVideoPlayerFragment.class.toString());
            }
            fragmentTransaction.commitNow();
        }
    }

    private void loadChat(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (!fragmentManager.isDestroyed()) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The chat fragment is tagged with its class name and committed asynchronously.
            fragmentTransaction.replace(mFlChatContainer.getId(), fragment, LiveChatFragment.class.toString());
            fragmentTransaction.commit();
        }
    }

    public void onEventMainThread(EventAppBackground event) {
        // Delivered by the bus registered in initView; playback is paused only when the video view
        // model reports pausing is available.
        if (mLiveVideoViewModel.isPauseAvailable()) {
            mLiveVideoViewModel.pausePlayer();
        }
    }

    @Override
    public void showTitleView() {
        mLiveTitleBarProxyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTitleView() {
        mLiveTitleBarProxyView.setVisibility(View.GONE);
    }

    @Override
    public void showLiveContent() {
        // Drawer jobs are generated only once a room detail exists.
        LiveRoomDetailBean liveRoomDetailBean = mLiveRoomViewModel.liveRoomDetailLiveData.getValue();
        if (liveRoomDetailBean != null) {
            LPLog.d("openDrawer", "showLiveContent:准备generate");
            drawerLayout.generateJobs(mLiveRoomViewModel.getLiveStatus(), mLiveRoomViewModel.getLiveId(), liveRoomDetailBean.getSpecialImage());
        }
    }

    public void showLiveDetail() {
        // Opens the detail panel in the drawer and hides the keyboard.
        drawerLayout.generateDetail(mLiveRoomViewModel.getLiveStatus(), mLiveRoomViewModel.getLiveId());
        onCloseKeyBoard();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The drawer's params are changed in either branch below and applied only when the
        // orientation really changed.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) drawerLayout.getLayoutParams();
        if (mOrientationPre != newConfig.orientation) {
            mOrientationPre = newConfig.orientation;
            SoftKeyboardUtils.setOrientation(mOrientationPre);
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Logs the switch with type 1 for landscape; the portrait branch sends type 2.
                LPTLogManager.getInstance().sendTlogC("", "", TLogUtils.getViewPath(mFlLiveContainerPortrait, false).xPath, LiveBaseUtils.getQuickMap("live_id", mLiveRoomViewModel.getLiveId(), "type", 1));
                setupViewLand();
                loadLiveVideo();
                onCloseKeyBoard();
                showStickyStatus();

                // In landscape the drawer's end is constrained to the parent (id 0), it is 414dp
                // wide and full height, and the input bar switches to dark colours.
                layoutParams.endToEnd = 0;
                layoutParams.width = SizeUtils.dp2px(414);
                layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                if (inputLayout != null) {
                    inputLayout.setBackgroundColor(Color.parseColor("#1F1F1F"));
                    inputEdit.setBackgroundResource(R.drawable.live_bg_chat_input_black);
                    inputEdit.setTextColor(Color.WHITE);
                    inputEdit.setHintTextColor(Color.parseColor("#666666"));
                }

            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait hides danmaku and uses the light input colours.
                mLiveVideoViewModel.hideDanmaku();
                LPTLogManager.getInstance().sendTlogC("", "", TLogUtils.getViewPath(mFlLiveContainerPortrait, false).xPath, LiveBaseUtils.getQuickMap("live_id", mLiveRoomViewModel.getLiveId(), "type", 2));
                setupViewPortrait();
                loadLiveVideo();
                showNoStatus();

                // The drawer is bottom-constrained to the parent, full width, and as tall as the
                // space below the player, computed the same way as in the global-layout callback.
                layoutParams.bottomToBottom = 0;
                layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = mLayoutLiveHomePortrait.getHeight() - mFlLiveContainerPortrait.getHeight();
                if (inputLayout != null) {
                    inputLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    inputEdit.setBackgroundResource(R.drawable.live_bg_chat_input);
                    inputEdit.setTextColor(Color.parseColor("#07132b"));
                    inputEdit.setHintTextColor(Color.parseColor("#617185"));
                }
            }
            drawerLayout.setLayoutParams(layoutParams);
        }

        // Drawer children are cleared on every configuration change, even one without rotation.
        drawerLayout.removeAllChildViews();
        // Only an ended room with a loaded detail rebuilds the auto-slide jobs here.
        if(mLiveRoomViewModel.isLiveRoomStatusEnded()) {
            LiveRoomDetailBean liveRoomDetailBean =  mLiveRoomViewModel.liveRoomDetailLiveData.getValue();
            if (liveRoomDetailBean != null) {
                LPLog.d("openDrawer", "横竖切换：generateJobsAutoSlide");
                drawerLayout.generateJobsAutoSlide(mLiveRoomViewModel.getLiveStatus(), mLiveRoomViewModel.getLiveId(), liveRoomDetailBean.getSpecialImage());
            }
        }
    }

    private void setupShowTitleView() {
        LiveRoomDetailBean liveRoomDetailBean = mLiveRoomViewModel.liveRoomDetailLiveData.getValue();
        if (liveRoomDetailBean == null) {
            return;
        }
        // The teacher image URL is the image domain plus the detail's image id.
        String teacherImgUrl = TDBaseUrlConstants.IMG_DOMAIN_NORMAL + liveRoomDetailBean.getImage();
        mLiveTitleBarProxyView.showLiveTitle(teacherImgUrl, liveRoomDetailBean.getTitle());
        mLiveTitleBarProxyView.showLiveHot(liveRoomDetailBean.getHot());

        // When there is no top notice an empty bean is still passed, so the title bar always
        // receives an object.
        LiveRoomNoticeBean roomNoticeBean = new LiveRoomNoticeBean();
        if (liveRoomDetailBean.getTopNotice() != null) {
            roomNoticeBean.setNoticeLink(liveRoomDetailBean.getTopNotice().getLink());
            roomNoticeBean.setNoticeContent(liveRoomDetailBean.getTopNotice().getContent());
        }
        mLiveTitleBarProxyView.fillLiveRoomNoticeData(mLiveRoomViewModel.getLiveStatus(), roomNoticeBean);
    }


    public void fillLiveViewData(LiveRoomDetailBean liveRoomDetailBean) {
        LPLog.d("openDrawer", "LiveActivity：fillLiveViewData generateJobsAutoSlide");
        // Order matters here. Drawer jobs are built first, so its close height is known when it is
        // stored on the bean. The countdown visibility is set next, and only then is the bean
        // handed to the chat fragment.
        drawerLayout.generateJobsAutoSlide(mLiveRoomViewModel.getLiveStatus(), mLiveRoomViewModel.getLiveId(), liveRoomDetailBean.getSpecialImage());
        //填充titleBar
        setupShowTitleView();
        //加载直播视频
        loadLiveVideo();
        //直播倒计时
        liveRoomDetailBean.setAppDrawerCloseHeight(drawerLayout.getCloseHeight());
        liveRoomDetailBean.setCountdownViewVisible(countdownView.checkCountdownVisible(liveRoomDetailBean));

        // The chat fragment is created once per room; later details only update its status.
        if (liveChatFragment == null) {
            liveChatFragment = LiveChatFragment.getInstance(liveRoomDetailBean, this);
            loadChat(liveChatFragment);
            liveChatFragment.setListener(this);
        } else {
            liveChatFragment.updateStatus(liveRoomDetailBean.getStatus());
        }

        countdownView.setData(liveRoomDetailBean, this);
    }

    @Override
    protected void onStart() {
        // Instrumentation calls bracket each lifecycle super call so that the timing covers it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // The player resumes only if one was created.
        if (mVideoPlayerFragmentView != null) {
            mVideoPlayerFragmentView.resumeShowVideo();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        // Stopping hides danmaku and the keyboard.
        mLiveVideoViewModel.hideDanmaku();
        LiveBaseUtils.hideSoftInput(inputEdit);
    }

    /**
     * Assigned in initView and used by the keyboard callbacks below.
     */
    private View inputLayout;
    private EditText inputEdit;

    @Override
    public void onSoftKeyBoardPop(int keyboardHeight) {
        // A positive height shows the bar just above the keyboard; zero or less hides it.
        if (keyboardHeight > 0) {
            inputLayout.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) inputLayout.getLayoutParams();
            layoutParams.bottomMargin = keyboardHeight;
            // The left margin is the status bar height only in landscape on a notched screen. For
            // example, an 800px keyboard and an 80px status bar give bottom 800 and left 80.
            layoutParams.leftMargin = mOrientationPre == Configuration.ORIENTATION_LANDSCAPE && hasNotch ? mStatusBarHeight : 0;
            inputLayout.setLayoutParams(layoutParams);

            inputEdit.setFocusable(true);
            inputEdit.setFocusableInTouchMode(true);
            inputEdit.requestFocus();
            // The cursor moves to the end of any leftover text.
            if (!TextUtils.isEmpty(inputEdit.getText())) {
                inputEdit.setSelection(inputEdit.getText().length());
            }
        } else {
            inputLayout.setVisibility(View.GONE);
        }
    }

    //展示输入框
    @Override
    public void onShowKeyBoard() {
        // Shows the bar and opens the keyboard for the chat input.
        inputLayout.setVisibility(View.VISIBLE);
        LiveBaseUtils.showSoftInput(inputEdit);
    }

    //关闭键盘
    public void onCloseKeyBoard() {
        LiveBaseUtils.hideSoftInput(inputEdit);
    }

    //发送弹幕
    @Override
    public void onSendBullet() {
        // Same as onShowKeyBoard: the bar appears and the keyboard opens.
        inputLayout.setVisibility(View.VISIBLE);
        LiveBaseUtils.showSoftInput(inputEdit);
    }

    @Override
    public void onClickPendant() {
        // Uses the latest link from the detail widget or the pendant-change callback.
        TDLiveRouteUtil.routeJumpTo(this, mPendantLink);
    }

    @Override
    public void onLiveHotChanged(long hot) {
        mLiveTitleBarProxyView.showLiveHot(hot);
    }

    @Override
    public void onLiveRoomNoticeChanged(LiveRoomNoticeBean roomNoticeBean) {
        mLiveTitleBarProxyView.fillLiveRoomNoticeData(mLiveRoomViewModel.getLiveStatus(), roomNoticeBean);
    }

    @Override
    public void onLiveRoomPendantChanged(String pendantImage, String pendantLink) {
        // The new pendant image goes to whichever fragments exist; the link is kept for
        // onClickPendant.
        if (liveVideoFragment != null) {
            liveVideoFragment.setPendantData(pendantImage);
        }
        if (liveChatFragment != null) {
            liveChatFragment.setPendantData(pendantImage);
        }
        mPendantLink = pendantLink;
    }

    @Override
    public void onLiveRoomCmdMsg(calrero.live.room.LPLiveMessage msg) {
        LPLog.d("CMD","LiveActivity:onLiveRoomCmdMsg:msg:"+msg);
        drawerLayout.onReceiveCMD(msg);
    }

    @Override
    public void onReceiveNormalMsg(LPLiveMessage lpLiveMessage) {
        // Only text bodies become danmaku.
        if (lpLiveMessage != null && lpLiveMessage.getMsgBody() instanceof TextMsgBody) {
            String contentStr = ((TextMsgBody) lpLiveMessage.getMsgBody()).getMsg();
            if (!TextUtils.isEmpty(contentStr) && mLiveVideoViewModel != null) {
                // The second argument is false for received messages and true in onSendMessage for
                // the user's own text.
                mLiveVideoViewModel.sendDanmakuText(contentStr, false);
            }
        }
    }

    @Override
    public void onSendMessage(String sendMsg) {
        if (!TextUtils.isEmpty(sendMsg) && mLiveVideoViewModel != null) {
            mLiveVideoViewModel.sendDanmakuText(sendMsg, true);
        }
    }

    /**
     * 直播结束后，横屏时切回竖屏
     */
    public void setUpLiveEnded(LiveRoomDetailBean liveDetailBean) {
        // Rotates to portrait only when currently in landscape.
        if (mOrientationPre == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onLiveStarted(LiveRoomDetailBean liveDetailBean) {
        // The detail is refetched only when the activity is still usable.
        boolean isActivityWorks = LiveBaseUtils.isActivitySafe(this);
        if (isActivityWorks) {
            LPLog.d("openDrawer","LiveActivity:onLiveStarted:isActivitySafe");
            mLiveRoomViewModel.getLiveDetail();
        }

        // The drawer is cleared regardless, and the next detail repopulates it.
        drawerLayout.removeAllChildViews();
    }

    @Override
    public void onSendFail(String sendMsg) {
        // Puts the unsent text back into the box.
        inputEdit.setText(sendMsg);
    }

    @Override
    protected void onDestroy() {
        // The view and bus registrations from setup are released before super.onDestroy.
        mLiveRoomViewModel.dropView(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onIclick(View view) {
        LiveRoomDetailBean liveRoomDetailBean = mLiveRoomViewModel.liveRoomDetailLiveData.getValue();
        if (liveRoomDetailBean != null) {
            LPLog.d("openDrawer","onIclick:准备generate");
            drawerLayout.generateJobs(mLiveRoomViewModel.getLiveStatus(), mLiveRoomViewModel.getLiveId(), liveRoomDetailBean.getSpecialImage());
        }
    }

    @Override
    public void onFinish() {
        boolean isActivityWorks = LiveBaseUtils.isActivitySafe(this);
        if (isActivityWorks) {
            LPLog.d("openDrawer","LiveActivity:onFinish:isActivitySafe");
            mLiveRoomViewModel.getLiveDetail();
        }
    }

    @Override
    public void gone() {
    }

    @Override
    public void order() {
    }
    @Override
    public void showWatchStrategyNeedLogin() {

    }

    @Override
    public void onSuccess(GetGoodsResponse response) {
        // postValue lets this callback publish the goods data from any thread.
        mLiveRoomViewModel.liveContentLiveData.postValue(response.getData());
    }

    /**
     * Its simple name is the key of the bundle extra that getDataInfo reads.
     */
    public static class ExtraInfoKey{
    }

    /**
     * 页面来源等信息
     */
    @Override
    public Object getDataInfo() {
        // The result is a JSON object parsed from the bundle's "extra_data_info", with "live_id"
        // added.
        Bundle bundle = getIntent().getBundleExtra(ExtraInfoKey.class.getSimpleName());
        JSONObject jsonObject = null;
        if (bundle != null) {
            // tlog自定义扩展
            String dataInfo = bundle.getString("extra_data_info", "");
            // A parse failure leaves jsonObject null, and a fresh object is made below.
            try {
                jsonObject = new JSONObject(dataInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try{
            // A missing bundle and a bad string both end up with an empty object.
            if(jsonObject == null) {
                jsonObject = new JSONObject();
            }
            // The intent's "live_id" is preferred; the view model's id is used only when there is
            // no intent.
            if (getIntent() != null) {
                jsonObject.put("live_id", getIntent().getStringExtra("live_id"));
            } else {
                jsonObject.put("live_id", mLiveRoomViewModel.getLiveId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that it covers creation.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then defers to normal handling.
        NBSActionInstrumentation.onKeyDownAction( keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected CharSequence onPageTitle() {
        // The page title is "live home page".
        return "直播首页";
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * 竖屏时点击抽屉上方区域，收起抽屉内容
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press hides the keyboard, while a release above the drawer can close drawer content.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 隐藏键盘
            LiveBaseUtils.hideKeyboard(ev, this.getCurrentFocus(), this);
        } else  if (ev.getAction() == MotionEvent.ACTION_UP) {
            // 竖屏收起直播详情
            float rawY = ev.getRawY();
            // tmp[1] is the drawer's top in window coordinates. A release below that top is passed
            // on normally, so only touches above the drawer are handled here.
            int tmp[] = new int[2];
            drawerLayout.getLocationInWindow(tmp);
            if (tmp[1] < rawY) {
                return super.dispatchTouchEvent(ev);
            }
            boolean isPortrait =  getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            // Only portrait with at least one drawer child is handled; the topmost child decides
            // what happens.
            if (drawerLayout.getChildCount() > 0 && isPortrait) {
                View rootView = drawerLayout.getChildAt(drawerLayout.getChildCount() - 1);
                // The branches depend on the room's live status and on whether the top child is
                // LiveDetailView.
                if (2 == mLiveRoomViewModel.getLiveStatus() && !LiveBaseUtils.equals(rootView.getClass().getSimpleName(), LiveDetailView.class.getSimpleName())) {
                    // 收起抽屉组件
                    if (MyDrawerLayout.storageMap.containsKey(rootView.getClass()) && MyDrawerLayout.storageMap.get(rootView.getClass()) == 2) {
                        // Reached when the live status is 2, the top child is not LiveDetailView,
                        // and storageMap maps its class to 2. Otherwise the release is dispatched
                        // normally.
                        drawerLayout.closeDrawer(rootView);
                    } else {
                        return super.dispatchTouchEvent(ev);
                    }
                } else if (2 == mLiveRoomViewModel.getLiveStatus() && LiveBaseUtils.equals(rootView.getClass().getSimpleName(), LiveDetailView.class.getSimpleName())) {
                    // 仅关闭直播详情弹框
                    drawerLayout.removeChildView(rootView);
                } else {
                    // For any status other than 2 all drawer content is removed, and the release
                    // is consumed.
                    drawerLayout.removeAllChildViews();
                    return true;
                }
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
