/*
 * Shows the detail page for one resume inside a fragment and leaves the page-specific layout,
 * title bar and buttons to subclasses through abstract hooks. The host supplies a ResumeCardBean
 * through setCardBean; onResume then calls reload, which asks ResumeDetailPresenter to load the
 * resume. The presenter answers through the IResumeDetailView callbacks loadInfoComplete,
 * loadInfoFail or loadInfoNoNet. Those callbacks fill mResumeData, mCtrlData and mPortfolio, which
 * every click handler and title-bar update reads. The mNeedRefresh and mStopRefresh flags decide
 * whether a return to the page fetches the resume again or keeps the current content.
 */
package com.calrero.recruit.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.activity.PdfPreviewActivity;
import com.calrero.recruit.activity.ResumeDetailsActivity;
import com.calrero.recruit.activity.ResumeRemarksActivity;
import com.calrero.recruit.activity.UserPhotoDetailActivityA;
import com.calrero.recruit.adapter.ResumeDetailCommonNavigatorAdapter;
import com.calrero.recruit.adapter.ResumeItemApplier;
import com.calrero.recruit.bean.InterestedPeopleWrapper;
import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.bean.ResumeDetailData;
import com.calrero.recruit.bean.ResumeViewDetailBean;
import com.calrero.recruit.bean.UserCardItemBean;
import com.calrero.recruit.dialog.BaseTwoButtonTitleDialog;
import com.calrero.recruit.dialog.CloudCallConfirmProcessor;
import com.calrero.recruit.dialog.JobSeekingIntentionListDialog;
import com.calrero.recruit.dialog.ResumeHighLightsDialog;
import com.calrero.recruit.inter.IResumeViewModelHolder;
import com.calrero.recruit.inter.ResumeDataWrapper;
import com.calrero.recruit.inter.ResumeDetailNavigatorClickListener;
import com.calrero.recruit.net.param.ResumeDetailParam;
import com.calrero.recruit.net.result.ResumeSharingForBResult;
import com.calrero.recruit.net.result.ResumeViewDetailResult;
import com.calrero.recruit.presenter.ResumeDetailPresenter;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.JumpRecordManager;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.ResumeDetailBarManger;
import com.calrero.recruit.util.ResumeDetailScrollManager;
import com.calrero.recruit.util.ResumeManager;
import com.calrero.recruit.util.ShieldedDiaUtils;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.recruit.util.share.OtherResumeShareUtils;
import com.calrero.recruit.view.IResumeDetailView;
import com.calrero.recruit.widget.RecruitCustomScrollView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.td.base.utils.ReadStatusManager;
import com.calrero.widget.magicindicator.base.MagicIndicator;
import com.calrero.widget.magicindicator.base.commonnavigator.CommonNavigator;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.uicomponent.widget.badge.LPTenoBadge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base fragment for the resume detail page. It takes clicks from its own views, from the resume
 * item applier and from the section navigator, and it serves as the view and view-model holder for
 * the presenter and RecruitResumeManager.
 */
public abstract class ResumeDetailBaseFragment extends BaseFragmentV2 implements View.OnClickListener
        , ResumeItemApplier.OnItemChildClickListener, ResumeItemApplier.OnItemClickListener
        , IResumeViewModelHolder, ResumeDetailNavigatorClickListener, IResumeDetailView {

    /**
     * User-type value passed to RecruitResumeManager when the constructor registers this
     * fragment's view model.
     */
    protected static final int USER_B = 3;

    /**
     * Trace handle kept for the performance instrumentation calls made in the lifecycle overrides.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * Whole payload of the last successful load, or null before one arrives. Portfolio and
     * attachment clicks read it directly, not the split fields below.
     */
    protected ResumeViewDetailBean resumeViewDetailBean;

    /**
     * Request parameters for the resume to show, set by setCardBean. Most id getters and the
     * logging parameters fall back to it when no resume has loaded yet.
     */
    protected ResumeCardBean mCardBean;
    /**
     * Server switches for buttons, such as phoneBtn, favorite, share, report and commentBtn. It is
     * null before a load and after a failure, and most bar logic is skipped while it is null.
     */
    protected ResumeViewDetailBean.ResumeViewCtrlForm mCtrlData;
    /**
     * Resume body of the last successful load. Failure paths set it back to null, and click
     * handlers return early or skip their action when it is null.
     */
    protected ResumeViewDetailBean.ResumeForm mResumeData;
    protected ResumeViewDetailBean.Portfolio mPortfolio;

    /**
     * Created in onAttach, so it exists before onViewCreated wires the retry and item clicks that
     * call it.
     */
    protected ResumeDetailPresenter mPresenter;

    protected RecruitCustomScrollView mScrollView;

    protected LinearLayout mSmsContainer;
    protected View mCallContainer, mUnReadView;
    protected View mBottomBg;

    protected TextView mCallTitle;
    protected ImageView mCallIv;
    protected TextView mCallCounts;
    protected ImageView mSmsIv;
    protected TextView mSmsTv;

    protected View mBottomButtonParent;
    protected StatusView mStatusView;
    protected RecyclerView mAskRecyclerView;

    protected RecruitCustomButtonV5 mInappropriate, mSmsCenter, mSmsUnRead, mInappropriateUnRead;
    protected LPTenoBadge mTenoBadge;

    protected ConstraintLayout mChatLayout, mMessageLayout, mButtonLayout;

    protected TextView mMessageTv, mMessageNumTv;

    /**
     * 简历信息区域
     */
    protected ResumeItemApplier mResumeInfoAdapter;

    private ResumeDetailCommonNavigatorAdapter mNavigatorAdapter;

    protected ResumeDetailScrollManager mScrollManager;
    protected MagicIndicator mMagicIndicator;
    protected boolean mIsLoadRecommend;//是否请求过推荐
    protected boolean mIsShowError;//是否请求信息报错，用于判断是否显示title栏右上角按钮

    protected FrameLayout mInappropriateLayout;

    /**
     * Starts true, so the first onResume loads the resume. After that it is set again by onStop,
     * buySuccess, exceptionCode and the share-error callback to force the next reload to fetch.
     */
    protected boolean mNeedRefresh = true;
    /**
     * Set when the user leaves for an image preview, a PDF preview or an external link. The
     * following onStop then keeps the loaded content instead of showing loading and scheduling a
     * refetch, and reload clears the flag again.
     */
    private boolean mStopRefresh = false;

    /**
     * Tag that pairs this fragment with its view model in RecruitResumeManager. It is fixed at
     * construction and passed on to ResumeManager when opening a recommended resume.
     */
    protected final int mModelTag;

    public ResumeDetailBaseFragment() {
        // The tag is taken from the manager first, because the next call creates the view model
        // under that tag and registers this fragment as its holder.
        mModelTag = RecruitResumeManager.getInstance().getResumeTag();

        RecruitResumeManager.getInstance().initViewModelByTag(mModelTag).setModelHolderByTag(mModelTag, this)
                .updateStatusForResumeViewModelAction(mModelTag, USER_B);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new presenter is created on every attach, bound to the attaching context and to this
        // fragment as its view.
        mPresenter = new ResumeDetailPresenter(context, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.calrero.recruit.fragment.ResumeDetailBaseFragment", container);
        // Inflates the shared base layout; subclasses add their own pieces in initChildView.
        View view = inflater.inflate(R.layout.recruit_fragment_resume_base, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.recruit.fragment.ResumeDetailBaseFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Looks up the shared views, sets up the section navigator, lets the subclass build its part,
     * and then wires the click listeners.
     */
    private void initView() {
        mMessageLayout = (ConstraintLayout) findViewById(R.id.layout_message);
        mMessageTv = (TextView) findViewById(R.id.tv_message_unread);
        mMessageNumTv = (TextView) findViewById(R.id.tv_message_num);
        mStatusView = (StatusView) findViewById(R.id.status_view);
        mButtonLayout = (ConstraintLayout) findViewById(R.id.button_layout);
        mStatusView.setLoadingLayout(R.layout.recruit_resume_detail_loading);

        mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mSmsCenter = (RecruitCustomButtonV5) findViewById(R.id.sms_center);
        mSmsContainer = (LinearLayout) findViewById(R.id.sms_holder);
        mSmsTv = (TextView) findViewById(R.id.sms_title);
        mSmsIv = (ImageView) findViewById(R.id.sms_call);
        mInappropriate = (RecruitCustomButtonV5) findViewById(R.id.inappropriate);
        mInappropriateLayout = (FrameLayout) findViewById(R.id.layout_inappropriate);
        mCallContainer = findViewById(R.id.call_holder);
        mCallTitle = (TextView) findViewById(R.id.call_title);
        mCallIv = (ImageView) findViewById(R.id.call);
        mCallCounts = (TextView) findViewById(R.id.tv_phone_call_counts);
        mBottomButtonParent = findViewById(R.id.bottom_button_parent);
        mUnReadView = findViewById(R.id.unread_button_parent);
        mSmsUnRead = (RecruitCustomButtonV5) findViewById(R.id.unread_sms);
        mInappropriateUnRead = (RecruitCustomButtonV5) findViewById(R.id.unread_inappropriate);
        mTenoBadge = (LPTenoBadge) findViewById(R.id.teno_badge);
        mChatLayout = (ConstraintLayout) findViewById(R.id.layout_open_chat);
        mAskRecyclerView = (RecyclerView) findViewById(R.id.ask_recycler_view);
        // Navigator tabs do not follow touch scrolling; a tab click goes back through
        // onNavigatorClick to the scroll manager, which moves the content.
        mBottomBg = findViewById(R.id.view_bottom_button_bg);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        mNavigatorAdapter = new ResumeDetailCommonNavigatorAdapter();
        mNavigatorAdapter.setClickListener(this);
        commonNavigator.setAdapter(mNavigatorAdapter);
        commonNavigator.setFollowTouch(false);
        mMagicIndicator.setNavigator(commonNavigator);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.resume_detail);
        mScrollView = (RecruitCustomScrollView) findViewById(R.id.scroll_view);
        // Must run before the scroll listener below is set. This class never assigns
        // mScrollManager, and initChildView is the only hook that runs before it is used.
        initChildView();

        // Shows the loading state right away, so no empty layout is visible before the first
        // reload fetches data.
        showLoading();

        mScrollView.setOnScrollChangedListener(mScrollManager);

        // The applier fills the resume_detail LinearLayout with the resume sections and reports
        // item and child clicks back to this fragment.
        mResumeInfoAdapter = new ResumeItemApplier(linearLayout);
        mResumeInfoAdapter.setOnItemChildClickListener(this);
        mResumeInfoAdapter.setOnItemClickListener(this);

        mSmsCenter.setOnClickListener(this);
        mSmsContainer.setOnClickListener(this);
        mInappropriate.setOnClickListener(this);
        mCallContainer.setOnClickListener(this);
        mSmsUnRead.setOnClickListener(this);
        mMessageLayout.setOnClickListener(this);

        // Tapping the status view, for example on a no-network view, retries the load with the
        // same card bean.
        mStatusView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.loadData(mCardBean);
            }
        });

        mResumeInfoAdapter.setUnFoldListener(new ResumeItemApplier.UnFoldListener() {
            @Override
            public void onUnFold() {
                // Expanding a folded section changes section heights, so the scroll manager
                // recomputes its positions to keep navigator selection in line with scrolling.
                mScrollManager.updateView();
            }

            @Override
            public void goImagePreview() {
                // Opening the image preview stops the fragment. This flag keeps onStop from
                // resetting the page, so returning from the preview shows the same content.
                mStopRefresh = true;
            }
        });
    }

    @Override
    public void onStop() {
        // Leaving normally, with mStopRefresh false, puts the page back into loading and asks the
        // next reload to fetch again, so a returning user sees fresh data.
        super.onStop();
        if (!mStopRefresh) {
            showLoading();
            mNeedRefresh = true;
        }
    }

    /**
     * Called from onResume and from the forced-refresh callbacks. It updates the title bar from
     * the current state without saving it, then fetches only when mNeedRefresh is set.
     */
    void reload() {
        updateTitleBar(getBarManager(), mResumeData, false);
        updateTopButton();
        addTitleBarClick();
        if (mNeedRefresh) {
            mPresenter.loadData(mCardBean);
            // Cleared right after the request starts, so another resume without an onStop in
            // between does not fetch a second time.
            mNeedRefresh = false;
        }
        // Reset on every reload, so a later normal stop again triggers a refresh.
        mStopRefresh = false;
    }

    /**
     * 初始化view
     */
    protected abstract void initChildView();

    /**
     * 展示加载状态信息
     */
    protected abstract void showLoadingStatus();

    /**
     * 拉取推荐列表
     */
    protected abstract void getRecommendList();

    /**
     * Called on a successful load right after resumeViewDetailBean is set and before the item
     * applier gets the data.
     */
    protected abstract void refreshDataSource();

    /**
     * 展示正常页面上的底部操作区
     */
    protected abstract void showButtonAndMessage(boolean isShow);

    /**
     * 获取页面上的头部操作栏
     */
    protected abstract ResumeDetailBarManger getBarManager();

    /**
     * 根据数据展示按钮情况
     */
    protected abstract void showButtonByData(Map<String, String> params);

    /**
     * 更新头部操作条
     */
    protected abstract void updateTitleBar(ResumeDetailBarManger barManger, ResumeViewDetailBean.ResumeForm resumeForm, boolean isSaveState);

    /**
     * 跳转对话
     */
    protected abstract void goAskQuery(ResumeViewDetailBean.ToChatInfo toChatInfo);

    /**
     * 隐私简历
     */
    protected abstract void privacyResume(ResumeViewDetailResult viewDetailResult);


    @Override
    public void loadInfoComplete(ResumeViewDetailResult viewDetailResult) {
        // A result without data changes nothing. The loading view stays, and no fields or events
        // are updated.
        if (viewDetailResult.data != null) {
            resumeViewDetailBean = viewDetailResult.data;
            // Content is shown and the subclass rebuilds its data before the per-section guides
            // are wired and the applier renders.
            mStatusView.showContent();
            refreshDataSource();
            showButtonAndMessage(true);
            // A single ask callback shared by every risk chat guide below. It wraps the tapped
            // message in a ToChatInfo and hands it to the subclass through goAskQuery.
            ResumeViewDetailBean.IActionAsk mTransFactorAsk = new ResumeViewDetailBean.IActionAsk() {
                @Override
                public void toAsk(View view, String message) {
                    if (mPresenter != null) {
                        ResumeViewDetailBean.ToChatInfo toChatInfo = new ResumeViewDetailBean.ToChatInfo();
                        toChatInfo.message = message;
                        goAskQuery(toChatInfo);
                    }
                }
            };
            if (viewDetailResult.data != null && viewDetailResult.data.resume != null) {
                // A local variable that shadows the field of the same name. The field mResumeData
                // is only assigned later in inflateData.
                ResumeViewDetailBean.ResumeForm mResumeData = viewDetailResult.data.resume;
                if (mResumeData.workExpList != null) {
                    for (ResumeViewDetailBean.WorkExpForm workExpForm : mResumeData.workExpList) {
                        if (workExpForm != null && workExpForm.riskChatGuide != null) {
                            workExpForm.riskChatGuide.setAskAction(mTransFactorAsk);

                            // Logging data for the guide. The area is "2" for work experience and
                            // "1" for education. open_chat is written only when viewCtrl is
                            // present, as the string form of its chat value.
                            Map<String, String> uLog = new HashMap<>();
                            uLog.put("res_id_encode", mResumeData.resId);
                            uLog.put("type", workExpForm.riskChatGuide.tagCode);
                            uLog.put("area", "2");
                            if (viewDetailResult.data.viewCtrl != null) {
                                uLog.put("open_chat", String.valueOf(viewDetailResult.data.viewCtrl.chat));
                            }
                            workExpForm.riskChatGuide.settLogData(uLog);
                        }
                    }
                }

                if (mResumeData.eduExpList != null) {
                    for (ResumeViewDetailBean.EduExpForm eduExpForm : mResumeData.eduExpList) {
                        if (eduExpForm != null && eduExpForm.riskChatGuide != null) {
                            eduExpForm.riskChatGuide.setAskAction(mTransFactorAsk);

                            Map<String, String> uLog = new HashMap<>();
                            uLog.put("res_id_encode", mResumeData.resId);
                            uLog.put("type", eduExpForm.riskChatGuide.tagCode);
                            uLog.put("area", "1");
                            if (viewDetailResult.data.viewCtrl != null) {
                                uLog.put("open_chat", String.valueOf(viewDetailResult.data.viewCtrl.chat));
                            }
                            eduExpForm.riskChatGuide.settLogData(uLog);

                        }

                    }
                }
            }


            // The applier gets the full payload first so the sections exist. inflateData then sets
            // the fields and controls that the navigator and buttons read.
            mResumeInfoAdapter.setResumeDetailsData(viewDetailResult.data);
            inflateData(viewDetailResult.data);

            if (viewDetailResult.data.resume != null) {
                // Marks the resume as read in the manager's cache. A source-qualified read record
                // is also saved when the host activity is a ResumeDetailsActivity that reports a
                // source.
                RecruitResumeManager.getInstance().readStatusCacheHelperSaveRead(viewDetailResult.data.resume.resId);

                String source = getSource();

                if (source != null) {
                    ReadStatusManager.saveReadForR(ReadStatusManager.createId(viewDetailResult.data.resume.resId, source));
                }
            }

            if (viewDetailResult.data.resume != null) {
                // Broadcasts the loaded resume id as an R_RESUME_LOAD_COMPLETE event for other
                // listeners.
                EventBus.getDefault().post(new BaseEvent("R_RESUME_LOAD_COMPLETE", viewDetailResult.data.resume.resId));
            }
        }
    }

    /**
     * Returns the source only when hosted by ResumeDetailsActivity; any other host gives null, and
     * the source-based read record is then skipped.
     */
    private String getSource() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ResumeDetailsActivity) {
            return ((ResumeDetailsActivity) activity).getSource();
        }
        return null;
    }

    /**
     * Copies the loaded payload into the working fields, then refreshes the navigator, the title
     * bar, recommendations, the top buttons and the logging data in that order.
     */
    public void inflateData(ResumeViewDetailBean resumeViewDetailBean) {
        // Cleared first, so updateTopButton below no longer hides the whole bar after an earlier
        // failure.
        mIsShowError = false;
        mResumeData = resumeViewDetailBean.resume;//简历区基本信息
        mPortfolio = resumeViewDetailBean.portfolio;//作品集信息

        if (mCardBean != null && mCardBean.param != null && mResumeData != null) {
            // Writes the server's resume id back into the request parameters, so later reloads and
            // getResId fallbacks use the id from the response.
            mCardBean.param.resId = mResumeData.resId;
        }

        updateNavigatorBar();
        // Listeners are set again on each call. setOnClickListener replaces the previous one, and
        // the handlers read the fields at click time.
        addTitleBarClick();

        ResumeDetailBarManger barManger = getBarManager();
        if (barManger != null && mResumeData != null) {
            updateTitleBar(barManger, mResumeData, true);
        }

        mCtrlData = resumeViewDetailBean.viewCtrl;//控制信息

        if (mCtrlData != null) {
            // Recommendations are requested only when showSimilarRes is 1 and mIsLoadRecommend is
            // still false; this class only reads that flag.
            if (1 == mCtrlData.showSimilarRes && !mIsLoadRecommend) {
                getRecommendList();
            }
            updateTopButton();

            // Shared click-logging parameters for the bottom buttons, the message area and the
            // share button. Missing values go in as null, and an absent job id becomes "0".
            Map<String, String> params = new HashMap<>();
            params.put("as_from", Utils.getResumeText(getRefer()));
            params.put("userc_id", getUserId());
            params.put("res_id", getResId());
            params.put("job_id", getJobId() + "");
            params.put("job_kind", getJobKind());
            params.put("head_id", getHeadId());
            if (this.resumeViewDetailBean != null && this.resumeViewDetailBean.resume != null) {
                params.put("res_type", this.resumeViewDetailBean.resume.resType + "");
                params.put("res_snapshot_id", this.resumeViewDetailBean.resume.snapResId);
            }
            if (mCardBean != null) {
                params.put("sk_id", mCardBean.skId);
                params.put("fk_id", mCardBean.fkId);
                params.put("ck_id", mCardBean.ckId);
            }
            AutoTlogHelper.setClickDataInfo(mSmsCenter, params);
            AutoTlogHelper.setClickDataInfo(mSmsUnRead, params);
            AutoTlogHelper.setClickDataInfo(mMessageLayout, params);
            if (barManger != null && barManger.getShare() != null) {
                AutoTlogHelper.setClickDataInfo(barManger.getShare(), params);
            }
            // The same map is handed to the subclass so it can attach it to the buttons it decides
            // to show.
            showButtonByData(params);
        }
    }

    /**
     * Shallow copy of the resume form: lists and strings are shared with the original, and only
     * the fields listed here are carried over, so all others keep their defaults. The cloud-call
     * path uses it to change the phone fields without touching mResumeData.
     */
    ResumeViewDetailBean.ResumeForm copyFrom(ResumeViewDetailBean.ResumeForm oldOne) {
        ResumeViewDetailBean.ResumeForm resumeForm = new ResumeViewDetailBean.ResumeForm();
        resumeForm.resId = oldOne.resId;
        resumeForm.usercId = oldOne.usercId;
        resumeForm.portrait = oldOne.portrait;
        resumeForm.userName = oldOne.userName;
        resumeForm.sexCode = oldOne.sexCode;
        resumeForm.compName = oldOne.compName;
        resumeForm.jobPosition = oldOne.jobPosition;
        resumeForm.ageDesc = oldOne.ageDesc;
        resumeForm.workYearDesc = oldOne.workYearDesc;
        resumeForm.eduLevelDesc = oldOne.eduLevelDesc;
        resumeForm.salaryDesc = oldOne.salaryDesc;
        resumeForm.dqName = oldOne.dqName;
        resumeForm.nameStatusNotic = oldOne.nameStatusNotic;
        resumeForm.onlineDesc = oldOne.onlineDesc;
        resumeForm.seekJobStatusDesc = oldOne.seekJobStatusDesc;
        resumeForm.selfEvaluation = oldOne.selfEvaluation;
        resumeForm.phoneShow = oldOne.phoneShow;
        resumeForm.phone = oldOne.phone;
        resumeForm.mail = oldOne.mail;
        resumeForm.brightList = oldOne.brightList;
        resumeForm.usercWantList = oldOne.usercWantList;
        resumeForm.workExpDesc = oldOne.workExpDesc;
        resumeForm.workExpList = oldOne.workExpList;
        resumeForm.eduExpList = oldOne.eduExpList;
        resumeForm.projectExpList = oldOne.projectExpList;
        resumeForm.projectExpDesc = oldOne.projectExpDesc;
        resumeForm.usercTagList = oldOne.usercTagList;
        resumeForm.languageSkillList = oldOne.languageSkillList;
        resumeForm.additionalInfo = oldOne.additionalInfo;
        return resumeForm;
    }

    /**
     * Shallow copy of the listed view-control fields only. checkCall uses it to set phoneBtn to 1
     * for one call without changing the shared mCtrlData.
     */
    ResumeViewDetailBean.ResumeViewCtrlForm copyFrom(ResumeViewDetailBean.ResumeViewCtrlForm oldOne) {
        ResumeViewDetailBean.ResumeViewCtrlForm resumeViewCtrlForm = new ResumeViewDetailBean.ResumeViewCtrlForm();
        resumeViewCtrlForm.contectShowStatus = oldOne.contectShowStatus;
        resumeViewCtrlForm.phoneBtn = oldOne.phoneBtn;
        resumeViewCtrlForm.phoneBtnNotic = oldOne.phoneBtnNotic;
        resumeViewCtrlForm.optBtn = oldOne.optBtn;
        resumeViewCtrlForm.share = oldOne.share;
        resumeViewCtrlForm.favorite = oldOne.favorite;
        resumeViewCtrlForm.chat = oldOne.chat;
        resumeViewCtrlForm.report = oldOne.report;
        resumeViewCtrlForm.leftResourceCnt = oldOne.leftResourceCnt;
        resumeViewCtrlForm.showNextOpt = oldOne.showNextOpt;
        resumeViewCtrlForm.showColleagueGuide = oldOne.showColleagueGuide;
        resumeViewCtrlForm.showSimilarRes = oldOne.showSimilarRes;
        return resumeViewCtrlForm;
    }

    @Override
    public void loadInfoFail(ResumeViewDetailResult viewDetailResult) {
        // Clearing the controls and the resume, together with the error flag, makes
        // updateTopButton hide the whole title bar and stops click handlers from acting on stale
        // data.
        mIsShowError = true;
        mCtrlData = null;
        mResumeData = null;
        mPortfolio = null;
        updateTopButton();
        showButtonAndMessage(false);
        // Code "5452" swaps in a custom upgrade layout whose action opens ConstantValueH5.BUY_VIP
        // through SchemeManager. Every other failure code goes to the subclass through
        // privacyResume.
        if (TextUtils.equals("5452", viewDetailResult.code)) {
            mStatusView.setCustomLayout(R.layout.recruit_view_guide_to_buy_vip_from_resume_detail);
            View view = mStatusView.getCurrentView();
            TextView title = view.findViewById(R.id.title);
            title.setText("立即升级");
            View action = view.findViewById(R.id.action);
            if (action != null) {
                String url = ConstantValueH5.BUY_VIP;
                action.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The scheme is run only when the configured URL is non-empty; otherwise
                        // the tap does nothing.
                        if (!TextUtils.isEmpty(url)) {
                            SchemeManager.getInstance().execute(v.getContext(), Uri.parse(url));
                        }
                    }
                });
            }
        } else {
            privacyResume(viewDetailResult);
        }
    }

    @Override
    public void loadInfoNoNet() {
        // Same reset as a load failure, but the status view shows the no-network state. Tapping it
        // retries through the listener set in initView.
        mIsShowError = true;
        mCtrlData = null;
        mResumeData = null;
        mPortfolio = null;
        updateTopButton();
        mStatusView.showNoNet();
        showButtonAndMessage(false);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // Returns the child fragment manager, so anything the presenter shows through this manager
        // lives inside this fragment.
        return getChildFragmentManager();
    }

    @Override
    public void setInappropriateEnable(boolean enable) {
        mInappropriate.setEnabled(enable);
    }

    @Override
    public void loadRecommendUsers(List<UserCardItemBean> list) {
        // A null list is ignored. Any other list, even an empty one, replaces the recommendations
        // and rebuilds the navigator titles.
        if (list != null) {
            mResumeInfoAdapter.setResumeInterestedPeople(list);
            updateNavigatorBar();
        }
    }

    @Override
    public void onNavigatorClick(String title) {
        // Hands the tapped section title to the scroll manager, which scrolls the content to it.
        mScrollManager.setSelect(title);
    }

    @Override
    public LifecycleOwner modelHolder() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only instrumentation and a fast-click check run here; the method returns without
        // handling any specific view.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (Utils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemChildClick(ResumeItemApplier adapter, View child) {
        // Picks the action by the id of the tapped child inside a resume section; ids not listed
        // here are ignored.
        if (child.getId() == R.id.highlight_more) {
            if (mResumeData != null) {
                new ResumeHighLightsDialog().setContentList(mResumeData.brightList).show(getActivity());
            }

        } else if (child.getId() == R.id.user_ico) {
            if (mResumeData != null) {
                ResumeDetailData resumeDetailData = new ResumeDetailData();
                resumeDetailData.txCP = mResumeData.compName;
                resumeDetailData.txPosition = mResumeData.jobPosition;
                // The portrait URL is rebuilt at the BIG_USER_600 size for the full-screen photo
                // page.
                resumeDetailData.imageUrl = Utils.createImageUrl(Global.BIG_USER_600, mResumeData.portrait);
                resumeDetailData.txName = mResumeData.userName;
                resumeDetailData.gender = mResumeData.sexCode;

                UserPhotoDetailActivityA.startActivity(getActivity(), resumeDetailData);
            }
        } else if (child.getId() == R.id.career_objective_more) {
            if (mResumeData != null && mResumeData.usercWantList != null) {
                List<ResumeViewDetailBean.UsercWantForm> wants = mResumeData.usercWantList;
                new JobSeekingIntentionListDialog().setData(wants).show(getActivity());
            }
        } else if (child.getId() == R.id.tv_work_get) {
            // Passes the current controls, resume and card bean to the presenter's sms call with 2
            // as its last argument.
            mPresenter.sms(mCtrlData, mResumeData, mCardBean, 2);
        } else if (child.getId() == R.id.layout_personal_work_link) {
            if (resumeViewDetailBean != null && resumeViewDetailBean.portfolio != null && !TextUtils.isEmpty(resumeViewDetailBean.portfolio.portfolioUrl)) {
                // Set before the dialog opens. The cancel button clears it again, and continuing
                // keeps it set so the web page does not cause a refresh.
                mStopRefresh = true;
                showPersonalWorkLinkDialog(resumeViewDetailBean.portfolio.portfolioUrl);
            }
        } else if (child.getId() == R.id.layout_personal_work_appendix) {
            if (resumeViewDetailBean != null && resumeViewDetailBean.portfolio != null && resumeViewDetailBean.portfolio.attachment != null) {
                // The PDF preview is a separate activity, so the flag stops the page from
                // refetching when the user comes back.
                mStopRefresh = true;
                ResumeViewDetailBean.PortfolioAttachmentDto attachment = resumeViewDetailBean.portfolio.attachment;
                PdfPreviewActivity.startPdfPreviewActivity(getActivity(), attachment.name, attachment.previewUrl, attachment.downloadUrl);
            }
        } else if (child.getId() == R.id.layout_personal_resume_appendix) {
            // The resume attachment opens only when a download URL is present; the portfolio
            // attachment above only needs a non-null attachment.
            if (resumeViewDetailBean != null && resumeViewDetailBean.attachmentResume != null && resumeViewDetailBean.attachmentResume.downloadUrl != null) {
                mStopRefresh = true;
                ResumeViewDetailBean.AttachmentResumeDto attachmentResumeDto = resumeViewDetailBean.attachmentResume;
                PdfPreviewActivity.startPdfPreviewActivity(getActivity(), attachmentResumeDto.name,
                        attachmentResumeDto.previewUrl, attachmentResumeDto.downloadUrl);
            }
        }
    }

    /**
     * Shows a leave-page warning with the target URL appended. Cancel closes the dialog and clears
     * mStopRefresh; continue opens the URL in CommonWebViewActivity and keeps the flag set.
     */
    private void showPersonalWorkLinkDialog(String url) {
        String content = "请注意您的账号和财产安全。\n" + url;
        new BaseTwoButtonTitleDialog(getContext()).setTitleStr("即将离开Acme").setCancelOnTouchOutside(false).setContent(content)
                .setLeft("取消").setLeftAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog) {
                    dialog.dismiss();
                    mStopRefresh = false;
                }
            }).setRight("继续前往").setRightAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog) {
                    dialog.dismiss();
                    mStopRefresh = true;
                    CommonWebViewActivity.startActivity(getActivity(), url);
                }
            }).show();
    }

    /**
     * 跳转简历详情页
     */
    @Override
    public void onItemClick(ResumeItemApplier adapter, View view, int position) {
        // The tapped position is resolved to a recommended person; taps that resolve to null, such
        // as non-person rows, are ignored.
        InterestedPeopleWrapper resumeDataWrapper = adapter.getRecommendItem(position);
        if (resumeDataWrapper != null) {
            List<ResumeDataWrapper> wrappers = adapter.getRecommendWrapperList();
            if (wrappers != null && wrappers.size() > 0) {
                ArrayList<ResumeCardBean> data = new ArrayList<>(wrappers.size());
                int index = 0;
                int i = 0;
                // Only InterestedPeopleWrapper entries become cards, and i counts those alone, so
                // index is the tapped card's place in data. For example, with wrappers [header, A,
                // B, C] and B tapped, A gets 0 and B gets 1, so index is 1.
                for (ResumeDataWrapper wrapper : wrappers) {
                    if (wrapper instanceof InterestedPeopleWrapper) {
                        ResumeCardBean resumeCardBean = new ResumeCardBean();
                        resumeCardBean.param.usercId = ((InterestedPeopleWrapper) wrapper).getBean().userId;
                        resumeCardBean.param.resId = ((InterestedPeopleWrapper) wrapper).getBean().resId;
                        resumeCardBean.param.viewScene = ((InterestedPeopleWrapper) wrapper).getBean().viewScene;
                        // Each card opened from the recommendations carries refer "12", plus the
                        // person's job id, job kind and head id, for the detail request and its
                        // logging.
                        resumeCardBean.refer = "12";
                        ResumeDetailParam.BsDataForm bsDataForm = new ResumeDetailParam.BsDataForm();
                        bsDataForm.jobId = ((InterestedPeopleWrapper) wrapper).getBean().jobId;
                        bsDataForm.jobKind = ((InterestedPeopleWrapper) wrapper).getBean().jobKind;
                        resumeCardBean.param.bsData = bsDataForm;
                        resumeCardBean.headId = ((InterestedPeopleWrapper) wrapper).getHeadId();
                        if (resumeDataWrapper.equals(wrapper)) {
                            index = i;
                        }
                        data.add(resumeCardBean);
                        i++;
                    }
                }

                // Opens the resume pager on the tapped card with every collected card, under this
                // fragment's model tag and the SOURCE_TYPE_YOU_LIKE source.
                new ResumeManager.Builder().tag(mModelTag).index(index).setSource("SOURCE_TYPE_YOU_LIKE").addAll(data).build().toResume(getActivity());
            }
        }
    }

    /**
     * Starts a phone action chosen by mCtrlData.phoneBtn: 3 runs the cloud-call confirmation, 1 or
     * 2 calls directly, 4 goes to the buy flow, and any other value does nothing. A null view
     * returns at once.
     */
    protected void checkCall(View from) {
        if (from == null) {
            return;
        }
        if (3 == mCtrlData.phoneBtn) {
            CloudCallConfirmProcessor processor = new CloudCallConfirmProcessor();
            // The confirmation reuses the click-logging map and reaches the context through the
            // tapped view.
            processor.setButtonDataInfo(getButtonDataInfo()).start(mResumeData.resId, new CloudCallConfirmProcessor.IView() {

                @Override
                public Context getContext() {
                    return from.getContext();
                }

                @Override
                public void startPhoneCall(String phone, String phoneShow) {
                    // The phone number returned by the confirmation is placed on copies with
                    // phoneBtn set to 1, so the presenter makes a direct call while the shared
                    // state keeps value 3 for the next tap.
                    ResumeViewDetailBean.ResumeViewCtrlForm ctrlForm = copyFrom(mCtrlData);
                    ctrlForm.phoneBtn = 1;
                    ResumeViewDetailBean.ResumeForm resumeForm = copyFrom(mResumeData);
                    resumeForm.phoneShow = phoneShow;
                    resumeForm.phone = phone;
                    mPresenter.call(ctrlForm, resumeForm);
                }
            });
        } else if (1 == mCtrlData.phoneBtn || 2 == mCtrlData.phoneBtn) {
            mPresenter.call(mCtrlData, mResumeData);
        } else if (4 == mCtrlData.phoneBtn) {//购买电话
            if (mResumeData == null) return;
            // With userRoleCode 1 and no valid downloads left, for example validDownloadNum 0,
            // only a toast is shown. Otherwise the jump is recorded and the presenter checks
            // before buying.
            if (mCtrlData.userRoleCode == 1 && mCtrlData.validDownloadNum <= 0) {
                LPToast.normal("本月主动电话数已使用完");
            } else {
                // Records this fragment as the jump origin, with replacement turned on, before the
                // purchase check that can lead away from the page.
                JumpRecordManager.get().setReplaceJumpRecord(true);
                JumpRecordManager.get().recordJump(this);
                mPresenter.checkBeforeBuy(mResumeData.resId);
            }
        }
    }

    /**
     * Builds the same click-logging map as inflateData, from the current card bean and the loaded
     * resume, for the cloud-call confirmation.
     */
    private Map<String, String> getButtonDataInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("as_from", Utils.getResumeText(getRefer()));
        params.put("userc_id", getUserId());
        params.put("res_id", getResId());
        params.put("job_id", getJobId() + "");
        params.put("job_kind", getJobKind());
        params.put("head_id", getHeadId());
        if (resumeViewDetailBean != null && resumeViewDetailBean.resume != null) {
            params.put("res_type", resumeViewDetailBean.resume.resType + "");
            params.put("res_snapshot_id", resumeViewDetailBean.resume.snapResId);
        }
        if (mCardBean != null) {
            params.put("sk_id", mCardBean.skId);
            params.put("fk_id", mCardBean.fkId);
            params.put("ck_id", mCardBean.ckId);
        }
        return params;
    }

    /**
     * 重置titlebar
     */
    protected void resetTitleBar() {
        ResumeDetailBarManger barManger = getBarManager();
        if (barManger != null) {
            barManger.resetAll();
        }
    }

    /**
     * Brings the title bar in line with the current state. After an error everything is hidden;
     * with controls present, each button follows its ctrl value, where 1 means shown.
     */
    private void updateTopButton() {
        ResumeDetailBarManger barManager = getBarManager();
        if (barManager != null) {
            if (mIsShowError) {
                barManager.hideAll();
            }
            if (mCtrlData != null) {
                //收藏信息展示逻辑
                updateCollectView();
                //展示举报按钮
                barManager.showReport(mCtrlData.report == 1);
                //展示分享按钮
                barManager.showShare(mCtrlData.share == 1);
                //展示背调按钮
                barManager.showBackCheck(mCtrlData.beidiaoBtn == 1);
                //简历备注点
                if (1 == mCtrlData.commentBtn) {
                    // The remark button shows when commentBtn is 1, and its red point shows only
                    // while unreadResComment is true.
                    barManager.showRemark(true);
                    if (mCtrlData.unreadResComment) {
                        barManager.showRemarkPoint(true);
                    } else {
                        barManager.showRemarkPoint(false);
                    }
                } else {
                    barManager.showRemark(false);
                    barManager.showRemarkPoint(false);
                }
                //更多按钮
                if (mCtrlData.report == 1
                        || mCtrlData.favorite == 1 || mCtrlData.favorite == 2
                        || mCtrlData.beidiaoBtn == 1) {
                    // The more button shows when any item it can hold is available: report,
                    // favorite 1 or 2, or background check.
                    barManager.showMore(true);
                } else {
                    barManager.showMore(false);
                }
            }
        }
    }

    /**
     * Wires the title-bar buttons the bar manager provides; a null button is skipped. Each handler
     * reads the fields when clicked, so a later load does not need new listeners.
     */
    private void addTitleBarClick() {
        if (getBarManager() != null) {
            // 举报
            if (getBarManager().getReport() != null) {
                getBarManager().getReport().setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        if (mResumeData == null) {
                            return;
                        }
                        // The popup is hidden before the presenter acts, so it does not stay open
                        // over the report flow.
                        getBarManager().getPopup().setVisibility(View.GONE);
                        mPresenter.report();
                    }
                });
            }
            // 收藏
            if (getBarManager().getCollectLayout() != null) {
                getBarManager().getCollectLayout().setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        if (mCtrlData != null) {
                            // The current favorite value goes to the presenter, and the result
                            // comes back through updateCollectStatus.
                            mPresenter.collect(mCtrlData.favorite);
                        }
                    }
                });
            }
            //分享
            if (getBarManager().getShare() != null) {
                getBarManager().getShare().setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        if (mResumeData == null) {
                            return;
                        }
                        getBarManager().getPopup().setVisibility(View.GONE);
                        mPresenter.share(mCardBean, new OtherResumeShareUtils.ErrorListener() {
                            @Override
                            public void onError(ResumeSharingForBResult response) {
                                // Only error code "11001" is handled: a dialog is shown, and its
                                // callback forces a refetch.
                                if ("11001".equals(response.code)) {
                                    ShieldedDiaUtils.showShieldShareDia(getActivity(), response.msg, new ShieldedDiaUtils.IShieldCallBack() {
                                        @Override
                                        public void excute() {
                                            mNeedRefresh = true;
                                            reload();
                                        }
                                    });

                                }
                            }
                        });
                    }
                });
            }
            if (getBarManager().getRemark() != null) {
                getBarManager().getRemark().setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        startRemarkActivity(false);
                    }
                });
            }
            if (getBarManager().getBackCheck() != null) {
                getBarManager().getBackCheck().setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        getBarManager().getPopup().setVisibility(View.GONE);
                        // The background-check URL carries the resume id current at click time.
                        CommonWebViewActivity.startActivity(getActivity(), ConstantValueH5.BEIDIAO_PUBLISH + "&residencode=" + getResId() + "&imscid=R000327137");
                    }
                });
            }
        }
    }

    /**
     * Clears the unread remark mark locally, both in the controls and in the bar, so a later
     * updateTopButton does not show it again. It then opens remarks for the loaded resume id, or
     * the card id when nothing has loaded.
     */
    public void startRemarkActivity(boolean isShowKeyBoard) {
        if (mCtrlData != null) {
            mCtrlData.unreadResComment = false;
        }
        getBarManager().showRemarkPoint(false);

        String resId = getResId();
        String detailResId = mResumeData != null ? mResumeData.resId : resId;
        ResumeRemarksActivity.startRemarksActivity(getActivity(), detailResId, isShowKeyBoard);
    }

    /**
     * Rebuilds the section titles: "personal info" always comes first, then work, project and
     * education, each only when its list is non-empty. For example, 2 work entries, no projects
     * and 1 education entry give three titles.
     */
    private void updateNavigatorBar() {
        // Skipped while the fragment is not resumed, so a load that finishes in the background
        // leaves the old titles in place.
        if (!isResumed()) {
            return;
        }
        List<String> titles = new ArrayList<>();
        titles.add("个人信息");
        if (mResumeData != null) {
            if (mResumeData.workExpList != null && mResumeData.workExpList.size() > 0) {
                titles.add("工作经历");
            }
            if (mResumeData.projectExpList != null && mResumeData.projectExpList.size() > 0) {
                titles.add("项目经历");
            }
            if (mResumeData.eduExpList != null && mResumeData.eduExpList.size() > 0) {
                titles.add("教育经历");
            }
        }
        mNavigatorAdapter.setTitle(titles);
        // The scroll manager gets the same titles as the navigator and then recalculates section
        // positions, so taps and scroll tracking use the same order.
        mScrollManager.setTitles(titles);
        mScrollManager.updateLocation();
    }

    /**
     * Needs mCtrlData to be non-null. favorite 2 shows the collected state with log flag "0",
     * favorite 1 shows the collect state with flag "1", and any other value hides the collect
     * controls.
     */
    private void updateCollectView() {
        ResumeDetailBarManger barManger = getBarManager();
        if (barManger != null) {
            if (mCtrlData.favorite == 2) {
                barManger.showCollectLayout(true);
                barManger.showCollect(true);
                barManger.collect(true);
                barManger.showCollectText("已收藏");
                addCollectTLog("0");
            } else if (mCtrlData.favorite == 1) {
                barManger.showCollectLayout(true);
                barManger.showCollect(true);
                barManger.collect(false);
                barManger.showCollectText("收藏");
                addCollectTLog("1");
            } else {
                barManger.showCollectLayout(false);
                barManger.showCollect(false);
            }
        }
    }


    /**
     * tlog上报
     */
    private void addCollectTLog(String type) {
        if (getBarManager() != null && getBarManager().getCollect() != null) {
            Map<String, String> params = new HashMap<>();
            params.put("collect_flag", type);
            AutoTlogHelper.setClickDataInfo(getBarManager().getCollect(), params);
        }
    }

    /**
     * Comes from the card bean's request parameters only, never from the loaded resume, and is
     * null when either is missing.
     */
    @Override
    public String getUserId() {
        String userid = null;
        if (mCardBean != null && mCardBean.param != null) {
            userid = mCardBean.param.usercId;
        }
        return userid;
    }

    /**
     * Prefers the id of the loaded resume and falls back to the card bean's id. An empty string
     * counts as missing, so the result is null then.
     */
    @Override
    public String getResId() {
        if (mResumeData != null) {
            return mResumeData.resId;
        }
        String res_id = null;
        if (mCardBean != null && mCardBean.param != null && !TextUtils.isEmpty(mCardBean.param.resId)) {
            res_id = mCardBean.param.resId;
        }
        return res_id;
    }

    public String getBsSource() {
        String bsSource = null;
        if (mCardBean != null && mCardBean.param != null && mCardBean.param.bsData != null && !TextUtils.isEmpty(mCardBean.param.bsData.bsSource)) {
            bsSource = mCardBean.param.bsData.bsSource;
        }
        return bsSource;
    }

    public String getBsInfo() {
        String bsInfo = null;
        if (mCardBean != null && mCardBean.param != null && mCardBean.param.bsData != null && !TextUtils.isEmpty(mCardBean.param.bsData.bsInfo)) {
            bsInfo = mCardBean.param.bsData.bsInfo;
        }
        return bsInfo;
    }

    @Override
    public long getJobId() {
        if (mCardBean != null && mCardBean.param != null && mCardBean.param.getBsData() != null) {
            return mCardBean.param.getBsData().jobId;
        }
        return 0L;
    }

    @Override
    public String getJobKind() {
        if (mCardBean != null && mCardBean.param != null && mCardBean.param.getBsData() != null) {
            return mCardBean.param.getBsData().jobKind;
        }
        return null;
    }

    @Override
    public String getRefer() {
        if (mCardBean != null) {
            return mCardBean.refer;
        }
        return null;
    }

    @Override
    public String getHeadId() {
        if (mCardBean != null) {
            return mCardBean.headId;
        }
        return null;
    }

    @Override
    public void updateCollectStatus(int status) {
        // Stores the new favorite value before redrawing, so later collect taps send the updated
        // value. It needs mCtrlData to be non-null.
        mCtrlData.favorite = status;
        updateCollectView();
    }

    @Override
    public void showLoading() {
        mStatusView.showLoading();
        showLoadingStatus();
    }

    @Override
    public int modelTag() {
        return mModelTag;
    }

    /**
     * Must be called before the first onResume, because reload passes mCardBean to the presenter.
     * It returns this so calls can be chained.
     */
    public ResumeDetailBaseFragment setCardBean(ResumeCardBean cardBean) {
        mCardBean = cardBean;
        return this;
    }

    @Override
    public void buySuccess() {
        // A purchase changes what the resume shows, so the flag is forced and the data fetched
        // again at once.
        mNeedRefresh = true;
        reload();
    }

    @Override
    public void exceptionCode(String code, String message) {
        // Only code "1036711001" is handled here, with the same dialog-then-refetch flow as the
        // share error; other codes are ignored.
        if ("1036711001".equals(code)) {
            ShieldedDiaUtils.showShieldShareDia(getActivity(), message, new ShieldedDiaUtils.IShieldCallBack() {
                @Override
                public void excute() {
                    mNeedRefresh = true;
                    reload();
                }
            });
        }
    }

    @Override
    public void onPause() {
        // Instrumentation records the pause together with current visibility before the framework
        // pause.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),this.isVisible());
        super.onPause();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.calrero.recruit.fragment.ResumeDetailBaseFragment");

        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.calrero.recruit.fragment.ResumeDetailBaseFragment");
    }


    /**
     * Resuming runs reload after the framework callback, so the title bar is refreshed and a fetch
     * starts whenever mNeedRefresh is set.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.calrero.recruit.fragment.ResumeDetailBaseFragment");

        super.onResume();
        reload();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.calrero.recruit.fragment.ResumeDetailBaseFragment");
    }


}
