/*
 * Shows one candidate's resume detail inside InterviewResumeDetailActivity. It loads the resume
 * through InterviewFastResumeDetailPresenter and renders it into a scroll view with a section
 * navigator, a title bar and bottom action buttons. onCreate and onResume are routed through
 * FragmentCreateTimeAop closures, which come back into onCreateAroundBody and onResumeAroundBody
 * for the real work. Each resume runs reload, which either requests the resume by mResId or
 * redraws from the cached response; the presenter answers through loadResumeData, loadResumeError
 * or loadResumeNoNet. The cached resume, canShare and canStatus are shared state that decides the
 * title bar, the navigator titles and which buttons show.
 */
package com.calrero.recruit.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.interviewfast.InterviewFastInvitedActivity;
import com.calrero.recruit.activity.interviewfast.InterviewFastNotFitActivity;
import com.calrero.recruit.activity.interviewfast.InterviewResumeDetailActivity;
import com.calrero.recruit.adapter.ResumeDetailCommonNavigatorAdapter;
import com.calrero.recruit.adapter.ResumeItemInterviewApplier;
import com.calrero.recruit.bean.InterviewFastShareBean;
import com.calrero.recruit.dialog.BaseTwoButtonTitleDialog;
import com.calrero.recruit.inter.IResumeViewModelHolder;
import com.calrero.recruit.inter.ResumeDetailNavigatorClickListener;
import com.calrero.recruit.net.result.InterviewFastResumeDetailResult;
import com.calrero.recruit.presenter.interviewfast.InterviewFastResumeDetailPresenter;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.ResumeDetailBarManger;
import com.calrero.recruit.util.ResumeDetailInterviewScrollManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.interviewfast.InterviewFastArriveUtil;
import com.calrero.recruit.util.share.InterviewFastShareUtils;
import com.calrero.recruit.view.IFastResumeDetailView;
import com.calrero.recruit.widget.RecruitCustomScrollView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.magicindicator.base.MagicIndicator;
import com.calrero.widget.magicindicator.base.commonnavigator.CommonNavigator;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as the presenter's view callback, the navigator's tab listener, the click handler for the
 * three bottom buttons, and the holder registered with RecruitResumeManager under mModelTag.
 */
public class ResumeDetailInterviewFragment extends BaseFragmentV2 implements View.OnClickListener,
        IResumeViewModelHolder, ResumeDetailNavigatorClickListener, IFastResumeDetailView {
    /**
     * Built once in the static initializer and reused by every onResume and onCreate call to make
     * the join point.
     */
    private static JoinPoint.StaticPart onResumeStaticPart;
    private static JoinPoint.StaticPart onCreateStaticPart;
    public NBSTraceUnit _nbs_trace;
    public int mHunterType;
    /**
     * Candidate id used for loading, the ID label, click-tracking data, sharing and the started
     * activities; stays 0 unless setResId is called.
     */
    private long mResId;
    private StatusView mStatusView;
    /**
     * Last accepted response; replaced only when both the response and its resumeShowForm are
     * non-null, so a response without the form keeps the earlier one.
     */
    private InterviewFastResumeDetailResult.Data mData;
    /**
     * Null means nothing has loaded yet; reload uses this to choose between a network request and
     * a redraw from cache.
     */
    private InterviewFastResumeDetailResult.ResumeFastShow mResumeFastShow;
    protected MagicIndicator mMagicIndicator;
    private ResumeDetailCommonNavigatorAdapter mNavigatorAdapter;
    protected RecruitCustomScrollView mScrollView;
    protected ResumeItemInterviewApplier mResumeInfoAdapter;
    protected RecruitCustomButtonV5 mSmsCenter;
    protected RecruitCustomButtonV5 mSmsRight;
    protected RecruitCustomButtonV5 mInappropriate;
    protected ResumeDetailInterviewScrollManager mScrollManager;
    protected View mBottomButtonParent;
    /**
     * Compared against "0", "1" and "8" in showButtonByData; null or empty hides every bottom
     * button.
     */
    private String canStatus;
    /**
     * Drives the visibility of the title bar's remark button, which opens the share dialog; false
     * until a response sets it.
     */
    private boolean canShare;
    private InterviewFastResumeDetailPresenter mPresenter;
    private TextView mIdTv;

    /**
     * Field initializers run before the constructor body, so the tag already holds its value when
     * the constructor registers it.
     */
    protected final int mModelTag = RecruitResumeManager.getInstance().getResumeTag();

    static {
        // Runs when the class loads, so both static parts exist before any instance reaches
        // onCreate or onResume.
        initStaticParts();
    }

    // Join point descriptors for the page collection aspect
    private static void initStaticParts() {
        Factory factory = new Factory("ResumeDetailInterviewFragment.java", ResumeDetailInterviewFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.fragment.ResumeDetailInterviewFragment", "",
                        "", "", "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.fragment.ResumeDetailInterviewFragment",
                        "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * The real onCreate body, reached through ResumeDetailInterviewFragmentOnCreateClosure from the page-collection aspect. Tracing
     * starts before super.onCreate and ends after it.
     */
    static final void onCreateAroundBody(ResumeDetailInterviewFragment fragment, Bundle savedInstanceState,
            JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The work happens in onCreateAroundBody, which runs through the closure handed to
        // FragmentCreateTimeAop. Add create logic there, not here.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, savedInstanceState, point};
        // The argument array matches onCreateAroundBody's parameters, so the closure can call it
        // with this fragment, the bundle and the join point.
        aop.onPageCollectionCreateTimesV4(new ResumeDetailInterviewFragmentOnCreateClosure(args)
                .linkClosureAndJoinPoint(69648));
    }

    /**
     * Creates or looks up the view model entry for mModelTag, registers this fragment as its
     * holder, then sets its action status to 3; each chained call returns the object that takes
     * the next.
     */
    public ResumeDetailInterviewFragment() {
        RecruitResumeManager.getInstance()
                .initViewModelByTag(mModelTag)
                .setModelHolderByTag(mModelTag, this)
                .updateStatusForResumeViewModelAction(mModelTag, 3);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created on attach, so it exists before initView wires the retry listener and before the
        // first reload asks for data.
        mPresenter = new InterviewFastResumeDetailPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.fragment.ResumeDetailInterviewFragment", container);
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.recruit_fragment_resume_interview, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.fragment.ResumeDetailInterviewFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        mStatusView = (StatusView) findViewById(R.id.status_view);
        mStatusView.setLoadingLayout(R.layout.recruit_resume_detail_loading);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mSmsCenter = (RecruitCustomButtonV5) findViewById(R.id.sms_center);
        mSmsRight = (RecruitCustomButtonV5) findViewById(R.id.sms_right);
        mInappropriate = (RecruitCustomButtonV5) findViewById(R.id.inappropriate);
        mBottomButtonParent = findViewById(R.id.bottom_button_parent);
        mIdTv = (TextView) findViewById(R.id.tv_quick_title);
        // Reads mResId once at view creation, so setResId must be called before then or the label
        // shows 0.
        mIdTv.setText("人选ID " + mResId);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        mNavigatorAdapter = new ResumeDetailCommonNavigatorAdapter();
        mNavigatorAdapter.setClickListener(this);
        commonNavigator.setAdapter(mNavigatorAdapter);
        commonNavigator.setFollowTouch(false);
        mMagicIndicator.setNavigator(commonNavigator);
        LinearLayout resumeDetailLayout = (LinearLayout) findViewById(R.id.resume_detail);
        mScrollView = (RecruitCustomScrollView) findViewById(R.id.scroll_view);
        // Keeps the content hidden behind the loading layout until inflateData or loadResumeData
        // calls showContent.
        showLoading();
        // getBarManager returns null when the host is not InterviewResumeDetailActivity, and that
        // null is passed here as is.
        mScrollManager = new ResumeDetailInterviewScrollManager(mScrollView, mMagicIndicator, getBarManager());
        mScrollView.setOnScrollChangedListener(mScrollManager);
        mResumeInfoAdapter = new ResumeItemInterviewApplier(resumeDetailLayout);
        mSmsCenter.setOnClickListener(this);
        mSmsRight.setOnClickListener(this);
        mInappropriate.setOnClickListener(this);
        // Tapping the status view, for example while it shows the error or no-network state,
        // requests the same resume again.
        mStatusView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.loadResumeData(getContext(), mResId);
            }
        });
        // Expanding a folded section changes section heights, so the scroll manager recomputes its
        // positions.
        mResumeInfoAdapter.setUnFoldListener(new ResumeItemInterviewApplier.UnFoldListener() {
            @Override
            public void onUnFold() {
                mScrollManager.updateView();
            }
        });
    }

    /**
     * Starts the avatar URL from resPhotoShow and replaces it with sysResumeForm.c_photo when that
     * nested form exists; both go through Utils.createImageUrl with the default head. reload
     * passes resetAll false, while inflateData passes true to clear the bar before refilling it.
     */
    private void updateTitleBar(ResumeDetailBarManger barManger, InterviewFastResumeDetailResult.ResumeFastShow result, boolean resetAll) {
        if (resetAll) {
            resetTitleBar();
        }
        if (barManger != null && result != null) {
            String aliyunUrl = Utils.createImageUrl(Global.DEFAULT_USER_HEAD, result.resPhotoShow);
            String ysUrl = aliyunUrl;
            if (result != null && result.resumeForm != null && result.resumeForm.sysResumeForm != null) {
                ysUrl = Utils.createImageUrl(Global.DEFAULT_USER_HEAD, result.resumeForm.sysResumeForm.c_photo);
            }
            Glide.with(getContext())
                    .asBitmap()
                    .load(ysUrl)
                    .placeholder(R.drawable.default_header_icon)
                    .error(R.drawable.default_header_icon)
                    .into(barManger.getUserIco());
            barManger.getUserName().setText(result.canName);

            // More and share always stay hidden here; only the remark button follows canShare.
            barManger.showMore(false);
            barManger.showShare(false);
            barManger.showRemark(canShare);
            // Title visibility depends on the scroll position, so it is recomputed after the name
            // and avatar change.
            mScrollManager.updateTitleVisible();
        } else if (barManger != null) {
            resetTitleBar();
        }
    }

    static final void onResumeAroundBody(ResumeDetailInterviewFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.ResumeDetailInterviewFragment");
        // The base onResume runs first, then reload, on every resume and not just the first.
        fragment.super$onResume();
        fragment.reload();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.ResumeDetailInterviewFragment");
    }

    @Override
    public void onResume() {
        // The real work is in onResumeAroundBody, reached through ResumeDetailInterviewFragmentOnResumeClosure from the aspect.
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, point};
        aop.onPageCollectionResumeV4(new ResumeDetailInterviewFragmentOnResumeClosure(args)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onStop() {
        super.onStop();
        // On return, the loading layout shows until reload redraws; with cached data that happens
        // at once through inflateData's showContent.
        showLoading();
    }

    /**
     * Example: on the first resume mResumeFastShow is null, so the presenter is asked for mResId.
     * After returning from InterviewFastNotFitActivity the cache is set, so inflateData redraws
     * and refreshLocation restores the scroll state with no request.
     */
    void reload() {
        updateTitleBar(getBarManager(), mResumeFastShow, false);
        updateTopButton();
        addTitleBarClick();
        if (mResumeFastShow == null) {
            mPresenter.loadResumeData(getContext(), mResId);
        } else {
            inflateData(mData);
            mScrollManager.refreshLocation();
        }
        ResumeDetailBarManger barManger = getBarManager();
        // Tags four clickables with can_id for click tracking; the remark view is null without a
        // bar manager, and setAutoTlog skips nulls.
        setAutoTlog(barManger != null ? barManger.getRemark() : null);
        setAutoTlog(mInappropriate);
        setAutoTlog(mSmsCenter);
        setAutoTlog(mSmsRight);
    }

    private void setAutoTlog(View view) {
        if (view != null) {
            // A fresh map per view, each holding the current mResId as a string.
            Map map = new HashMap<>();
            map.put("can_id", String.valueOf(mResId));
            AutoTlogHelper.setClickDataInfo(view, map);
        }
    }

    /**
     * Renders from mResumeFastShow, canShare and canStatus, so those must be set first, as
     * loadResumeData and reload do.
     */
    public void inflateData(InterviewFastResumeDetailResult.Data data) {
        // Replaces the loading, error or no-network layout before the sections are filled.
        mStatusView.showContent();
        updateNavigatorBar();
        addTitleBarClick();
        ResumeDetailBarManger barManger = getBarManager();
        if (barManger != null && mResumeFastShow != null) {
            updateTitleBar(barManger, mResumeFastShow, true);
        }

        updateTopButton();
        mResumeInfoAdapter.setResumeDetailsData(mResumeFastShow);

        showButtonByData();
    }

    /**
     * Cases: "0" or "1" hides the center button and shows the bottom button group; "8" shows only
     * the center button; any other value, empty or null hides both.
     */
    private void showButtonByData() {
        if (!TextUtils.isEmpty(canStatus)) {
            if ("0".equals(canStatus) || "1".equals(canStatus)) {
                mSmsCenter.setVisibility(View.GONE);
                mBottomButtonParent.setVisibility(View.VISIBLE);
            } else if ("8".equals(canStatus)) {
                mSmsCenter.setVisibility(View.VISIBLE);
                mBottomButtonParent.setVisibility(View.GONE);
            } else {
                mSmsCenter.setVisibility(View.GONE);
                mBottomButtonParent.setVisibility(View.GONE);
            }
        } else {
            mSmsCenter.setVisibility(View.GONE);
            mBottomButtonParent.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadResumeData(InterviewFastResumeDetailResult.Data data) {
        // Shows content even when the response is rejected below, so the last rendered resume, or
        // an empty page, becomes visible.
        mStatusView.showContent();
        // A null response or missing resumeShowForm leaves every cached field unchanged; only the
        // top buttons refresh.
        if (data != null && data.resumeShowForm != null) {
            mData = data;
            mResumeFastShow = data.resumeShowForm;
            canShare = data.canShare;
            canStatus = data.canStatus;
            inflateData(mData);
        }
        updateTopButton();
    }

    @Override
    public void loadResumeError(String message) {
        // Top buttons refresh with the current canShare; the message replaces the error text only
        // when it is non-empty.
        updateTopButton();
        mStatusView.showError();
        if (!TextUtils.isEmpty(message)) {
            mStatusView.setContentTeno(message);
        }
    }

    @Override
    public void loadResumeNoNet() {
        updateTopButton();
        mStatusView.showNoNet();
    }

    @Override
    public void onNavigatorClick(String title) {
        // The title is one of the strings built in updateNavigatorBar, which the scroll manager
        // uses to find the section.
        mScrollManager.setSelect(title);
    }

    @Override
    public void onClick(View v) {
        // Every path out of this method, including the early return, calls onClickEventExit so
        // enter and exit stay paired.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
            // click tracking must not break the click itself
        }
        // Rapid repeat taps are still tracked above but perform no action.
        if (Utils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Dispatches by view id; clicks from any other view do nothing.
        if (v.getId() == R.id.sms_center) {
            sendArrive();
        } else if (v.getId() == R.id.inappropriate) {
            InterviewFastNotFitActivity.startInterviewFastNotFitActivity(getActivity(), mResId);
        } else if (v.getId() == R.id.sms_right) {
            showConfirm();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void showConfirm() {
        // The left button only dismisses; the right one dismisses, then starts
        // InterviewFastInvitedActivity for mResId.
        BaseTwoButtonTitleDialog dialog = new BaseTwoButtonTitleDialog(getActivity());
        dialog.setContent(getResources().getString(R.string.recruit_interview_fast_interview_tips))
                .setTitleStr(getResources().getString(R.string.recruit_important_note))
                .setLeft(getResources().getString(R.string.recruit_cancel))
                .setRight(getResources().getString(R.string.recruit_interview_fast_confirm_interview))
                .setLeftAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }).setRightAction(new BaseTwoButtonTitleDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog) {
                dialog.dismiss();
                InterviewFastInvitedActivity.startInterviewFastInvitedActivity(getActivity(), mResId);
            }
        })
                .show();
    }

    private void sendArrive() {
        // A new helper for each tap, bound to the current activity and candidate id.
        InterviewFastArriveUtil interviewFastArriveUtil = new InterviewFastArriveUtil(getActivity(), mResId);
        interviewFastArriveUtil.sendArrive();
    }

    protected void resetTitleBar() {
        ResumeDetailBarManger barManger = getBarManager();
        if (barManger != null) {
            barManger.resetAll();
        }
    }

    /**
     * Called from every presenter callback and from reload, so the bar always reflects the current
     * canShare, even after an error.
     */
    private void updateTopButton() {
        ResumeDetailBarManger barManger = getBarManager();
        if (barManger != null) {
            barManger.showCollect(false);
            barManger.showMore(false);
            barManger.showRemark(canShare);
            barManger.showRemarkPoint(false);
            barManger.showShare(false);
            barManger.showReport(false);
        }
    }

    /**
     * Called from both reload and inflateData; setting a new listener replaces the old one, so one
     * tap opens one dialog.
     */
    private void addTitleBarClick() {
        ResumeDetailBarManger barManger = getBarManager();
        if (barManger != null) {
            barManger.getRemark().setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    showShareDialog();
                }
            });
        }
    }

    private void showShareDialog() {
        // Sharing needs both resumeForm and its sysResumeForm; if either is missing the tap does
        // nothing.
        if (mResumeFastShow != null && mResumeFastShow.resumeForm != null) {
            InterviewFastResumeDetailResult.SysResume sysResume = mResumeFastShow.resumeForm.sysResumeForm;
            if (sysResume == null) {
                return;
            }
            InterviewFastShareBean data = new InterviewFastShareBean(String.valueOf(sysResume.res_id), mResumeFastShow.resNameShow, mResumeFastShow.school, mResumeFastShow.special, sysResume.res_dq_name, sysResume.res_edulevel_name, mResumeFastShow.resWorkYearsShow, sysResume.res_jobtitle_name, sysResume.res_company);
            InterviewFastShareUtils shareUtils = new InterviewFastShareUtils(getActivity());
            // The share targets mResId, while the bean's first field takes res_id from the nested
            // form.
            shareUtils.setData(mResId, data).share();
        }
    }

    /**
     * Example: with non-empty work and education lists and an empty project list, the titles are
     * the fixed first one, then the work and education titles, three in all, in that order.
     */
    private void updateNavigatorBar() {
        // When the fragment is not resumed the navigator keeps its previous titles until a later
        // call.
        if (!isResumed()) {
            return;
        }
        List<String> titles = new ArrayList<>();
        titles.add("个人信息");
        if (mResumeFastShow != null && mResumeFastShow.resumeForm != null) {
            InterviewFastResumeDetailResult.ResumeFast fast = mResumeFastShow.resumeForm;
            if (!ListUtils.isEmpty(fast.workExpFormList))
                titles.add("工作经历");
            if (!ListUtils.isEmpty(fast.projectExpFormList))
                titles.add("项目经历");
            if (!ListUtils.isEmpty(fast.eduExpFormList))
                titles.add("教育经历");
        }
        // Adapter and scroll manager get the same list, so a tab index and its section stay
        // aligned.
        mNavigatorAdapter.setTitle(titles);
        mScrollManager.setTitles(titles);
        mScrollManager.updateLocation();
    }

    /**
     * Returns null when hosted by another activity or when detached, since a null activity fails
     * instanceof; every caller checks for null.
     */
    protected ResumeDetailBarManger getBarManager() {
        if (getActivity() instanceof InterviewResumeDetailActivity) {
            return ((InterviewResumeDetailActivity) getActivity()).getBarManger();
        }
        return null;
    }

    public void showLoading() {
        // Needs mStatusView from initView; called from initView and onStop.
        mStatusView.showLoading();
    }

    /* 与ResumeViewModel数据关联绑定key */
    @Override
    public int modelTag() {
        return mModelTag;
    }

    /**
     * Returns this so it can be chained at creation; call before the view is created.
     */
    public ResumeDetailInterviewFragment setResId(long mResId) {
        this.mResId = mResId;
        return this;
    }

    /**
     * Returns this for chaining, like setResId.
     */
    public ResumeDetailInterviewFragment setHunterType(int mHunterType) {
        this.mHunterType = mHunterType;
        return this;
    }

    @Override
    public Object getDataInfo() {
        Map map = new HashMap();
        map.put("can_id", String.valueOf(mResId));
        return map;
    }

    @Override
    public LifecycleOwner modelHolder() {
        // The fragment itself serves as the LifecycleOwner for the view model registered under
        // mModelTag.
        return this;
    }

    @Override
    public void onPause() {
        // Pause is reported before the base class runs its own pause.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // Start is reported before the base onStart and its end after it, so the measured span
        // covers it.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                        "com.calrero.recruit.fragment.ResumeDetailInterviewFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.recruit.fragment.ResumeDetailInterviewFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility is recorded before the base class handles the new hint.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Lets the static onCreateAroundBody reach the base onCreate, which a static method cannot
     * call through super.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Same bridge for onResumeAroundBody to reach the base onResume.
     */
    private void super$onResume() {
        super.onResume();
    }
}
