/*
 * Renders a profile ("mine") page fragment. It shows a loading state, asks RecruitMinePresenterV5
 * to load data on resume or unhide, and rebuilds its header, management counters, operation strip
 * and dynamic entry lists from what the presenter passes back through loadSuccess, showVip and
 * showHeadHint. A fixed list of entries is built once when the view is created. A user model from
 * Store is observed from construction to destruction to keep the avatar frame in step. A
 * Handler-driven TextSwitcher rotates VIP guide lines every four seconds, scrolling fades in the
 * top bar and switches the status bar mode, and onCreate, onResume and onDestroy are routed
 * through a page-timing aspect whose closures call back into static around-body methods.
 */
package com.calrero.recruit.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.AboutUsActivity;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.activity.FeedBackActivity;
import com.calrero.recruit.activity.SettingActivity;
import com.calrero.recruit.activity.myinfo.MyInfoPageActivity;
import com.calrero.recruit.base.store.Observer;
import com.calrero.recruit.base.store.Store;
import com.calrero.recruit.bean.model.UserModel;
import com.calrero.recruit.net.result.MineInfo;
import com.calrero.recruit.presenter.RecruitMinePresenterV5;
import com.calrero.recruit.util.ApplyBridgeUtils;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.JumpRecordManager;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.glide.ImageLoader;
import com.calrero.recruit.util.redpoint.RedPointInitManager;
import com.calrero.recruit.util.redpoint.RedPointManager;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.recruit.view.RecruitMineViewV5;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.recruit.widget.CustomHorizontalScrollView;
import com.calrero.recruit.widget.MineScrollBar;
import com.calrero.recruit.widget.RecommendJobItemText;
import com.calrero.recruit.widget.RecruitCustomScrollView;
import com.calrero.recruit.widget.StatusBarView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPNpsInfo;
import com.calrero.swift.ad.lp.view.LPNpsFragmentDialog;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Receives presenter callbacks as RecruitMineViewV5 and vertical scroll offsets as
 * RecruitCustomScrollView.ScrollChangedListener; the presenter is only created in onViewCreated,
 * so lifecycle paths that may run before then check it for null.
 */
public class RecruitMineFragmentV5 extends BaseFragmentV2 implements RecruitMineViewV5, RecruitCustomScrollView.ScrollChangedListener {

    /**
     * Red-point group key used both when reading counts as entries are built and when zeroing them
     * on click, so the two uses must stay the same value.
     */
    public static final String MINE_RED_POINT_GROUP = "MINE_RED_POINT_GROUP";
    //AspectJ 织入的连接点
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onDestroyStaticPart = null;
    public NBSTraceUnit _nbs_trace;
    //用于alpha 渐变， 当滑动量达到 该值的时候，topVie完全是白色
    private final float mScrollAlphaDistance = SizeUtils.dp2px(47);
    //当滑动量到 该值的时候topView开始有alpha效果
    private final float mScrollStartAlphaDistance = SizeUtils.dp2px(15);
    /**
     * Created in initData, which onViewCreated calls right after initView, so view click handlers
     * set up in initView can use it by the time a click arrives.
     */
    private RecruitMinePresenterV5 mPresenter;
    private LinearLayout mDynamicParent;
    private LinearLayout mFixationParent;
    private LinearLayout mOperationParent;
    /**
     * Bound to the horizontal operation scroll view in initView and shown only when there are more
     * than four operation entries; mMineScrollViewSub is shown in its place otherwise.
     */
    private MineScrollBar mMineScrollBar;
    private View mMineScrollViewSub;
    private LinearLayout mOperationLayout;
    private LinearLayout mUserManager;
    private CircleImageView mUserIco;
    private TextView mUserName;
    private RecommendJobItemText mUserJob;
    private ImageView mUserLevel;
    private StatusView mStatusView;
    private LinearLayout mTopBar;
    private TextView mTitle;
    private ImageView mUserFrame;
    private TextView mTitlePage;
    private View mUserHeadHint;
    /**
     * Target of the profile header click; it stays null until loadSuccess copies it from the user
     * info.
     */
    private String mMainPageUrl;

    private TextView mTvContent;
    private ConstraintLayout mClVipNew;
    private LinearLayout mLlBgNew;
    private LottieAnimationView mBackgroundNew;
    private TextSwitcher mTsRollNew;
    private ImageView mIconNew;
    private TextView mButtonNew;


    /**
     * Rotation state for mTsRollNew: mIndex counts ticks since the list restarted, mIsFlipping
     * gates the queued runnable, and mWarningTextList holds the lines that showVip refills.
     */
    public int mIndex = 0;
    public boolean mIsFlipping = false;
    public List<String> mWarningTextList = new ArrayList<>();
    /**
     * Queues both the rotation tick and the first-line setter posted by setData; stopFlipping
     * removes only the tick.
     */
    private Handler mHandler = new Handler();
    private String result = "";
    /**
     * Answer given to the NPS dialog's canShowAd; onHiddenChanged sets it false while the fragment
     * is hidden and true again when it is shown.
     */
    private boolean isShow = true;
    /**
     * Read during field initialisation, so it is already set when the constructor body registers
     * this fragment as its observer.
     */
    private final UserModel mUserModel = Store.get().get(UserModel.class);

    /**
     * One rotation tick: it advances mIndex, shows the line at mIndex modulo the list size, wraps
     * mIndex to zero once it reaches the size, and reposts itself through startFlipping. With
     * three lines the ticks show items 1, 2 and then 0 (mIndex 3, reset to 0), so the cycle
     * repeats every three ticks. If the list has shrunk to one line, the tick still shows it but
     * startFlipping no longer reposts.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // A tick left in the queue after stopFlipping, or after the list was emptied, ends
            // here without touching the switcher.
            if (!mIsFlipping || mWarningTextList.isEmpty()) {
                return;
            }
            mIndex++;
            if (mTsRollNew != null) {
                mTsRollNew.setText(mWarningTextList.get(mIndex % mWarningTextList.size()));
            }
            if (mIndex == mWarningTextList.size()) {
                mIndex = 0;
            }
            startFlipping();
        }
    };

    static {
        // The join point descriptors are built once when the class loads, before any lifecycle
        // method reads them to wrap itself.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("RecruitMineFragmentV5.java", RecruitMineFragmentV5.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.fragment.RecruitMineFragmentV5",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.fragment.RecruitMineFragmentV5", "", "", "",
                        "void"), 0);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.calrero.recruit.fragment.RecruitMineFragmentV5", "", "", "",
                        "void"), 898);
    }

    /**
     * Registers for user model snapshots for the whole life of the fragment; onDestroyAroundBody
     * removes the registration.
     */
    public RecruitMineFragmentV5() {
        mUserModel.addObserver(this);
    }

    //由页面耗时切面包裹执行
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Hands the body to the page-timing aspect as a closure. The state order must match what
        // RecruitMineFragmentV5OnCreateClosure unpacks.
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, savedInstanceState, joinPoint};
        aop.onPageCollectionCreateTimesV4(new RecruitMineFragmentV5OnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Real onCreate body, run by FragmentCreateTimeAop through RecruitMineFragmentV5OnCreateClosure between the NBS trace
     * start and end marks.
     */
    static final void onCreateAroundBody(RecruitMineFragmentV5 fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        // A static method cannot call super directly, so the base onCreate is reached through the
        // private bridge at the end of the class.
        fragment.super$onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.fragment.RecruitMineFragmentV5", container);
        // attachToRoot is false, so the container is used only for layout params and the fragment
        // manager attaches the returned view.
        View view = inflater.inflate(R.layout.recruit_fragment_mine_v5, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.fragment.RecruitMineFragmentV5");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up and the fixed list built before the presenter exists; loadSuccess
        // and the other view callbacks can only arrive after initData has created it.
        initView();
        initData();
    }

    private void initData() {
        mPresenter = new RecruitMinePresenterV5(getActivity(), this);
    }

    //由页面耗时切面包裹执行
    @Override
    public void onResume() {
        // Same wrapping for onResume; the state order must match RecruitMineFragmentV5OnResumeClosure.
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, joinPoint};
        aop.onPageCollectionResumeV4(new RecruitMineFragmentV5OnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Real onResume body, run by FragmentCreateTimeAop through RecruitMineFragmentV5OnResumeClosure. Data reloads on every
     * resume; mPresenter stays null until onViewCreated.
     */
    static final void onResumeAroundBody(RecruitMineFragmentV5 fragment, JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.RecruitMineFragmentV5");
        fragment.super$onResume();
        if (fragment.mPresenter != null)
            fragment.mPresenter.loadData();
        // The NPS prompt is requested on every resume; whether it appears depends on isShow
        // through canShowAd.
        fragment.checkNps();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.RecruitMineFragmentV5");
    }

    private void checkNps() {
        // Requests an NPS dialog for a fixed operation code. Only canShowAd changes behaviour,
        // returning isShow so a hidden fragment declines the prompt; the load callbacks defer to
        // the base listener and the click, dismiss and detail callbacks do nothing.
        new LPNpsFragmentDialog.Builder()
                .setOPCode("lp_zz_211201")
                .setListener(new LPNpsFragmentDialog.LPNpsListener() {
                    @Override
                    public void adDidLoadSuccess(LPNpsInfo npsInfo) {
                        super.adDidLoadSuccess(npsInfo);
                    }

                    @Override
                    public void adDidLoadFailed(LPAdError error) {
                        super.adDidLoadFailed(error);
                    }

                    @Override
                    public boolean canShowAd(LPNpsInfo npsInfo) {
                        return isShow;
                    }

                    @Override
                    public void adDidClick(LPNpsInfo npsInfo) {
                    }

                    @Override
                    public void adDismiss(LPNpsInfo npsInfo) {
                    }

                    @Override
                    public void adShowDetail(LPNpsInfo npsInfo) {
                    }
                }).show(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initView() {
        // Runs before mTopBar is looked up below, so the null check inside makes this call do
        // nothing here; the scroll listener and onHiddenChanged apply the status bar mode later.
        resetStatusBarColor();        //头布局
        RecruitCustomScrollView scrollView = findViewById(R.id.scroll_view);
        RelativeLayout topInfoParent = findViewById(R.id.top_info_parent);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) topInfoParent.getLayoutParams();
        // Pushes the header down by the status bar height plus a 45dp band, where the top bar
        // sits.
        lp.topMargin = StatusBarView.getStatusBarHeight(getContext()) + SizeUtils.dp2px(45);
        topInfoParent.setLayoutParams(lp);
        mUserIco = findViewById(R.id.user_ico);
        mUserFrame = findViewById(R.id.user_frame);
        mUserName = findViewById(R.id.user_name);
        mUserLevel = findViewById(R.id.user_level);
        mUserJob = findViewById(R.id.user_job);
        mUserManager = findViewById(R.id.user_manager);
        //操作区域
        mOperationParent = findViewById(R.id.operation_parent);
        CustomHorizontalScrollView operation_scroll = findViewById(R.id.operation_scroll);
        mMineScrollBar = findViewById(R.id.operation_scroll_bar);
        // Links the custom bar to the horizontal strip so it can track the strip's scroll
        // position.
        mMineScrollBar.bindScrollView(operation_scroll);
        mMineScrollViewSub = findViewById(R.id.bottom_view_sub);
        mOperationLayout = findViewById(R.id.operation_layout);
        //动态功能区域
        mDynamicParent = findViewById(R.id.dynamic_parent);
        //固定区域
        mFixationParent = findViewById(R.id.fixation_parent);
        //top置顶区域
        mTopBar = findViewById(R.id.top_bar);
        mTitle = findViewById(R.id.title);
        mStatusView = findViewById(R.id.status_view);
        // The status view stays on this loading layout until loadSuccess or showContent switches
        // it to the content.
        mStatusView.setLoadingLayout(R.layout.recruit_mine_loading);
        mStatusView.showLoading();
        mTitlePage = findViewById(R.id.tv_title);
        //上传个人头像
        mUserHeadHint = findViewById(R.id.upload_hint);
        // Fixed entries are added once here; loadSuccess never clears mFixationParent, so they
        // survive every reload.
        inflateFixedLayout();
        //监听滚动
        scrollView.setOnScrollChangedListener(this);
        initVip();
        // Records the jump first, then asks the presenter to check permissions before scanning.
        findViewById(R.id.scan).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                JumpRecordManager.get().recordJump(RecruitMineFragmentV5.this);
                mPresenter.checkPermissionBeforeScan();
            }
        });
        findViewById(R.id.setting).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }
            }
        });
        findViewById(R.id.user_info_click).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    CommonWebViewActivity.startActivity(activity, mMainPageUrl);
                }
            }
        });
        // Applies the model's current avatar frame now that mUserFrame exists; earlier snapshots
        // returned early while it was still null.
        onSnapshot(mUserModel.getData());

    }

    private void initVip() {
        mTvContent = findViewById(R.id.tv_showContent);

        mClVipNew = findViewById(R.id.cl_vip);
        mLlBgNew = findViewById(R.id.ll_bg);
        mBackgroundNew = findViewById(R.id.bg);
        mTsRollNew = findViewById(R.id.ts_roll);
        mIconNew = findViewById(R.id.vip);
        mButtonNew = findViewById(R.id.button);

        // Every view the switcher creates gets the same single-line, 12sp, left-aligned,
        // end-ellipsized style, so the incoming and outgoing lines look alike.
        mTsRollNew.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(getActivity());
                //最大行数
                textView.setSingleLine();
                //字体大小
                textView.setTextSize(12);
                //字体颜色
                textView.setTextColor(Color.parseColor("#FAD8B7"));
                //超出省略号
                textView.setEllipsize(TextUtils.TruncateAt.END);
                //对齐方式居左
                textView.setGravity(Gravity.LEFT);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                //将它们添加到textview
                textView.setLayoutParams(lp);

                return textView;
            }
        });
    }

    /**
     * Sets up the switcher for the current line count. No lines clears the text and animations,
     * one line shows it without animation, and more than one shows the first line and starts the
     * four-second rotation with slide animations. The zero and one cases do not cancel a queued
     * tick; that tick ends by itself because the runnable returns on an empty list and
     * startFlipping no longer reposts for fewer than two lines.
     */
    public void setData() {

        if (mWarningTextList.size() <= 0) {
            mTsRollNew.setText("");
            mIndex = 0;
            mTsRollNew.setInAnimation(null);
            mTsRollNew.setOutAnimation(null);
        }
        if (mWarningTextList.size() == 1) {
            mTsRollNew.setText(mWarningTextList.get(0));
            mIndex = 0;
            mTsRollNew.setInAnimation(null);
            mTsRollNew.setOutAnimation(null);
        }

        if (mWarningTextList.size() > 1) {
            // Posted rather than run directly, so the first line is set after the animations below
            // are installed, and mIndex is reset together with it.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTsRollNew.setText(mWarningTextList.get(0));
                    mIndex = 0;
                }
            }, 0);
            mTsRollNew.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom));
            mTsRollNew.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top));
            startFlipping();
        }
    }

    /**
     * Removing the pending tick before posting keeps at most one tick queued, so repeated calls
     * from showVip and from the tick itself do not speed up the rotation.
     */
    public void startFlipping() {
        if (mWarningTextList.size() > 1) {
            mHandler.removeCallbacks(runnable);
            mIsFlipping = true;
            mHandler.postDelayed(runnable, 4000);
        }
    }

    /**
     * Does nothing for zero or one line, leaving mIsFlipping as it was; with several lines it
     * clears the flag and drops the queued tick.
     */
    public void stopFlipping() {
        if (mWarningTextList.size() > 1) {
            mIsFlipping = false;
            mHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Observer callback for UserModel.Data, also called once from initView. It returns early when
     * there is no data or the frame view does not exist yet. An empty frame value clears the
     * image; otherwise the value goes through Utils.createImageUrl and Glide loads it as a bitmap
     * without a crossfade.
     */
    @Observer(data = UserModel.Data.class)
    public void onSnapshot(UserModel.Data data) {
        if (data == null) {
            return;
        }
        String avatarPng = data.avatarWidget;
        if (mUserFrame == null) {
            return;
        }
        if (TextUtils.isEmpty(avatarPng)) {
            mUserFrame.setImageBitmap(null);
        } else {
            String imageUrl = Utils.createImageUrl(avatarPng);
            Glide.with(getContext())
                    .asBitmap()
                    .load(imageUrl)
                    .dontAnimate()
                    .into(mUserFrame);
        }
    }

    /**
     * Does nothing until the level image view exists; the loading and visibility rules belong to
     * ImageLoader.loadWithVisibleCheck.
     */
    void setUserLevel(String imgUrl) {
        if (mUserLevel == null)
            return;
        ImageLoader.loadWithVisibleCheck(mUserLevel, Utils.createImageUrl(imgUrl));
    }

    /**
     * Switches to content even when data is null, in which case the previous lists stay on screen.
     * Otherwise it first clears the three containers it rebuilds, so a reload does not append
     * duplicates. It then fills the header, counters, operation strip and dynamic list in that
     * order, and finally starts the red-point request.
     */
    @Override
    public void loadSuccess(MineInfo mineInfo) {
        mStatusView.showContent();
        if (mineInfo.data == null) {
            return;
        }
        mDynamicParent.removeAllViews();
        mOperationLayout.removeAllViews();
        mUserManager.removeAllViews();
        // Applied before the userInfo check, so the level icon updates even when userInfo is
        // absent.
        setUserLevel(mineInfo.data.compVipIcon);
        //用户个人信息
        MineInfo.Data data = mineInfo.data;
        MineInfo.RecruitUserInfoForm userInfo = data.userInfo;
        if (userInfo != null) {
            inflateUserInfo(userInfo);
            mMainPageUrl = mineInfo.data.userInfo.mainPageUrl;
            // The frame is stored in the shared user model instead of being drawn here; mUserFrame
            // is only drawn by onSnapshot.
            mUserModel.getActions().setAvatarWidget(mineInfo.data.userInfo.yxFrame);
        }
        //用户管理数据
        List<MineInfo.RecruitManageDto> recruitManage = data.recruitManage;
        if (!ListUtils.isEmpty(recruitManage)) {
            inflateUserManager(recruitManage);
        }
        //操作列表数据
        List<MineInfo.UserhomeLocationVo> operateLocations = data.operateLocations;
        if (!ListUtils.isEmpty(operateLocations)) {
            inflateOperate(operateLocations);
        } else {
            // An empty list hides the strip; inflateOperate makes it visible again when a later
            // load has entries.
            mOperationParent.setVisibility(View.GONE);
        }
        //业务列表数据
        List<MineInfo.MyHomeDynamicDto> businessProps = data.businessProps;
        if (!ListUtils.isEmpty(businessProps)) {
            inflateBusiness(businessProps);
        }
        List<MineInfo.MyHomeDynamicDto> aboutMe = data.aboutMe;
        // The divider is added only between two non-empty groups, so a single group gets no
        // separator.
        if (!ListUtils.isEmpty(businessProps) && !ListUtils.isEmpty(aboutMe)) {
            addLine();
        }

        if (!ListUtils.isEmpty(aboutMe)) {
            inflateBusiness(aboutMe);
        }

        // inflateBusiness makes the parent visible; it is hidden again only when neither group nor
        // the divider added a child.
        if (mDynamicParent.getChildCount() == 0) {
            mDynamicParent.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mineInfo.data.topTitle)) {
            mTitlePage.setText(mineInfo.data.topTitle);
        }
        //调接口请求红点数据
        RedPointInitManager.getInstance().init(RecruitApplication.getInstance().getApplication());
    }

    @Override
    public void showHeadHint() {
        // The hint is shown now and hidden after five seconds, on cancel, or on upload; upload
        // also opens the personal info page with a slide-in transition.
        mUserHeadHint.setVisibility(View.VISIBLE);
        //点击取消
        findViewById(R.id.cancel).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mUserHeadHint.setVisibility(View.GONE);
            }
        });
        //跳转我的个人信息页
        findViewById(R.id.upload).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mUserHeadHint.setVisibility(View.GONE);
                if (getActivity() != null) {
                    MyInfoPageActivity.startMyInfoPageActivity(getActivity(), true);
                    getActivity().overridePendingTransition(R.anim.recruit_left_in, R.anim.recruit_left_out);
                }
            }
        });

        //自动关闭
        mUserHeadHint.postDelayed(new Runnable() {
            @Override
            public void run() {
                mUserHeadHint.setVisibility(View.GONE);
            }
        }, 5000);
        TextView hint = mUserHeadHint.findViewById(R.id.hint);
        // Posted so the text view has been laid out and has a width. If the prompt, measured with
        // the current paint, is wider than the view, the size drops to 12sp; a zero width leaves
        // the size unchanged.
        hint.post(new Runnable() {
            @Override
            public void run() {
                if (hint.getWidth() > 0) {
                    Paint paint = hint.getPaint();
                    float v = paint.measureText("上传头像更易获得求职者信任");
                    if (v > hint.getWidth()) {
                        hint.setTextSize(12);
                    }
                }
            }
        });
    }

    @Override
    public void showVip(MineInfo.GuidForm guidForm) {
        if (guidForm == null) {
            mClVipNew.setVisibility(View.GONE);
        } else {
            mClVipNew.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(guidForm.btnDesc)) {
                mButtonNew.setText(guidForm.btnDesc);
                if (!TextUtils.isEmpty(guidForm.targetUrl)) {
                    // Parsed once when the guide arrives; every click reuses the same Uri.
                    final Uri linkUri = Uri.parse(guidForm.targetUrl);
                    mButtonNew.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            SchemeManager.getInstance().execute(v.getContext(), linkUri);
                        }
                    });
                }
                mButtonNew.setVisibility(View.VISIBLE);
            } else {
                mButtonNew.setVisibility(View.GONE);
            }
            // A failure while loading the animation is printed, and the rest of the card is still
            // set up.
            try {
                if (mBackgroundNew != null) {
                    mBackgroundNew.setVisibility(View.VISIBLE);
                    //图片资源的文件夹
                    mBackgroundNew.setImageAssetsFolder("images/");
                    //animation_data animation 动画的名字
                    mBackgroundNew.setAnimation("recruit_mine_vip_bg.json");
                    //动画循环播放 -1表示无限循环
                    mBackgroundNew.setRepeatCount(-1);
                    //开始动画
                    mBackgroundNew.playAnimation();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mLlBgNew != null) {
                mLlBgNew.setBackground(getActivity().getResources().getDrawable(R.drawable.mine_vip_ic_bg));
            }
            if (mTvContent != null) {
                mTvContent.setVisibility(View.GONE);
            }
            if (mTsRollNew != null) {
                mTsRollNew.setVisibility(View.VISIBLE);
            }

            if (mIconNew != null) {
                mIconNew.setBackground((getResources().getDrawable(R.drawable.mine_ic_buy_vip)));
            }

            if (mButtonNew != null) {
                Drawable drawableRight = getResources().getDrawable(R.drawable.mine_vip_ic_arrow);
                // Drawables passed to setCompoundDrawables are drawn with their own bounds, so the
                // arrow gets bounds from its minimum size first.
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                mButtonNew.setCompoundDrawables(null, null, drawableRight, null);
                mButtonNew.setTextColor(0xFF4E3222);
                mButtonNew.setBackground(getResources().getDrawable(R.drawable.mine_vip_btn_bg));
                if (!TextUtils.isEmpty(guidForm.btnDesc)) {
                    mButtonNew.setText(guidForm.btnDesc);
                }

            }

            // Both branches end with mWarningTextList holding exactly the lines of
            // guidForm.contentList, or nothing when that list is null or empty.
            if (guidForm.contentList != null && guidForm.contentList.size() > 0) {
                if (mWarningTextList != null && mWarningTextList.size() > 0) {
                    mWarningTextList.clear();
                    mWarningTextList.addAll(guidForm.contentList);
                } else {
                    mWarningTextList = new ArrayList<>();
                    mWarningTextList.addAll(guidForm.contentList);
                }
            } else {
                if (mWarningTextList != null && mWarningTextList.size() > 0) {
                    mWarningTextList.clear();
                } else {
                    mWarningTextList = new ArrayList<>();
                }
            }

            if (!TextUtils.isEmpty(guidForm.targetUrl)) {
                final Uri linkUri = Uri.parse(guidForm.targetUrl);
                mLlBgNew.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        SchemeManager.getInstance().execute(v.getContext(), linkUri);
                    }
                });
            }

            // Runs after the list is refilled, so the switcher mode matches the new line count.
            setData();

            // The remote icon is loaded last, into the same view whose background was set to the
            // buy icon above.
            ImageLoader.loadWithVisibleCheck(mIconNew, Utils.createImageUrl(guidForm.icon));
        }
    }

    @Override
    public void showContent() {
        mStatusView.showContent();
    }

    /**
     * The divider is added before its params are edited because addView gives it the LinearLayout
     * params that the cast below needs. It ends up 0.5dp tall with 16dp side margins and 4dp above
     * and below.
     */
    private void addLine() {
        if (getContext() == null) {
            return;
        }
        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#F0F3F7"));
        mDynamicParent.addView(line);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = SizeUtils.dp2px(0.5f);
        lp.leftMargin = SizeUtils.dp2px(16);
        lp.rightMargin = SizeUtils.dp2px(16);
        lp.topMargin = SizeUtils.dp2px(4);
        lp.bottomMargin = SizeUtils.dp2px(4);
        line.setLayoutParams(lp);
    }

    /**
     * Appends one row per entry to mDynamicParent and shows the parent. A row's red point shows
     * when the group count for dto.point is above zero. The optional icon, image and text come
     * from the dto, and an unreadable fontColor keeps the layout's colour.
     */
    private void inflateBusiness(List<MineInfo.MyHomeDynamicDto> businessProps) {
        if (getContext() == null) {
            return;
        }

        mDynamicParent.setVisibility(View.VISIBLE);

        for (MineInfo.MyHomeDynamicDto dto : businessProps) {
            View view = View.inflate(getContext(), R.layout.recruit_include_mine_dynamic_item, null);
            ImageView icon = view.findViewById(R.id.icon);
            TextView title = view.findViewById(R.id.title);
            View redPoint = view.findViewById(R.id.red_point);
            //我的动态展示图片
            ImageView dynamicImg = view.findViewById(R.id.dynamic_image);
            //我的动态展示文字
            TextView dynamicText = view.findViewById(R.id.dynamic_text);
            if (!TextUtils.isEmpty(dto.icon)) {
                Glide.with(getContext())
                        .asBitmap()
                        .load(Utils.createImageUrl(Global.IMG, dto.icon))
                        .dontAnimate()
                        .into(icon);
            }
            title.setText(dto.name);
            if (!TextUtils.isEmpty(dto.point)) {
                int pointCount = RedPointManager.getInstance().getPointCount(MINE_RED_POINT_GROUP, dto.point);
                if (pointCount > 0) {
                    redPoint.setVisibility(View.VISIBLE);
                }
            }
            //展示动态
            if (!TextUtils.isEmpty(dto.propImage)) {
                dynamicImg.setVisibility(View.VISIBLE);
                Glide.with(getContext())
                        .asBitmap()
                        .load(Utils.createImageUrl(Global.IMG, dto.propImage))
                        .dontAnimate()
                        .into(dynamicImg);
            }

            //展示文字
            if (!TextUtils.isEmpty(dto.desc)) {
                dynamicText.setText(dto.desc);

                if (!TextUtils.isEmpty(dto.fontColor)) {
                    try {
                        // Color.parseColor throws on a string it cannot read; the catch then keeps
                        // the default colour.
                        int color = Color.parseColor(dto.fontColor);
                        dynamicText.setTextColor(color);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Tags the row with its name for click and exposure tracking.
            addTLog(view, dto.name);

            view.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The dot hides before the count is zeroed and the link opened; if either call
                    // in the try throws, the error is printed and the dot stays hidden.
                    redPoint.setVisibility(View.GONE);
                    //更新红点状态
                    try {
                        RedPointManager.getInstance().postChange(MINE_RED_POINT_GROUP, dto.point, 0);
                        SchemeManager.getInstance().execute(getActivity(), Uri.parse(dto.link));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mDynamicParent.addView(view);
        }

    }

    /**
     * More than four entries overflow the strip, so the scroll bar replaces the filler view. Each
     * item is a quarter of the screen width minus 32dp: on a 1080px screen where 32dp is 96px,
     * each item is (1080 - 96) / 4 = 246px wide.
     */
    private void inflateOperate(List<MineInfo.UserhomeLocationVo> operateLocations) {
        if (getContext() == null) {
            return;
        }
        if (operateLocations.size() > 4) {
            mMineScrollBar.setVisibility(View.VISIBLE);
            mMineScrollViewSub.setVisibility(View.GONE);
        } else {
            mMineScrollBar.setVisibility(View.GONE);
            mMineScrollViewSub.setVisibility(View.VISIBLE);
        }

        int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32)) / 4;
        mOperationParent.setVisibility(View.VISIBLE);
        for (MineInfo.UserhomeLocationVo dto : operateLocations) {
            View view = View.inflate(getContext(), R.layout.recruit_include_mine_operate_activity_item, null);
            ImageView itemIcon = view.findViewById(R.id.icon);
            if (dto.icon != null) {
                Glide.with(getContext()).load(Utils.createImageUrl(Global.IMG, dto.icon)).into(itemIcon);
            }
            TextView itemName = view.findViewById(R.id.name);
            itemName.setText(dto.title);
            ImageView tagIco = view.findViewById(R.id.tag_ico);
            // The tag image appears only when the item has a sub icon and its red-point count
            // under pointKey is above zero.
            if (dto.subIcon != null) {
                int pointCount = RedPointManager.getInstance().getPointCount(MINE_RED_POINT_GROUP, dto.pointKey);
                if (pointCount > 0) {
                    tagIco.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(Utils.createImageUrl(Global.IMG, dto.subIcon)).into(tagIco);
                }
            }
            addTLog(view, dto.title);
            view.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The tag hides and its count is zeroed before the link opens; only the
                    // navigation sits inside the try.
                    tagIco.setVisibility(View.GONE);
                    //更新红点状态
                    RedPointManager.getInstance().postChange(MINE_RED_POINT_GROUP, dto.pointKey, 0);
                    try {
                        SchemeManager.getInstance().execute(getActivity(), Uri.parse(dto.url));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mOperationLayout.addView(view);
            // Params are read after addView, which gives the item, inflated without a parent,
            // LinearLayout params to edit.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.width = width;
            view.setLayoutParams(lp);
        }
    }

    /**
     * Adds one counter cell per entry, each with zero width and weight 1, so the cells share
     * mUserManager's width equally; the count text uses the typeface from Utils.getMine.
     */
    private void inflateUserManager(List<MineInfo.RecruitManageDto> recruitManageDtoList) {
        if (getContext() == null) {
            return;
        }
        for (MineInfo.RecruitManageDto item : recruitManageDtoList) {
            View view = View.inflate(getContext(), R.layout.recruit_include_mine_manager_item, null);
            TextView count = view.findViewById(R.id.count);
            count.setTypeface(Utils.getMine(getContext()));
            TextView name = view.findViewById(R.id.name);
            count.setText(item.countDesc);
            name.setText(item.name);
            addTLog(view, item.name);
            view.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    try {
                        SchemeManager.getInstance().execute(getActivity(), Uri.parse(item.link));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mUserManager.addView(view);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.width = 0;
            lp.weight = 1;
            view.setLayoutParams(lp);
        }
    }

    /**
     * The same display name fills both the top bar title and the header. The job line gets
     * company, position, separator and its settings before calculateText builds the shown text, so
     * that call must stay last.
     */
    private void inflateUserInfo(MineInfo.RecruitUserInfoForm data) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        mTitle.setText(data.userNameShow);
        Glide.with(context)
                .asBitmap()
                .load(Utils.createImageUrl(Global.IMG, data.userPhoto))
                .dontAnimate()
                .into(mUserIco);
        mUserName.setText(data.userNameShow);
        //公司信息
        mUserJob.setLeft(data.curCompany);
        mUserJob.setRight(data.curJobPosition);
        mUserJob.setGap(" · ");
        mUserJob.setPriority(1);
        mUserJob.setLowMineCount(11);
        mUserJob.calculateText();
    }

    /**
     * 添加固定的item
     */
    private void inflateFixedLayout() {
        // The switch-side entry is added only when Utils.isSingleB returns false; the other
        // entries are always added, in the order of these calls.
        boolean singleB = Utils.isSingleB();
        if (!singleB) {
            addFixedItem(R.drawable.recruit_ic_switchidentities_list, "我要求职", "切换至求职端", new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        ApplyBridgeUtils.changeUserToApply(activity, true);
                    }
                }
            });
        }
        addFixedItem(R.drawable.recruit_ic_invoice_list, "开发票", "", new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (getActivity() != null) {
                    CommonWebViewActivity.startActivity(getActivity(), ConstantValueH5.INVOICE);
                }
            }
        });
        addFixedItem(R.drawable.recruit_ic_complaint_list, "投诉及反馈", "", new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    FeedBackActivity.startActivity(activity);
                }
            }
        });
        addFixedItem(R.drawable.recruit_ic_about_list, "关于猎聘", "", new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(), AboutUsActivity.class));
                }
            }
        });
    }

    /**
     * Reuses the dynamic row layout with a local icon and fixed texts; its red point and image
     * views keep their layout defaults.
     */
    private void addFixedItem(int icRes, String name, String dec, OnMultiClickListener listener) {
        View view = View.inflate(getContext(), R.layout.recruit_include_mine_dynamic_item, null);
        ImageView icon = view.findViewById(R.id.icon);
        TextView title = view.findViewById(R.id.title);
        TextView dynamicText = view.findViewById(R.id.dynamic_text);
        icon.setImageResource(icRes);
        title.setText(name);
        dynamicText.setText(dec);
        view.setOnClickListener(listener);
        mFixationParent.addView(view);
        addTLog(view, name);
    }

    /**
     * Fades the top bar by the vertical offset t, in pixels. Below the 15dp start it is
     * transparent, at or past 47dp it is opaque, and in between alpha rises linearly. If 15dp is
     * 45px and 47dp is 141px, t = 93 gives (93 - 45) / (141 - 45) = 0.5. The status bar mode is
     * recomputed only outside the transparent range.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (t < mScrollStartAlphaDistance) {
            mTopBar.setAlpha(0);
            return;
        }
        if (t >= mScrollAlphaDistance) {
            mTopBar.setAlpha(1);
            resetStatusBarColor();
            return;
        }
        float alpha = (t - mScrollStartAlphaDistance) / (mScrollAlphaDistance - mScrollStartAlphaDistance);
        mTopBar.setAlpha(alpha);
        resetStatusBarColor();
    }

    /**
     * Showing the tab again reapplies the status bar mode, reloads data, and allows and requests
     * the NPS prompt; hiding it only blocks the prompt through isShow.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //重新设置状态栏颜色
            resetStatusBarColor();
            if (mPresenter != null)
                mPresenter.loadData();
            isShow = true;
            checkNps();
        } else {
            isShow = false;
        }
    }

    /**
     * Light status bar mode is on only when the top bar is more than half opaque, so at exactly
     * 0.5 it stays off; without an activity or top bar nothing changes.
     */
    private void resetStatusBarColor() {
        Activity activity = getActivity();
        if (activity != null && mTopBar != null) {
            StatusBarCompat.setLightStatusBar(activity.getWindow(), mTopBar.getAlpha() > 0.5);
        }
    }

    /**
     * Click data and exposure share the same one-entry map keyed "title".
     */
    private void addTLog(View view, String t) {
        Map<String, String> position = new HashMap<>();
        position.put("title", t);
        AutoTlogHelper.setClickDataInfo(view, position);
        AutoTlogHelper.enableExposure(view, position, 0);
    }

    /**
     * Real onDestroy body. Stopping the rotation removes the queued tick so it stops touching the
     * switcher after destruction, and leaving the shared user model stops later snapshots.
     */
    static final void onDestroyAroundBody(RecruitMineFragmentV5 fragment, JoinPoint joinPoint) {
        fragment.super$onDestroy();
        fragment.stopFlipping();
        fragment.mUserModel.removeObserver(fragment);
    }

    //由页面耗时切面包裹执行
    @Override
    public void onDestroy() {
        // Same wrapping for onDestroy; the state order must match RecruitMineFragmentV5OnDestroyClosure.
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, joinPoint};
        aop.onPageCollectionDestroyV4(new RecruitMineFragmentV5OnDestroyClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onPause() {
        // The pause is recorded before the base onPause, together with whether the fragment is
        // visible at that moment.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // Start is marked before and after the base onStart, so the recorded span covers it.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.calrero.recruit.fragment.RecruitMineFragmentV5");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.recruit.fragment.RecruitMineFragmentV5");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Private bridges to the base class lifecycle methods, needed because the static around-body
     * methods cannot use super.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
