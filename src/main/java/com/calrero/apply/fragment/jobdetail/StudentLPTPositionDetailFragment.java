/*
 * Shows a job detail page for students: the fragment binds its section widgets, creates a
 * presenter with itself as the view, and fills every section from detailBean whenever loadData
 * runs with a bean present. New detail data comes in through onStudentJobDetail, which prepares
 * the bean and loads again, while recommended positions come in through onLoadOtherPosition. The
 * bottom bar sends chat, apply and publisher clicks to their handlers, and applying goes through
 * SocialPositionApplyUtils, which stops early for outside positions. Bus events scroll to or
 * select recommended items. onDestroy hands teardown to a page-timing aspect through a closure
 * that unregisters from the bus and then runs the superclass teardown.
 */
package com.calrero.apply.fragment.jobdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.calrero.apply.R;
import com.calrero.apply.model.bean.H5ApplySocialPositionParam;
import com.calrero.apply.student.bean.StudentPositionBean;
import com.calrero.apply.student.bean.StudentPositionDetailBean;
import com.calrero.apply.student.mvp.presenter.positiondetail.StudentLPTPositionDetailFragmentPresenter;
import com.calrero.apply.student.mvp.view.positiondetail.IStudentLPTPositionDetailFragmentView;
import com.calrero.apply.student.util.StudentToastUtils;
import com.calrero.apply.student.util.StudentUtils;
import com.calrero.apply.student.widget.positiondetail.StudentPositionDetailCompanyInfoLayout;
import com.calrero.apply.student.widget.positiondetail.StudentPositionDetailPositionInfoLayout;
import com.calrero.apply.student.widget.positiondetail.StudentPositionDetailPositionIntroductionLayout;
import com.calrero.apply.student.widget.positiondetail.StudentPositionDetailProjectLayout;
import com.calrero.apply.student.widget.positiondetail.StudentPositionDetailRecommendPositionLayout;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.SocialPositionApplyUtils;
import com.calrero.apply.widget.ApplyPositionRiskTipView;
import com.calrero.apply.widget.business.PositionDetailBottomLayout;
import com.calrero.apply.widget.business.PositionDetailWelfareLayout;
import com.calrero.apply.widget.business.PositionLocationLayout;
import com.calrero.apply.widget.business.PositionPublisherLayout;
import com.calrero.base.ad.JobLPADManager;
import com.calrero.base.ad.JobLPBannerAdView;
import com.calrero.base.bean.H5ChatParam;
import com.calrero.base.bean.JobPageBean;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.mvp.model.JobsModel;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.widget.CustomScrollView;
import com.calrero.base.widget.FolderAndHighLightClickTextView;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.widget.statusview.impl.LPDefaultErrorView;
import com.calrero.widget.titlebar.LPTitleBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class StudentLPTPositionDetailFragment extends StudentPositionDetailBaseFragment implements IStudentLPTPositionDetailFragmentView, StudentPositionDetailRecommendPositionLayout.OnRecommendPositionItemClickListener, FolderAndHighLightClickTextView.ClickSpanListener {

    // onDestroy 的切点，交给 FragmentCreateTimeAop 切面执行
    private static JoinPoint.StaticPart onDestroyJoinPointPart;

    static {
        // Runs once when the class loads, so the static part exists before any instance's
        // onDestroy builds a join point from it.
        initJoinPoints();
    }

    /**
     * Describes onDestroy as a void, no-argument method execution of this class; all instances
     * share the resulting static part and reuse it on every destroy.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("StudentLPTPositionDetailFragment.java", StudentLPTPositionDetailFragment.class);
        onDestroyJoinPointPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.calrero.apply.fragment.jobdetail.StudentLPTPositionDetailFragment", "", "", "", "void"), 342);
    }

    /**
     * Created in init with this fragment as its view, so it is null until onViewCreated has run.
     */
    private StudentLPTPositionDetailFragmentPresenter presenter;

    private CustomScrollView scrollViewLayout;
    private PositionPublisherLayout mPositionPublisherLayout;
    private StudentPositionDetailPositionInfoLayout positionInfoLayout;
    private StudentPositionDetailCompanyInfoLayout companyInfoLayout;
    private JobLPBannerAdView bannerAd;
    private StudentPositionDetailPositionIntroductionLayout positionIntroductionLayout;
    private PositionDetailWelfareLayout positionDetailWelfareLayout;
    private PositionLocationLayout workPlaceLayout;
    private StudentPositionDetailProjectLayout projectLayout;
    private StudentPositionDetailRecommendPositionLayout recommendPositionLayout;

    /**
     * loadDetailInfo shows the top tip when the detail has a warning message and the bottom one
     * otherwise, so after a load exactly one of them is visible.
     */
    private ApplyPositionRiskTipView topRemind;
    private ApplyPositionRiskTipView bottomRemind;

    /**
     * This page's own loading indicator, hidden in hideLoadingView together with the base class
     * one.
     */
    private View jobDetailLoading;

    /**
     * Ask button inside the bottom bar; initView hides it and nothing in this class shows it
     * again.
     */
    private ConstraintLayout cl_ask;

    /**
     * Guards bus registration, because loadData runs once from init and again on every detail
     * response.
     */
    private boolean eventBusRegistered;

    //底部处理
    private PositionDetailBottomLayout mPositionDetailBottomLayout;

    @Override
    public void onApplyBtnStatus(boolean applyStatus, String applyText) {
    }

    /**
     * Also runs after the apply flow succeeds. Only receivers holding the given permission get the
     * broadcast. The job id is cast to int, so an id of 2147483648 arrives as -2147483648.
     */
    @Override
    public void onApplySuccess() {
        StudentToastUtils.toast("投递成功");
        Intent broadcastIntent = new Intent("YINGPIN_SUCCESS");
        broadcastIntent.putExtra("jobId", (int) detailBean.getJobId());
        activity.sendBroadcast(broadcastIntent, "com.selvolia.mishu.permissions.PERMISSION_BROADCAST");
    }

    @Override
    public void onApplyErrorCode(String code) {
        boolean isLimitError = "5438".equals(code);
    }

    /**
     * Steps run in order: the bean is prepared by initDetailBean and wrapperDetailBean, every
     * section is redrawn by loadData, and sendPLog runs only after the UI shows the new data.
     */
    @Override
    public void onStudentJobDetail(StudentPositionDetailBean detailBean) {
        if (detailBean == null) {
            return;
        }

        // 当有网络请求返回数据时，根据 activity 是否存活判断当前 view 是否挂载，以此避免后续对已销毁 view 的 UI 操作
        if (!BaseUtils.isActivitySafe(getActivity())) {
            return;
        }

        // The field is assigned before wrapperDetailBean and loadData because both read
        // detailBean; the fresh bean also brings its collect state.
        this.error = false;
        initDetailBean(detailBean);
        wrapperDetailBean();
        loadData();
        sendPLog();
    }

    @Override
    public View initUI(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false; widget lookups wait until onViewCreated.
        View view = inflater.inflate(R.layout.student_fragment_lpt_position_detail, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    /**
     * The presenter must exist and the views must be bound before loadData, which touches every
     * section layout.
     */
    private void init(View view) {
        presenter = new StudentLPTPositionDetailFragmentPresenter(this);
        initView(view);
        loadData();
        EventBus.getDefault().post(new BaseEvent("show_guide", "job_apply_c"));
    }

    /**
     * Binds each section widget and wires clicks: the publisher card, company card and work place
     * go to onClick, recommended items go to this fragment's item listener, and the bottom tip's
     * highlighted text goes to clickHighLight.
     */
    private void initView(View view) {
        scrollViewLayout = (CustomScrollView) mView.findViewById(R.id.custom_scroll_view);
        attachScrollView(scrollViewLayout);

        positionInfoLayout = (StudentPositionDetailPositionInfoLayout) view.findViewById(R.id.position_info);
        companyInfoLayout = (StudentPositionDetailCompanyInfoLayout) view.findViewById(R.id.company_info);
        bannerAd = view.findViewById(R.id.banner_ad);
        initBanner();

        positionIntroductionLayout = (StudentPositionDetailPositionIntroductionLayout) view.findViewById(R.id.position_introduction);
        positionDetailWelfareLayout = view.findViewById(R.id.position_detail_welfare);
        workPlaceLayout = (PositionLocationLayout) view.findViewById(R.id.position_work_place);
        projectLayout = (StudentPositionDetailProjectLayout) view.findViewById(R.id.position_project);
        recommendPositionLayout = (StudentPositionDetailRecommendPositionLayout) view.findViewById(R.id.recommend_position);

        topRemind = view.findViewById(R.id.top_remind);
        bottomRemind = view.findViewById(R.id.bottom_remind);
        bottomRemind.setNeedSafetyGuide(true);
        bottomRemind.setHighLightClickListener(this);

        //底部处理
        mPositionDetailBottomLayout = view.findViewById(R.id.position_detail_bottom);
        cl_ask = mPositionDetailBottomLayout.findViewById(R.id.cl_ask);
        cl_ask.setVisibility(View.GONE);
        mPositionPublisherLayout = (PositionPublisherLayout) view.findViewById(R.id.position_publisher);

        jobDetailLoading = mView.findViewById(R.id.job_detail_loading);

        mPositionPublisherLayout.setOnClickListener(this);
        companyInfoLayout.setOnClickListener(this);
        workPlaceLayout.setOnClickListener(this);
        recommendPositionLayout.setListener(this);
    }

    /**
     * Rounds the banner corners by 12dp in pixels and lets the ad manager fill it; the listener
     * only passes load success and failure on to the default handling.
     */
    private void initBanner() {
        bannerAd.setBannerRadio(BaseUtils.dp2px(12));
        JobLPADManager.setLPBannerAdView(getActivity(), bannerAd, new JobLPBannerAdView.JobLpBannerAdListener() {
            @Override
            public void adDidLoadSuccess(JobLPBannerAdView container, List<LPAdInfo> lpAds) {
                super.adDidLoadSuccess(container, lpAds);
            }

            @Override
            public void adDidLoadFailed(JobLPBannerAdView container, LPAdError error) {
                super.adDidLoadFailed(container, error);
            }
        });
    }

    /**
     * Set again on every loadDetailInfo call; the chat, apply and online buttons lead to
     * sendMessage, startApply and toPublisherPage.
     */
    private void initBottomListener() {
        mPositionDetailBottomLayout.setOnButtonClickListener(new PositionDetailBottomLayout.onButtonClickListener() {
            @Override
            public void communication(View v) {
                sendMessage();
            }

            @Override
            public void applied(View v) {
                startApply();
            }

            @Override
            public void online(View v) {
                toPublisherPage();
            }
        });
    }

    /**
     * Builds the apply parameter from two empty strings, false, and the bean's acceptStudentApply
     * flag, then hands the interceptor and success adapter below to the shared apply utility.
     */
    private void startApply() {
        H5ApplySocialPositionParam applyPositionParam = new H5ApplySocialPositionParam("", "", false);
        applyPositionParam.setAcceptStudentApply(detailBean.acceptStudentApply);
        SocialPositionApplyUtils.applySocialPosition(getActivity(),
                applyPositionParam,
                getLPJobDetailModel(),
                new SocialPositionApplyUtils.SeparateInterceptApplyAsk() {
                    @Override
                    public boolean requireInterceptApply() {
                        // Returning true stops the normal apply flow. An outside position always
                        // blocks applying. A Calrero link opens directly, and any other link first
                        // shows a warning dialog. The apply stays blocked even when the activity
                        // is no longer usable.
                        if (StudentUtils.isOutSidePosition(detailBean)) {
                            if (BaseUtils.isActivitySafe(getParentActivity())) {
                                if (StudentUtils.isCalrero(StudentUtils.getOutSideLink(detailBean))) {
                                    StudentUtils.jump(getActivity(), StudentUtils.getOutSideLink(detailBean));
                                } else {
                                    LPAlert.showOutsidePositionJumpWarnDialog(getParentActivity(),
                                            detailBean.getJobId(),
                                            detailBean.getJobKind(),
                                            StudentUtils.getOutSideLink(detailBean));
                                }
                            }
                            return true;
                        } else {
                            return false;
                        }

                    }
                },
                new SocialPositionApplyUtils.SocialApplyConfigListenerAdapter() {
                    // Marks the bottom bar as applied with the 已投递 label, then runs the fragment's
                    // own success handling, which shows a toast and sends the broadcast.
                    @Override
                    public void onApplySuccess() {
                        super.onApplySuccess();
                        if (mPositionDetailBottomLayout != null) {
                            mPositionDetailBottomLayout.setApplied(true, "已投递");
                        }
                        StudentLPTPositionDetailFragment.this.onApplySuccess();
                    }
                });
    }

    /**
     * Starts a chat with the recruiter's ec user id and passes whether the bottom bar already
     * shows applied. Any exception, such as a null recruiterInfo, is printed, and the click then
     * has no further effect.
     */
    private void sendMessage() {
        try {
            H5ChatParam chatParam = new H5ChatParam(detailBean.recruiterInfo.ecUsereId, "", mPositionDetailBottomLayout.isApplied(), detailBean.acceptStudentApply);
            SocialPositionApplyUtils.chatInPositionDetailPage(getActivity(), chatParam, getLPJobDetailModel());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detail sections are filled first, then the company's other positions are requested, and the
     * apply button state and icon info are reset.
     */
    private void loadData() {
        loadDetailInfo();
        loadCompanyOtherPosition();
        resetApplyBtnStatus();
        // Registers only once even though loadData runs again on every response; the matching
        // unregister is in onDestroyAroundBody.
        if (!eventBusRegistered) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
        updateIconInfo();

    }

    /**
     * Does nothing while detailBean is null. Otherwise it fills each section from the bean, resets
     * the collect state and binds the bottom buttons again.
     */
    private void loadDetailInfo() {
        if (detailBean != null) {
            positionInfoLayout.loadViewData(detailBean);
            companyInfoLayout.loadViewData(detailBean.getEcompDto());
            positionIntroductionLayout.loadViewData(detailBean);

            positionDetailWelfareLayout.setWelfareData(detailBean.getWelfareList());

            // The location section is left as it is when the work area is empty. The map point
            // puts longitude first, so lng 116.4 and lat 39.9 give "116.4,39.9". The address image
            // is the image domain plus the company's path, or empty when there is no company.
            if (!TextUtils.isEmpty(detailBean.getWorkArea())) {
                String addressImg = detailBean.getEcompDto() != null ? BaseUrlConstants.IMG_DOMAIN_NORMAL + detailBean.getEcompDto().getAddressImg() : "";
                workPlaceLayout.setData(detailBean.getWorkArea(), detailBean.getEcompLng() + "," + detailBean.getEcompLat(), addressImg);
            }
            projectLayout.loadViewData(detailBean.getXyProjectImg(), detailBean.getXyProjectUrl());
            getTitle().setText(detailBean.getTitle());
            //底部展示
            mPositionPublisherLayout.setCompanyData(detailBean.recruiterInfo, detailBean.imOnlineTime, "", detailBean.online, 6, detailBean.replyHotLevel);
            mPositionDetailBottomLayout.setStudentData(detailBean.isShowApplyButtonType(), detailBean.hasStrongRelation, detailBean.isPublished(), detailBean.getApplyInfo().isApplied(), detailBean);//底部处理

            resetCollectViewStatus();
            initBottomListener();//底部按钮(沟通，投递，在线)处理

            // With a warning message, the tip moves to the top with 10dp above and 8dp below it
            // and the bottom tip is hidden. Without one, the top tip is hidden and the bottom tip,
            // which has the safety guide enabled, is shown.
            if (!TextUtils.isEmpty(detailBean.warningMsg)) {
                topRemind.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topRemind.getLayoutParams();
                params.bottomMargin = LPTitleBar.dip2px(8);
                params.topMargin = LPTitleBar.dip2px(10);
                topRemind.setLayoutParams(params);

                bottomRemind.setVisibility(View.GONE);
                FolderAndHighLightClickTextView lawRemindTvTop = topRemind.findViewById(R.id.law_remind_tv);
                lawRemindTvTop.setText(detailBean.warningMsg);
            } else {
                topRemind.setVisibility(View.GONE);
                bottomRemind.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoadOtherPosition(List<StudentPositionBean> positionBeans) {
        // A non-empty list shows and fills the section. An empty list leaves its visibility
        // unchanged, and only onLoadOtherPositionFail hides it.
        if (!ListUtils.isEmpty(positionBeans)) {
            recommendPositionLayout.setVisibility(View.VISIBLE);
            recommendPositionLayout.loadViewData(positionBeans);
        }
    }

    @Override
    public void onLoadOtherPositionFail() {
        recommendPositionLayout.setVisibility(View.GONE);
    }

    /**
     * super.onClick handles the base class's own views first; then the work place, company card
     * and publisher card ids open their pages. The instrumentation enter and exit calls wrap the
     * whole handler.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.position_work_place) {
            toWorkPlace();
        } else if (id == R.id.company_info) {
            toCompanyDetailActivity();
        } else if (id == R.id.position_publisher) {
            toPublisherPage();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 跳转发布者(HR)主页
     */
    private void toPublisherPage() {
        // Needs both the bean and its recruiter info; without either one the click does nothing.
        if (detailBean != null && detailBean.recruiterInfo != null) {
            SchemeUtils.startHRHomePageActivity(detailBean.recruiterInfo.ecUsereId);
        }
    }

    /**
     * Body that the closure runs: unregisters from the bus, then runs the superclass teardown. It
     * is static, so it reaches super only through callSuperOnDestroy.
     */
    static final void onDestroyAroundBody(StudentLPTPositionDetailFragment fragment, JoinPoint joinPoint) {
        EventBus.getDefault().unregister(fragment);
        fragment.callSuperOnDestroy();
    }

    /**
     * Never calls super directly. It wraps this fragment and a join point into a closure and gives
     * it to the page-timing aspect, so unregistering and superclass teardown happen only when the
     * aspect runs that closure.
     */
    @Override
    public void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPointPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] closureState = {this, joinPoint};
        aop.onPageCollectionDestroyV4(new StudentLPTPositionDetailFragmentOnDestroyClosure(closureState)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void hideLoadingView() {
        super.hideLoadingView();
        jobDetailLoading.setVisibility(View.GONE);
    }

    /**
     * Stores the page bean as a serializable argument under JOB_PAGE_BEAN; fragment arguments
     * survive when the fragment is recreated.
     */
    public static StudentLPTPositionDetailFragment newInstance(JobPageBean jobPageBean) {
        StudentLPTPositionDetailFragment fragment = new StudentLPTPositionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("JOB_PAGE_BEAN", jobPageBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets the error flag, which onStudentJobDetail later clears. Shows the status error view with
     * the given text and no reload button, and hides the title bar's right button while the
     * activity is usable.
     */
    @Override
    public void showError(String errorString) {
        super.showError();
        error = true;
        lpStatusViewParent.showErrorView();
        LPDefaultErrorView lpDefaultErrorView = (LPDefaultErrorView) (lpStatusViewParent.getErrorView());
        TextView errorText = lpDefaultErrorView.getContentTv();
        errorText.setText(errorString);
        Button btnReload = lpDefaultErrorView.getBtnReload();
        btnReload.setVisibility(View.GONE);

        if (BaseUtils.isActivitySafe(getParentActivity())) {
            getParentActivity().hideTitleBarRightBtn();
        }
    }

    /**
     * Both getters return state kept by the base class.
     */
    @Override
    public LPJobDetailModel getLPJobDetailModel() {
        return jobDetailModel;
    }

    @Override
    protected JobPageBean getJobPageBean() {
        return jobPageBean;
    }

    /**
     * Reports the current position, passing job id 0 and an empty kind when there is no page bean.
     * The context is cast to FragmentActivity, so the host must be one.
     */
    @Override
    public void clickHighLight() {
        long jobId = jobPageBean != null ? jobPageBean.jobId : 0L;
        String jobKind = jobPageBean != null ? jobPageBean.jobKind : "";
        DialogTypeUtils.reportPosition((FragmentActivity) getContext(), jobId, jobKind);
    }

    /**
     * Handles two bus keys; any exception, including a value of the wrong type, is printed and
     * dropped.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event == null) {
            return;
        }
        try {
            if (event.getKey().equals(JobsModel.KEY_JOB_JUMP_PAGE)) {
                if (event.getValue() instanceof JobPageBean) {
                    final JobPageBean jobPageBean = (JobPageBean) event.getValue();
                    // 不是同一批职位不处理
                    if (!TextUtils.equals(jobPageBean.jobsRequestKey, recommendPositionLayout.getJobsRequestKey())) {
                        return;
                    }
                    if (!ListUtils.isEmpty(recommendPositionLayout.getData())) {
                        for (int i = 0; i < recommendPositionLayout.getData().size(); i++) {
                            StudentPositionBean positionBean = recommendPositionLayout.getData().get(i);
                            // Skips items that are null or differ in id or kind, and skips all
                            // items when the fragment has no context.
                            if (getContext() == null || positionBean == null || (positionBean.getJobId() != jobPageBean.jobId) || !TextUtils.equals(positionBean.getJobKind(), jobPageBean.jobKind))
                                continue;
                            final int index = i;
                            // Posted so the scroll runs after pending layout. Offset is index
                            // times item height, plus 68dp, plus the section's top: index 2, item
                            // height 300px, 68dp as 204px at density 3 and top 1500 give 2304.
                            scrollViewLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollViewLayout.setScrollY(
                                            (index * recommendPositionLayout.getItemHeight() + BaseUtils.dp2px(68)) + recommendPositionLayout.getTop());
                                }
                            });
                        }
                    }
                }
            } else if (event.getKey().equals(JobsModel.KEY_SELECTED_JOB_DETAIL)) {
                if (event.getValue() != null) {
                    // The value is cast to long, so it must be a boxed Long; that id goes to the
                    // adapter's selected-view update.
                    recommendPositionLayout.getAdapter().updateSelectedView((long) event.getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the static around body reach the superclass onDestroy, which it cannot call through
     * super itself.
     */
    private void callSuperOnDestroy() {
        super.onDestroy();
    }
}
