/*
 * Builds and runs a position detail page shared by several kinds of social position. An abstract
 * subtype number from subclasses (1, 2 or 4 in the checks here) decides which sections show, where
 * taps lead and which job kind string goes to the collect requests. initUI inflates the layout and
 * wires listeners by that number, and setupPositionDetailBottomLayout wires the bottom bar.
 * initJobViews stores the job bean and hands it to the subclass's inflateData, and fillViewData
 * fills the sections in a fixed order. The static askRes carries the tapped ask text into
 * sendMessage, and mCanClickCollection stops a second collect tap until the request answers.
 */
package com.calrero.apply.fragment.jobdetail;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.activity.CommonWebViewActivity;
import com.calrero.apply.inter.view.ISocialPositionBaseView;
import com.calrero.apply.manager.RouterManager;
import com.calrero.apply.model.CJobBean;
import com.calrero.apply.model.CollectOrCancelPositionModel;
import com.calrero.apply.model.bean.H5ApplySocialPositionParam;
import com.calrero.apply.net.param.CollectOrCancelPositionParam;
import com.calrero.apply.student.util.StudentUtils;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.PositionDetailDialogUtils;
import com.calrero.apply.util.SocialPositionApplyUtils;
import com.calrero.apply.util.Utils;
import com.calrero.apply.widget.ApplyPositionRiskTipView;
import com.calrero.apply.widget.business.CompanyBriefIntroductionLayout;
import com.calrero.apply.widget.business.CompanyBriefLayout;
import com.calrero.apply.widget.business.SelvoLiaBriefPositionLayout;
import com.calrero.apply.widget.business.PositionBriefIntroductionLayout;
import com.calrero.apply.widget.business.PositionDetailBottomLayout;
import com.calrero.apply.widget.business.PositionDetailIntroductionLayout;
import com.calrero.apply.widget.business.PositionDetailWelfareLayout;
import com.calrero.apply.widget.business.PositionLensLayout;
import com.calrero.apply.widget.business.PositionPublisherLayout;
import com.calrero.apply.widget.cardview.RecommendPositionListLayout;
import com.calrero.base.bean.AskChatResult;
import com.calrero.base.bean.H5ChatParam;
import com.calrero.base.bean.ShareInfo;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.utils.share.ShareFactory;
import com.calrero.base.utils.share.SharePositionWXFriends;
import com.calrero.base.utils.share.SharePositionWXMiniAPP;
import com.calrero.base.widget.CustomScrollView;
import com.calrero.base.widget.FolderAndHighLightClickTextView;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.statusview.config.IDefaultReloadListener;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;
import com.calrero.widget.statusview.impl.LPDefaultErrorView;
import com.calrero.widget.titlebar.LPTitleBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class SocialPositionBaseFragment extends PositionBaseFragment implements ISocialPositionBaseView, PositionDetailBottomLayout.OnItemAskClickListener, FolderAndHighLightClickTextView.ClickSpanListener {

    /**
     * Built once by the static block, then passed to Factory.makeJP in onResume and onDestroy, so
     * the timing aspect gets a join point that carries the method signature.
     */
    private static JoinPoint.StaticPart onResumeStaticPart;
    private static JoinPoint.StaticPart onDestroyStaticPart;

    /**
     * Set only by fillViewData and read by the online apply click listener. Most other code reads
     * mCJobBean through getJobBean, which initJobViews sets, so the two fields can differ until
     * fillViewData runs.
     */
    private CJobBean jobBean;
    private LPStatusFrameLayout lpStatusViewParent;
    private CJobBean mCJobBean;
    private View jobDetailLoading;
    /**
     * Set to true only when the guide dialog callback in showInfoGuide reports type 7.
     */
    private boolean guidePositionCompanySelvolia = false;

    private CustomScrollView scrollViewLayout;

    private CompanyBriefIntroductionLayout mCompanyBriefIntroductionLayout;
    private ApplyPositionRiskTipView topRemind;
    private ApplyPositionRiskTipView bottomRemind;
    private PositionBriefIntroductionLayout mPositionBriefIntroductionLayout;
    private PositionDetailIntroductionLayout mPositionDetailIntroductionLayout;
    private PositionDetailWelfareLayout mPositionDetailWelfareLayout;
    private SelvoLiaBriefPositionLayout mSelvoLiaBriefPositionLayout;
    private CompanyBriefLayout mEcompDesLayout;
    private PositionLensLayout mCompetitivenessLayout;

    private ConstraintLayout cl_ask;

    private PositionPublisherLayout mPositionPublisherLayout;

    private RecommendPositionListLayout mRecommendPositionLayout;

    private PositionDetailBottomLayout mPositionDetailBottomLayout;

    /**
     * Static, so all instances of the page share it. onItemAskClickListener fills it with the real
     * text of the tapped ask item, the chat button path resets it to an empty string, and
     * sendMessage copies it into the model's _sayHi.
     */
    private static volatile String askRes;
    /**
     * False while a collect or cancel request is in flight. Both listeners set it back to true in
     * onSuccess and in onFailed, so a failed request still releases it.
     */
    private boolean mCanClickCollection = true;

    /**
     * Local favorite state. It picks between collect and cancel in collectionJob and is written
     * only through setCollection.
     */
    private boolean isCollection;

    private ImageView mApplyGuide;

    /**
     * True after showLoadFailure or showError, and cleared by initJobViews when a bean arrives.
     * Read through isShowErrorState.
     */
    private boolean showErrorState = false;

    static {
        initStaticParts();
    }

    // 页面耗时统计切面的连接点
    private static void initStaticParts() {
        // The factory gets the file name and the class. Each signature describes a public,
        // no-argument void method, and the trailing int is passed through as given.
        Factory factory = new Factory("SocialPositionBaseFragment.java", SocialPositionBaseFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.apply.fragment.jobdetail.SocialPositionBaseFragment",
                        "", "", "", "void"), 382);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.calrero.apply.fragment.jobdetail.SocialPositionBaseFragment",
                        "", "", "", "void"), 1096);
    }

    @Override
    public View initUI(LayoutInflater inflater, ViewGroup container) {
        // With no container nothing is inflated and every view field stays null, so the caller
        // gets no view.
        if (container == null) {
            return null;
        }
        mView = inflater.inflate(R.layout.fragment_social_position_detail, container, false);
        lpStatusViewParent = mView.findViewById(R.id.content);
        // All three reload callbacks do the same thing: switch back to the content view, then ask
        // the subclass to fetch the data again.
        lpStatusViewParent.setBuilder(new LPStatusFrameLayout.Builder().setReloadListener(new IDefaultReloadListener() {
            @Override
            public void onNoNetReload(View v) {
                lpStatusViewParent.showContentView();
                onRequestRefreshInfo();
            }

            @Override
            public void onNoDataReload(View v) {
                lpStatusViewParent.showContentView();
                onRequestRefreshInfo();
            }

            @Override
            public void onErrorReload(View v) {
                lpStatusViewParent.showContentView();
                onRequestRefreshInfo();
            }
        }));
        //加载样式

        View jobLoading = mView.findViewById(R.id.job_loading_v1);
        // Sizes the loading placeholder from the window using 1125 by 2436 as the image's own
        // width and height.
        BaseUtils.setImgHeightByWindowRatio(jobLoading, 1125, 2436);

        scrollViewLayout = mView.findViewById(R.id.scroll_position);
        attachScrollView(scrollViewLayout);
        topRemind = mView.findViewById(R.id.top_remind);
        mPositionBriefIntroductionLayout = mView.findViewById(R.id.position_brief_introduction);
        mPositionPublisherLayout = mView.findViewById(R.id.position_publisher);
        // A bit test on the subtype. 1 & 3 = 1 and 2 & 3 = 2 pass, but 4 & 3 = 0, so a publisher
        // tap opens the publisher page only for types 1 and 2.
        if ((getSocialPositionType() & 3) != 0) {
            // 选中时，跳转主页
            mPositionPublisherLayout.setPublisherClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click handler here starts with an enter call and ends with an exit call
                    // for click instrumentation. Errors from AspectExecution are swallowed so the
                    // click still runs, and every early return calls exit first.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception ignored) {
                    }
                    toPublisherPage();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        mPositionDetailIntroductionLayout = mView.findViewById(R.id.position_detail_introduction);
        mPositionDetailWelfareLayout = mView.findViewById(R.id.position_detail_welfare);
        mCompanyBriefIntroductionLayout = mView.findViewById(R.id.company_brief_introduction);

        mSelvoLiaBriefPositionLayout = mView.findViewById(R.id.selvolia_position_brief);

        mEcompDesLayout = mView.findViewById(R.id.ll_ecomp_des_layout);

        mCompetitivenessLayout = mView.findViewById(R.id.competitivenessLayout);


        // True for type 1 (1 & 5 = 1) and type 4 (4 & 5 = 4) but not type 2 (2 & 5 = 0), so only
        // types 1 and 4 show the company brief.
        if ((getSocialPositionType() & 5) > 0) {
            mCompanyBriefIntroductionLayout.setVisibility(View.VISIBLE);
            mCompanyBriefIntroductionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception ignored) {
                    }
                    //查看公司主页
                    if (getJobBean() == null || getJobBean().ecompDto == null || getJobBean().ecompDto.ecompId == 0) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    } else {
                        // Type 1 uses the longer overload with an extra 0 and a source tag, and
                        // type 4 uses the short one. Any other value that passes the mask, such as
                        // 5, opens nothing.
                        if (1 == getSocialPositionType()) {
                            SchemeUtils.startCompanyHomePageActivity(getJobBean().ecompDto.ecompId, getJobBean().subJobKind, 0, "ejobs_profile");
                        } else if (4 == getSocialPositionType()) {
                            SchemeUtils.startCompanyHomePageActivity(getJobBean().ecompDto.ecompId, getJobBean().subJobKind);
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            mCompanyBriefIntroductionLayout.setVisibility(View.GONE);
        }
        // Only subtype 2 exactly shows the hunter brief and the company description block. Every
        // other subtype hides both.
        if (2 == getSocialPositionType()) {
            //猎头职位
            mSelvoLiaBriefPositionLayout.setVisibility(View.VISIBLE);
            mSelvoLiaBriefPositionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception ignored) {
                    }
                    if (getJobBean() == null) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // A non-empty link goes to RouterManager first, and if the router handles it
                    // the click ends there. Otherwise the hunter home page opens, but only when
                    // hunterDto is present.
                    if (!TextUtils.isEmpty(getJobBean().link)) {
                        if (RouterManager.jumpTo(getJobBean().link, getActivity())) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                    }
                    if (getJobBean().hunterDto != null) {
                        Utils.toHunterHomePage(activity, getJobBean().hunterDto.ecUserhId, 2);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            mEcompDesLayout.setVisibility(View.VISIBLE);
        } else {
            mSelvoLiaBriefPositionLayout.setVisibility(View.GONE);
            mEcompDesLayout.setVisibility(View.GONE);
        }
        // Same mask as the publisher click, so types 1 and 2 show the competitiveness and welfare
        // blocks and type 4 hides them.
        if ((getSocialPositionType() & 3) > 0) {
            //竞争力分析
            mCompetitivenessLayout.setVisibility(View.VISIBLE);
            //公司福利
            mPositionDetailWelfareLayout.setVisibility(View.VISIBLE);


            mCompetitivenessLayout.setLensLayoutClickListener(new PositionLensLayout.OnLensLayoutClickListener() {
                @Override
                public void onLensLayoutClick(View v) {
                    if (getJobBean() == null) {
                        return;
                    }
                    // Type 1 with job kind 3 ignores the tap, the same rule startChat uses.
                    if (1 == getSocialPositionType() && getJobKind() == 3) {
                        return;
                    }
                    // Stores true under the same preference key that startChat writes for type 1.
                    SPUtils.put("guid_company_position_detail_guid_view", true);
                    Map<String, Object> logMap = new HashMap<>();
                    try {
                        // Both getters are abstract, and any exception from them is printed so the
                        // analytics event still goes out with whatever entries were added.
                        logMap.put("jobId", getJobId());
                        logMap.put("jobKind", getJobKind());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    TDAnalyticsUtils.addLogRequest("C000010391", logMap);
                    Intent intent = new Intent(context, CommonWebViewActivity.class);
                    H5ApplySocialPositionParam h5ApplySocialPositionParam = new H5ApplySocialPositionParam(getReferer(), getRecmdid(), true);

                    // Stays null for subtypes other than 1 and 2. For 1 it needs hrDto and for 2
                    // hunterDto, and either being null throws inside the listener.
                    H5ChatParam h5ChatParam = null;
                    if (1 == getSocialPositionType()) {
                        h5ChatParam = new H5ChatParam(getJobBean().hrDto.ecUsereId, getReferer(), mPositionDetailBottomLayout.isApplied());
                    } else if (2 == getSocialPositionType()) {
                        h5ChatParam = new H5ChatParam(getJobBean().hunterDto.ecUserhId, getReferer(), mPositionDetailBottomLayout.isApplied());
                    }
                    // The market comment flag moves to its needed state only while it is still in
                    // its default state.
                    if (Global.isToMarketCommentDefaultState()) {
                        Global.setNeedToMarketCommented();
                    }
                    // The web page URL comes from Utils.getLensUrl, which gets the viewed count,
                    // the detail model and both parameter objects.
                    intent.putExtra("redirectUrl",
                            Utils.getLensUrl(getJobBean().viewed, getLPJobDetailModel(), h5ApplySocialPositionParam, h5ChatParam));
                    context.startActivity(intent);
                }
            });
        } else {
            mCompetitivenessLayout.setVisibility(View.GONE);
            //公司福利
            mPositionDetailWelfareLayout.setVisibility(View.GONE);
        }

        mRecommendPositionLayout = mView.findViewById(R.id.available_Position_view);

        FragmentManager fragmentManager = getChildFragmentManager();

        // The recommendation list hosts its pages in this fragment's child fragment manager and is
        // told it sits inside a scroll view.
        mRecommendPositionLayout.setFragmentManager(fragmentManager);

        mRecommendPositionLayout.setInScrollView(true);
        bottomRemind = mView.findViewById(R.id.bottom_remind);
        // Passing this fragment as the highlight listener makes a tap on the highlighted text in
        // the bottom notice call clickHighLight, which opens the report dialog.
        bottomRemind.setNeedSafetyGuide(true);
        bottomRemind.setHighLightClickListener(this);
        mPositionDetailBottomLayout = mView.findViewById(R.id.position_detail_bottom);
        cl_ask = mPositionDetailBottomLayout.findViewById(R.id.cl_ask);
        mPositionDetailBottomLayout.attachScrollViewToBottom(scrollViewLayout);

        // Type 4 hides the ask area here, and the bottom bar setup below also hides the start
        // communication view for it.
        if (4 == getSocialPositionType()) {
            // RPO职位，隐藏
            cl_ask.setVisibility(View.GONE);
        }
        // Must run after mPositionDetailBottomLayout and cl_ask are found, because the setup reads
        // both.
        setupPositionDetailBottomLayout();

        mApplyGuide = mView.findViewById(R.id.iv_guide_apply);

        jobDetailLoading = mView.findViewById(R.id.job_detail_loading);
        return mView;
    }

    public abstract void toPublisherPage();

    public abstract int getSocialPositionType();

    public abstract String getRecmdid();

    protected abstract void inflateData(CJobBean jobBean);

    protected abstract void onRequestRefreshInfo();

    public abstract String getReferer();

    /**
     * Holds the resume work. The detail introduction always resumes, and the welfare block resumes
     * only for the types where initUI made it visible. The superclass onResume runs last.
     */
    static final void onResumeAroundBody(SocialPositionBaseFragment fragment, JoinPoint joinPoint) {
        fragment.mPositionDetailIntroductionLayout.onResume();
        if ((fragment.getSocialPositionType() & 3) > 0) {
            fragment.mPositionDetailWelfareLayout.onResume();
        }
        fragment.super$onResume();
    }

    @Override
    public void onResume() {
        // Does no resume work itself. It builds a join point for this call and passes this and the
        // join point, wrapped in a closure, to the page timing aspect.
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, joinPoint};
        aop.onPageCollectionResumeV4(new SocialPositionBaseFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    private void setupPositionDetailBottomLayout() {
        mPositionDetailBottomLayout.ll_apply_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception ignored) {
                }
                // Acts only for job kind "2" with needOnlineApply true, and a null Boolean counts
                // as false. A Calrero link opens in the app, and any other link goes through the
                // outside jump warning dialog.
                if (jobBean.getJobKind().equals(String.valueOf(2))
                        && jobBean.getNeedOnlineApply() != null && jobBean.getNeedOnlineApply()) {
                    // The outside link is looked up again for each use. A link that
                    // StudentUtils.isCalrero accepts opens through StudentUtils.jump, and any
                    // other link goes to the warning dialog with the job id and kind.
                    if (StudentUtils.isCalrero(StudentUtils.getCompOutSideLink(jobBean))) {
                        StudentUtils.jump(getActivity(), StudentUtils.getCompOutSideLink(jobBean));
                    } else {
                        LPAlert.showOutsidePositionJumpWarnDialog(getParentActivity(), jobBean.getJobId(),
                                jobBean.getJobKind(), StudentUtils.getCompOutSideLink(jobBean));
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mPositionDetailBottomLayout.setOnButtonClickListener(new PositionDetailBottomLayout.onButtonClickListener() {
            @Override
            public void communication(View v) {
                // Type 4 ignores both the chat button and the online button.
                if (4 == getSocialPositionType()) {
                    return;
                }
                // click_type is set to 0 only on the chat button path. The ask item path sets
                // chat_text instead.
                if (getLPJobDetailModel() != null) {
                    getLPJobDetailModel().click_type = 0;
                }
                // Clears any text left from an earlier ask tap, so sendMessage puts an empty
                // greeting into the model.
                askRes = "";
                // 聊一聊
                startChat();
            }

            @Override
            public void applied(View v) {
                if (getJobBean() == null) {
                    return;
                }
                // On success the bottom bar switches to its applied state with the text 已投递. An
                // exception is printed and leaves the button as it was.
                try {
                    H5ApplySocialPositionParam applyH5Param = new H5ApplySocialPositionParam(getReferer(), getRecmdid(), true);
                    applyH5Param.setAcceptStudentApply(getJobBean().acceptStudentApply);
                    SocialPositionApplyUtils.applySocialPosition(getActivity(), applyH5Param, getLPJobDetailModel(),
                            new SocialPositionApplyUtils.SocialApplyConfigListenerAdapter() {
                                @Override
                                public void onApplySuccess() {
                                    super.onApplySuccess();
                                    if (mPositionDetailBottomLayout != null) {
                                        mPositionDetailBottomLayout.setApplied(true, "已投递");
                                    }
                                }
                            });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void online(View v) {
                if (4 == getSocialPositionType()) {
                    return;
                }
                toPublisherPage();
            }
        });
        // Ask items call back into onItemAskClickListener only for types 1 and 2.
        if ((getSocialPositionType() & 3) > 0) {
            mPositionDetailBottomLayout.setOnItemAskClickListener(this);
        }
        // Type 1 with job kind 3 marks the bottom bar as another kind of position, the same case
        // in which startChat and the lens click do nothing.
        if (1 == getSocialPositionType() && getJobKind() == 3) {
            mPositionDetailBottomLayout.isOtherPosition(true);
        }
        // 此处聊一下 打招呼
        if (4 == getSocialPositionType()) {
            mPositionDetailBottomLayout.findViewById(R.id.start_communication_one).setVisibility(View.GONE);
        }
    }

    // 收藏
    protected void checkSetupFavorite(CJobBean jobBean) {

        // Only 0 counts as not favorite. Any other value, including a negative one, counts as
        // favorite.
        if (jobBean.isFavorite == 0) {
            setupFavorite(false);
        } else {
            setupFavorite(true);
        }
    }

    protected void setupFavorite(boolean isFavorite) {
        // Each branch updates the local flag before calling onCollectionStatusChanged, so the
        // collect toggle matches what the subclass was just told.
        if (!isFavorite) {
            setCollection(false);
            onCollectionStatusChanged(false);
        } else {
            setCollection(true);
            onCollectionStatusChanged(true);
        }
    }

    protected void setupBottomLayoutOnApplied(String text) {
        mPositionDetailBottomLayout.setApplied(true, text);
    }

    protected void setupAskLayoutOnOpenChatSuccess() {
        // Passes the new GONE visibility to the bottom bar so it can change the scroll view's
        // bottom margin to match.
        cl_ask.setVisibility(View.GONE);
        mPositionDetailBottomLayout.setScrollViewDynamicMargin(cl_ask.getVisibility());
    }

    protected void setupStatusFrameLayoutOnError(String message) {
        lpStatusViewParent.showErrorView();
        // Casts to LPDefaultErrorView, so the status layout must use the default error view. The
        // reload button is hidden, so this error offers no retry.
        LPDefaultErrorView defaultErrorView = (LPDefaultErrorView) lpStatusViewParent.getErrorView();
        defaultErrorView.getContentTv().setText(message);
        defaultErrorView.getBtnReload().setVisibility(View.GONE);
    }

    protected void setupStatusFrameLayoutOnNoNet() {
        lpStatusViewParent.showNoNetView();
    }

    protected void setupShowRecommendPositionLayout(long jobId, int jobKind) {
        // Listeners are set before getDataForNet, so pages that arrive from the request are
        // already wired.
        mRecommendPositionLayout.setOnPageTurningListener(new RecommendPositionListLayout.onPageTurningListener() {
            @Override
            public void onPageTurning(int current) {
                mRecommendPositionLayout.setCurrentItem(current);
            }
        });

        mRecommendPositionLayout.setOnMoveListener(new RecommendPositionListLayout.onMoveListener() {
            @Override
            public void onMove(final int top) {
                // Posted so the scroll runs after the pending layout pass. It scrolls to the
                // list's top plus the reported offset, for example 1800 + 120 = 1920.
                scrollViewLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollViewLayout.setScrollY(mRecommendPositionLayout.getTop() + top);
                    }
                });
            }
        });
        mRecommendPositionLayout.getDataForNet(jobId, jobKind);
    }

    @Override
    public void initJobViews(CJobBean discountBean) {
        // A null bean or an unusable activity returns before anything changes, so showErrorState
        // keeps its old value.
        if (discountBean == null) {
            return;
        }
        if (!BaseUtils.isActivitySafe(getActivity())) {
            return;
        }

        this.showErrorState = false;
        // The bean is stored before showInfoGuide because that callback reads getJobBean for the
        // resume dialog.
        this.mCJobBean = discountBean;
        //加载日常显示指引
        showInfoGuide();
        //加载数据
        inflateData(this.mCJobBean);

        // Runs last so the subclass sets the title bar icons from the same bean it just filled.
        updateTitleBarIcon(this.mCJobBean);

    }

    /**
     * 设置标题右边图标显示状态
     */
    protected abstract void updateTitleBarIcon(CJobBean discountBean);

    @Override
    public void showLoadFailure() {

        this.showErrorState = true;

        // This failure path shows the no-network view, while showError shows the error view with
        // its message. Both hide the title bar's right button when the parent activity is usable.
        setupStatusFrameLayoutOnNoNet();
        if (BaseUtils.isActivitySafe(getParentActivity())) {
            getParentActivity().hideTitleBarRightBtn();
        }
    }

    @Override
    public void showError(String error) {
        super.showError();

        this.showErrorState = true;

        setupStatusFrameLayoutOnError(error);
        if (BaseUtils.isActivitySafe(getParentActivity())) {
            getParentActivity().hideTitleBarRightBtn();
        }
    }

    protected void fillViewData(CJobBean jobBean) {
        if (jobBean == null) {
            return;
        }
        // Stores the bean in the field the online apply click reads, before any section is filled.
        this.jobBean = jobBean;
        // 1.是否收藏
        checkSetupFavorite(jobBean);
        // 2.头部、底部风险提示
        fillTopBottomShowRemindView(jobBean);
        // 3.职位概览
        fillPositionBriefIntroductionLayout(jobBean);
        // 4.职位主管/HR资料
        fillPositionPublisherLayout(jobBean, getJobKind());
        // 5.职位图片与详情
        fillPositionDetailIntroductionLayout(jobBean);
        // 6.公司概览/猎头简介/招聘职位
        fillBriefIntroductionLayout(jobBean);
        // 7.公司福利
        if ((getSocialPositionType() & 3) > 0) {
            fillPositionDetailWelfareLayout(jobBean);
            // 竞争力分析
            fillPositionLensLayout(jobBean);
        }

        // 9.推荐职位
        if ((getSocialPositionType() & 5) > 0) {
            // Recommendations show for types 1 and 4 unless the company's ecUsereId matches the
            // current dynamic user id. If ecompDto is null they show.
            showRecommendPositionListLayout(jobBean.ecompDto == null
                    || !Global.getDynamicUserId().equals(jobBean.ecompDto.ecUsereId));
        }

        // 10.底部职位功能
        fillPositionDetailBottomLayout(jobBean);

        // Runs after every section is filled, so the first apply guide overlays a finished page.
        showFirstGuide();

    }

    private void fillTopBottomShowRemindView(CJobBean jobBean) {
        // Exactly one notice is visible. With warning text the top notice shows it with 10dp top
        // and 8dp bottom margins and the bottom notice hides, and with no text it is the other way
        // round.
        if (!TextUtils.isEmpty(jobBean.warningMsg)) {
            topRemind.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topRemind.getLayoutParams();
            layoutParams.bottomMargin = LPTitleBar.dip2px(8);
            layoutParams.topMargin = LPTitleBar.dip2px(10);
            topRemind.setLayoutParams(layoutParams);
            bottomRemind.setVisibility(View.GONE);
            FolderAndHighLightClickTextView text = topRemind.findViewById(R.id.law_remind_tv);
            text.setText(jobBean.warningMsg);
        } else {
            topRemind.setVisibility(View.GONE);
            bottomRemind.setVisibility(View.VISIBLE);
        }
    }

    private void fillPositionBriefIntroductionLayout(CJobBean jobBean) {
        if (2 == getSocialPositionType()) {
            // The brief layout gets mode 1 for hunter positions and 0 for any other subtype.
            mPositionBriefIntroductionLayout.setData(jobBean, 1);
        } else {
            mPositionBriefIntroductionLayout.setData(jobBean, 0);
        }
        mPositionBriefIntroductionLayout.setTipsView(jobBean.operationCard);
        // 如果不是招聘职位
        if (getSocialPositionType() != 1) {
            if (mPositionBriefIntroductionLayout.isTipsViewVisible()) {
                mPositionPublisherLayout.hideLine();
            }
        }
    }

    private void fillPositionPublisherLayout(CJobBean cJobBean, int subJobKind) {
        // Each subtype fills the publisher block from its own source: type 1 from hrDto and the
        // online fields, type 2 from the whole bean, type 4 through the RPO setter. Other values
        // leave it unfilled.
        switch (getSocialPositionType()) {
            case 2:
                mPositionPublisherLayout.setSelvoLiaData(cJobBean);
                break;
            case 1:
                mPositionPublisherLayout.setCompanyData(cJobBean.hrDto, cJobBean.imOnlineTime, cJobBean.jobPublisherTag, cJobBean.imOnline, subJobKind, cJobBean.replyHotLevel);
                break;
            case 4:
                mPositionPublisherLayout.setRPOData(cJobBean);
                break;
        }
    }

    private void fillPositionDetailIntroductionLayout(CJobBean jobBean) {
        mPositionDetailIntroductionLayout.setHostActivity(getActivity());
        // With no detail model, empty strings are passed for head_id and ck_id.
        mPositionDetailIntroductionLayout.setData(jobBean,
                getLPJobDetailModel() != null ? getLPJobDetailModel().head_id : "",
                getLPJobDetailModel() != null ? getLPJobDetailModel().ck_id : "");
    }

    private void fillPositionDetailWelfareLayout(CJobBean jobBean) {
        mPositionDetailWelfareLayout.setHostActivity(getActivity());
        mPositionDetailWelfareLayout.setWelfareData(jobBean.getWelfareList());
    }

    private void fillBriefIntroductionLayout(CJobBean jobBean) {
        // Types 1 and 4 fill the company brief, and the second argument is true only for type 4.
        // The map image URL is the normal image domain with addressImg appended.
        if ((getSocialPositionType() & 5) > 0) {
            mCompanyBriefIntroductionLayout.setData(jobBean, 4 == getSocialPositionType());
            if (jobBean.ecompDto != null) {
                mCompanyBriefIntroductionLayout.fillPositionLocationLayout(jobBean.ecompDto.compAddress, jobBean.coordinate,
                        BaseUrlConstants.IMG_DOMAIN_NORMAL + jobBean.addressImg);
            }
        } else {
            // Type 2 reaches this branch, since 2 & 5 = 0.
            mSelvoLiaBriefPositionLayout.setData(jobBean);
            // 猎头职位
            fillCompanyBriefLayout(jobBean);
        }
    }

    private void fillCompanyBriefLayout(CJobBean jobBean) {
        // The company description shows only when ecompDto exists and its compDesc is not empty.
        if (jobBean.ecompDto != null && !TextUtils.isEmpty(jobBean.ecompDto.compDesc)) {
            mEcompDesLayout.setVisibility(View.VISIBLE);
            mEcompDesLayout.setData(jobBean.ecompDto.compDesc);
        } else {
            mEcompDesLayout.setVisibility(View.GONE);
        }
    }

    private void fillPositionLensLayout(CJobBean jobBean) {
        mCompetitivenessLayout.renderUi(jobBean);
    }

    protected void showRecommendPositionListLayout(boolean isShow) {
        mRecommendPositionLayout.setVisible(isShow);
    }

    private void fillPositionDetailBottomLayout(CJobBean jobBean) {
        mPositionDetailBottomLayout.setData(jobBean);
        // For type 4 the chat button is hidden and the apply button starts in style 1. A non-empty
        // backgroundColor switches it to style 3 with the selector drawable, the selector text
        // colors and a 2dp radius, and a non-empty name replaces its text.
        if (4 == getSocialPositionType()) {
            mPositionDetailBottomLayout.getCommunicateBtn().setVisibility(View.GONE);
            mPositionDetailBottomLayout.getAppliedView().setStyle(1);
            // 自定义不同颜色、底纹
            if (jobBean.applyButton != null) {
                if (!TextUtils.isEmpty(jobBean.applyButton.backgroundColor)) {
                    mPositionDetailBottomLayout.getAppliedView().setStyle(3);
                    mPositionDetailBottomLayout.getAppliedView().setBackgroundResource(R.drawable.app_job_detail_bottom_selector);
                    ColorStateList colorStateList = getResources().getColorStateList(R.color.app_job_text_color_selector);
                    mPositionDetailBottomLayout.getAppliedView().setTextColor(colorStateList);
                    mPositionDetailBottomLayout.getAppliedView().setRadius(BaseUtils.dp2px(2));
                }
                if (!TextUtils.isEmpty(jobBean.applyButton.applyButtonNameTest)) {
                    mPositionDetailBottomLayout.getAppliedView().setText(jobBean.applyButton.applyButtonNameTest);
                }
            }
        }
        // Only job kind "2" picks between the normal row and the online apply row, based on
        // needOnlineApply, where null counts as false. Other kinds keep the rows as the layout
        // left them.
        if (String.valueOf(2).equals(jobBean.getJobKind())) {
            if (jobBean.getNeedOnlineApply() != null && jobBean.getNeedOnlineApply()) {
                mPositionDetailBottomLayout.ll_normal.setVisibility(View.GONE);
                mPositionDetailBottomLayout.ll_apply_online.setVisibility(View.VISIBLE);
            } else {
                mPositionDetailBottomLayout.ll_normal.setVisibility(View.VISIBLE);
                mPositionDetailBottomLayout.ll_apply_online.setVisibility(View.GONE);
            }
        }
    }

    protected void showInfoGuide() {
        // The callback reads getJobBean for type 1, so the bean must be stored first, as
        // initJobViews does.
        PositionDetailDialogUtils.getDialogType(new ICommonCallback<Integer>() {
            @Override
            public void onCommonCallback(Integer jobType) {
                // Dialog type 1 shows the resume completion dialog. Every other type shows the BZ
                // detail guide, and type 7 also sets guidePositionCompanySelvolia.
                if (jobType == 1) {
                    if (getActivity() != null && getJobBean() != null) {
                        Utils.showResumeCompletionDialog(getActivity(), getJobBean().acceptStudentApply);
                    }
                } else {
                    if (jobType == 7) {
                        guidePositionCompanySelvolia = true;
                    }
                    Utils.showBZPositionDetail(getActivity());
                }
            }
        });
    }

    private void showFirstGuide() {
        // The guide flag is cleared right after the check, so the guide shows at most once while
        // the flag stays false. A visible guide hides itself after 3000 ms.
        if (Global.canShowJobDetailApplyFirstGuide()) {
            mApplyGuide.setVisibility(View.VISIBLE);
        } else {
            mApplyGuide.setVisibility(View.GONE);
        }
        Global.setShowJobDetailApplyFirstGuide(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mApplyGuide.setVisibility(View.GONE);
            }
        }, 3000);
    }

    private void startChat() {
        // Returns early on a null bean or a fast repeat tap. For type 1, job kind 3 cannot chat.
        // Otherwise the guide key is stored and, for type 2, the ask area is hidden before the
        // message is sent.
        if (getJobBean() == null) {
            return;
        }
        if (Utils.isFastClick()) {
            return;
        }
        if (1 == getSocialPositionType()) {
            if (getJobKind() == 3) {
                return;
            }
            SPUtils.put("guid_company_position_detail_guid_view", true);
        }
        if (2 == getSocialPositionType()) {
            cl_ask.setVisibility(View.GONE);
        }
        sendMessage();

    }

    private void sendMessage() {
        try {
            // Stays null for subtypes other than 1 and 2. Any exception, such as a missing hrDto
            // or hunterDto, is printed and the chat does not open.
            H5ChatParam h5ChatParam = null;
            if (1 == getSocialPositionType()) {
                h5ChatParam = new H5ChatParam(getJobBean().hrDto.ecUsereId,
                        getReferer(), mPositionDetailBottomLayout.isApplied(),
                        getJobBean().acceptStudentApply);
            } else if (2 == getSocialPositionType()) {
                h5ChatParam = new H5ChatParam(getJobBean().hunterDto.ecUserhId,
                        getReferer(), mPositionDetailBottomLayout.isApplied(),
                        getJobBean().acceptStudentApply);
            }
            // Needs a non-null detail model. The greeting is whatever askRes holds at this moment:
            // empty from the chat button, or the real ask text.
            getLPJobDetailModel()._sayHi = askRes;
            Log.d("ws", "开聊时候开聊语：" + askRes);
            SocialPositionApplyUtils.chatInPositionDetailPage(getActivity(),
                    h5ChatParam, getLPJobDetailModel());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public abstract long getJobId();

    public abstract int getJobKind();

    @Override
    public void clickHighLight() {
        //举报
        long jobId = getJobPageBean() != null ? getJobPageBean().jobId : 0;
        String jobKind = getJobPageBean() != null ? getJobPageBean().jobKind : "";
        DialogTypeUtils.reportPosition((FragmentActivity) getContext(), jobId, jobKind);
    }

    @Override
    public void onItemAskClickListener(View v, int position, AskChatResult.SayHiMessageVo item) {
        // 点击问一问
        // hi-》真实问问单词
        // 真实单词-》展示问问单词
        askRes = item.getRealText();
        // The real text goes to the shared askRes and the shown text goes to the model's
        // chat_text, then startChat runs. This path does not reset askRes or click_type.
        Log.d("ws", "askRes:" + askRes);
        if (getLPJobDetailModel() != null) {
            getLPJobDetailModel().chat_text = item.getShowText();
        }
        startChat();
    }

    public View getPositionBriefIntroductionView() {
        return mPositionBriefIntroductionLayout;
    }

    public View getCompanyBriefIntroductionView() {
        return mCompanyBriefIntroductionLayout;
    }

    @Override
    public void hideLoadingView() {
        super.hideLoadingView();
        // Hides this page's own loading view as well as the one the superclass handles.
        jobDetailLoading.setVisibility(View.GONE);
    }

    /**
     * 分享
     */
    protected void doPositionShare() {
        if (getJobBean() == null) {
            return;
        }
        // The share URL joins a fixed prefix, the domain constant and a path that carries the
        // bean's jobId and an app source tag. setJobId, by contrast, uses the abstract getJobId.
        String url = "https://m-c" + BaseUrlConstants.DOMAIN_LP + "/appconnection/showcjobdetail/?job_id=" +
                getJobBean().jobId + "&from=app_android";
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setJobId(getJobId());
        shareInfo.setUrl(url);
        shareInfo.setTitle(getJobBean().jobTitle);
        shareInfo.setSalary(getJobBean().salaryName);
        shareInfo.setDesc(getJobBean().jobDuty);
        shareInfo.setDqName(getJobBean().workArea);
        shareInfo.setEducation(getJobBean().requireEduLevel);
        shareInfo.setWorkExperience(getJobBean().requireWorkYears);
        shareInfo.setR("w_x_ap02");

        // Types 1 and 4 share the HR and company fields, which need hrDto and ecompDto. Type 2
        // uses hunterDto for every publisher field.
        if ((getSocialPositionType() & 5) > 0) {
            shareInfo.setUserName(getJobBean().hrDto.hrName);
            shareInfo.setCompany(getJobBean().ecompDto.compName);
            shareInfo.setCompanySimple(getJobBean().ecompDto.compName);
            shareInfo.setPublisherIco(getJobBean().hrDto.hrPortrait);
            shareInfo.setPublisherTitle(getJobBean().hrDto.hrTitle);
        } else if (2 == getSocialPositionType()) {
            shareInfo.setUserName(getJobBean().hunterDto.hunterName);
            shareInfo.setCompany(getJobBean().hunterDto.hunterCompany);
            shareInfo.setCompanySimple(getJobBean().hunterDto.hunterCompany);
            shareInfo.setPublisherIco(getJobBean().hunterDto.hunterPortrait);
            shareInfo.setPublisherTitle(getJobBean().hunterDto.hunterTitle);
        }
        // Type 1 sends job kind "2". Types 2 and 4 (2 & 6 = 2, 4 & 6 = 4) send the subclass's job
        // kind.
        if (1 == getSocialPositionType()) {
            shareInfo.setJobKind(String.valueOf(2));
        } else if ((getSocialPositionType() & 6) > 0) {
            shareInfo.setJobKind(String.valueOf(getJobKind()));
        }
        if (4 == getSocialPositionType()) {
            shareInfo.setCurUId(getJobBean().curUId);
        }
        // 分享小程序以及微信好友
        SharePositionWXMiniAPP sharePositionWXMiniAPP = new SharePositionWXMiniAPP(getActivity());
        sharePositionWXMiniAPP.setData(shareInfo);
        SharePositionWXFriends sharePositionWXFriends = new SharePositionWXFriends(getActivity());
        sharePositionWXFriends.setData(shareInfo);
        // Registers the two share methods under one save scene and shows them with the activity's
        // fragment manager.
        ShareFactory.newInstance().addShareMethod(sharePositionWXMiniAPP)
                .addShareMethod(sharePositionWXFriends)
                .setSaveScene("c-app-职位分享")
                .share(getSupportFragmentManager());
        // After sharing, type 2 shows recommendations only when the hunter is not the current
        // dynamic user.
        if (2 == getSocialPositionType()) {
            showRecommendPositionListLayout(!Global.getDynamicUserId().equals(getJobBean().hunterDto.ecUserhId));
        }
    }

    /**
     * 点击收藏
     */
    protected void collectionJob() {
        if (getJobBean() == null) {
            return;
        }
        // The first tap locks further taps and sets isFavorite at once, before the request
        // answers. onFailed only releases the lock, so isFavorite keeps the new value. A tap while
        // locked shows a wait toast that matches the current direction.
        if (mCanClickCollection) {
            mCanClickCollection = false;
            if (isCollection) {
                doDelCollectionJob();
                getJobBean().isFavorite = 0;
            } else {
                // 收藏
                TDAnalyticsUtils.addLogRequest("C000000138");
                doCollectionJob();
                getJobBean().isFavorite = 1;
            }
        } else {
            if (isCollection) {
                LPAlert.showToast("正在取消收藏,请稍后~~~");
            } else {
                LPAlert.showToast("正在收藏,请稍后~~~");
            }
        }
    }

    /**
     * 收藏职位
     */
    private void doCollectionJob() {
        CollectOrCancelPositionParam param = new CollectOrCancelPositionParam();
        param.jobId = getJobId();
        // Maps subtype to the request's job kind: 1 sends "2", 2 sends "1", 4 sends "5". Any other
        // subtype leaves jobKind as the param's default. The cancel request uses the same mapping.
        if (1 == getSocialPositionType()) {
            param.jobKind = String.valueOf(2);
        } else if (2 == getSocialPositionType()) {
            param.jobKind = String.valueOf(1);
        } else if (4 == getSocialPositionType()) {
            param.jobKind = String.valueOf(5);
        }
        CollectOrCancelPositionModel model = new CollectOrCancelPositionModel(param);
        model.doCollectRequest(new CollectOrCancelPositionModel.CollectOrCancelPositionListener() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                // On success the lock is released and the local flag is set before the subclass is
                // told, as setupFavorite does.
                LPAlert.showToast("收藏成功");
                mCanClickCollection = true;
                setCollection(true);
                onCollectionStatusChanged(true);
            }

            @Override
            public void onFailed() {
                mCanClickCollection = true;
            }
        });
    }

    /**
     * 取消收藏职位
     */
    private void doDelCollectionJob() {
        CollectOrCancelPositionParam param = new CollectOrCancelPositionParam();
        param.jobId = getJobId();
        if (1 == getSocialPositionType()) {
            param.jobKind = String.valueOf(2);
        } else if (2 == getSocialPositionType()) {
            param.jobKind = String.valueOf(1);
        } else if (4 == getSocialPositionType()) {
            param.jobKind = String.valueOf(5);
        }
        CollectOrCancelPositionModel model = new CollectOrCancelPositionModel(param);
        model.doCancelCollectRequest(new CollectOrCancelPositionModel.CollectOrCancelPositionListener() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                mCanClickCollection = true;
                setCollection(false);
                LPAlert.showToast("已取消收藏当前职位");
                // Besides updating state, a cancel sets result code 10002 on the activity with the
                // job id under mJobId, so the screen that opened this page can react to it.
                Intent intent = new Intent();
                intent.putExtra("mJobId", getJobId());
                if (getActivity() != null) {
                    getActivity().setResult(10002, intent);
                }
                onCollectionStatusChanged(false);
            }

            @Override
            public void onFailed() {
                mCanClickCollection = true;
            }
        });
    }

    private void setCollection(boolean collection) {
        isCollection = collection;
    }

    public abstract void onCollectionStatusChanged(boolean isCollection);

    /**
     * Returns the bean from initJobViews, not the one fillViewData stored.
     */
    protected CJobBean getJobBean() {
        return mCJobBean;
    }

    public boolean isShowErrorState() {
        return showErrorState;
    }

    /**
     * The competitiveness block is destroyed before the superclass onDestroy. The bottom bar is
     * null-checked and destroyed after it.
     */
    static final void onDestroyAroundBody(SocialPositionBaseFragment fragment, JoinPoint joinPoint) {
        fragment.mCompetitivenessLayout.onDestroy();
        fragment.super$onDestroy();
        if (fragment.mPositionDetailBottomLayout != null) {
            fragment.mPositionDetailBottomLayout.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        // Like onResume, it passes the destroy work to the timing aspect in a closure with a fresh
        // join point.
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, joinPoint};
        aop.onPageCollectionDestroyV4(new SocialPositionBaseFragmentOnDestroyClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * These helpers let the static body methods reach the superclass versions, since a static
     * method cannot call super itself.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
