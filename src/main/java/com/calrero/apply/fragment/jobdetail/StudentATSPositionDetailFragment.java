/*
 * Shows a student job position's details with an apply button. The layout is inflated and its
 * widgets are bound and wired to this fragment as click listener. When onStudentJobDetail delivers
 * a bean, the bean is stored in the inherited state and loadData fills every section. loadData
 * also registers for EventBus events once, asks for other positions, resets the apply button and
 * updates icons. An apply click goes to the presenter's checkApplyStatus, whose results arrive
 * through onApplyBtnStatus, onApplySuccess and onApplyErrorCode. EventBus events scroll to or
 * highlight a recommended position, and onDestroy runs through an aspect advice that unregisters
 * from EventBus.
 */
package com.calrero.apply.fragment.jobdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.calrero.apply.BaseActivity;
import com.calrero.apply.R;
import com.calrero.apply.student.bean.StudentPositionBean;
import com.calrero.apply.student.bean.StudentPositionDetailBean;
import com.calrero.apply.student.mvp.presenter.positiondetail.StudentATSPositionDetailFragmentPresenter;
import com.calrero.apply.student.mvp.view.positiondetail.IStudentATSPositionDetailFragmentView;
import com.calrero.apply.student.util.StudentToastUtils;
import com.calrero.apply.student.widget.positiondetail.StudentPositionDetailCompanyInfoLayout;
import com.calrero.apply.student.widget.positiondetail.StudentPositionDetailPositionInfoLayout;
import com.calrero.apply.student.widget.positiondetail.StudentPositionDetailPositionIntroductionLayout;
import com.calrero.apply.student.widget.positiondetail.StudentPositionDetailProjectLayout;
import com.calrero.apply.student.widget.positiondetail.StudentPositionDetailRecommendPositionLayout;
import com.calrero.apply.widget.ApplyPositionRiskTipView;
import com.calrero.apply.widget.business.PositionDetailWelfareLayout;
import com.calrero.apply.widget.business.PositionLocationLayout;
import com.calrero.apply.widget.business.PositionPublisherLayout;
import com.calrero.base.ad.JobLPADManager;
import com.calrero.base.ad.JobLPBannerAdView;
import com.calrero.base.bean.JobPageBean;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.mvp.model.JobsModel;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.widget.CustomScrollView;
import com.calrero.base.widget.FolderAndHighLightClickTextView;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.widget.button.CustomButton;
import com.calrero.widget.statusview.impl.LPDefaultErrorView;
import com.calrero.widget.titlebar.LPTitleBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class StudentATSPositionDetailFragment extends StudentPositionDetailBaseFragment implements IStudentATSPositionDetailFragmentView, StudentPositionDetailRecommendPositionLayout.OnRecommendPositionItemClickListener, FolderAndHighLightClickTextView.ClickSpanListener {

    private StudentPositionDetailPositionInfoLayout positionInfoLayout;
    private StudentPositionDetailCompanyInfoLayout companyInfoLayout;
    private StudentPositionDetailPositionIntroductionLayout positionIntroductionLayout;
    private StudentPositionDetailProjectLayout projectLayout;
    private StudentPositionDetailRecommendPositionLayout recommendPositionLayout;
    private PositionPublisherLayout mPositionPublisherLayout;
    private PositionLocationLayout workPlaceLayout;
    private CustomButton btnApply;
    private ApplyPositionRiskTipView topRemind;
    private ApplyPositionRiskTipView bottomRemind;
    private View jobDetailLoading;

    private StudentATSPositionDetailFragmentPresenter presenter;
    private CustomScrollView scrollViewLayout;
    private PositionDetailWelfareLayout positionDetailWelfareLayout;
    private JobLPBannerAdView bannerAd;
    /**
     * Set the first time loadData runs so that repeated detail responses do not register this
     * fragment with EventBus more than once.
     */
    private boolean eventBusRegistered;

    @Override
    public View initUI(LayoutInflater inflater, ViewGroup group) {
        return inflater.inflate(R.layout.student_fragment_ats_position_detail, group, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
            // The presenter gets this fragment as its view, so its results come back through the
            // IStudentATSPositionDetailFragmentView callbacks below.
            presenter = new StudentATSPositionDetailFragmentPresenter(this);
        initView(view);
        // This event is posted each time the view is created, whether or not any detail data has
        // loaded.
        EventBus.getDefault().post(new BaseEvent("show_guide", "job_apply_c"));
    }

    private void initView(View view) {
        // The scroll view and loading view are looked up on mView, but the other widgets on the
        // view passed in; attaching the scroll view hands it to the base fragment.
        scrollViewLayout = mView.findViewById(R.id.custom_scroll_view);
        attachScrollView(scrollViewLayout);
        positionInfoLayout = view.findViewById(R.id.position_info);
        companyInfoLayout = view.findViewById(R.id.company_info);
        positionIntroductionLayout = view.findViewById(R.id.position_introduction);
        positionDetailWelfareLayout = (PositionDetailWelfareLayout) view.findViewById(R.id.position_detail_welfare);
        workPlaceLayout = view.findViewById(R.id.position_work_place);
        projectLayout = view.findViewById(R.id.position_project);
        recommendPositionLayout = view.findViewById(R.id.recommend_position);
        btnApply = view.findViewById(R.id.btn_apply);
        topRemind = view.findViewById(R.id.top_remind);
        bottomRemind = view.findViewById(R.id.bottom_remind);
        // Only the bottom reminder gets the safety guide and the highlight listener, so
        // clickHighLight is reached from that view and not from topRemind.
        bottomRemind.setNeedSafetyGuide(true);
        bottomRemind.setHighLightClickListener(this);
        mPositionPublisherLayout = view.findViewById(R.id.position_publisher);
        // Integer.MAX_VALUE as the name limit means the publisher name is never shortened for
        // length.
        mPositionPublisherLayout.setNameMaxLength(Integer.MAX_VALUE);
        jobDetailLoading = mView.findViewById(R.id.job_detail_loading);

        // All three views share onClick, which tells them apart by view id.
        btnApply.setOnClickListener(this);
        companyInfoLayout.setOnClickListener(this);
        workPlaceLayout.setOnClickListener(this);
        recommendPositionLayout.setListener(this);

        bannerAd = view.findViewById(R.id.banner_ad);
        initBanner();
    }




    private void initBanner() {
        // The banner corner radius is 12 dp converted to pixels.
        bannerAd.setBannerRadio(BaseUtils.dp2px(1 * 12));
        JobLPADManager.setLPBannerAdView(getActivity(), bannerAd, new JobLPBannerAdView.JobLpBannerAdListener() {
            // Both overrides only call super, so load success and failure keep the listener's
            // default handling.
            @Override
            public void adDidLoadSuccess(JobLPBannerAdView adView, List<LPAdInfo> list) {
                super.adDidLoadSuccess(adView, list);
            }

            @Override
            public void adDidLoadFailed(JobLPBannerAdView adView, LPAdError adError) {
                super.adDidLoadFailed(adView, adError);
            }
        });
    }

    @Override
    protected JobPageBean getJobPageBean() {
        return jobPageBean;
    }

    private void loadData() {
        // loadData runs again for each fresh detail bean, and the flag keeps the EventBus
        // registration to a single call.
        if (!eventBusRegistered) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
        loadDetailInfo();
        loadCompanyOtherPosition(); //加载公司更多职位
        resetApplyBtnStatus();
        updateIconInfo();
    }

    private void loadDetailInfo() {
        // With no detail bean nothing is filled, and every section keeps its previous or empty
        // state.
        if (detailBean != null) {
            positionInfoLayout.loadViewData(detailBean);
            companyInfoLayout.loadViewData(detailBean.getEcompDto());
            positionIntroductionLayout.loadViewData(detailBean);
            //福利待遇
            positionDetailWelfareLayout.setWelfareData(detailBean.getWelfareList());
            // The work place row is set only when a work area exists; otherwise it keeps whatever
            // it showed before.
            if (!TextUtils.isEmpty(detailBean.getWorkArea())) {
                // Longitude comes first, for example 116.4 and 39.9 give the string "116.4,39.9".
                String location = detailBean.getEcompLng() + "," + detailBean.getEcompLat();
                // The address image URL is the image domain followed by the company's address
                // image path, or an empty string when the company object is null.
                workPlaceLayout.setData(detailBean.getWorkArea(), location, (detailBean.getEcompDto() != null ?  BaseUrlConstants.IMG_DOMAIN_NORMAL + detailBean.getEcompDto().getAddressImg() : ""));
            }
            projectLayout.loadViewData(detailBean.getXyProjectImg(), detailBean.getXyProjectUrl());
            getTitle().setText(detailBean.getTitle());
            mPositionPublisherLayout.setCompanyData(detailBean.recruiterInfo, detailBean.imOnlineTime, "", detailBean.online, 7, "");
            // The publisher row's next arrow is hidden here on each load.
            mPositionPublisherLayout.mNext.setVisibility(View.GONE);
            resetCollectViewStatus();
            // A warning message shows the top reminder with 10 dp above and 8 dp below and hides
            // the bottom one; without it only the bottom reminder is shown.
            if (!TextUtils.isEmpty(detailBean.warningMsg)) {
                topRemind.setVisibility(View.VISIBLE);
                // The cast needs topRemind to sit directly inside a LinearLayout, or it throws
                // ClassCastException.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topRemind.getLayoutParams();
                layoutParams.bottomMargin = LPTitleBar.dip2px(8);
                layoutParams.topMargin = LPTitleBar.dip2px(10);
                topRemind.setLayoutParams(layoutParams);
                bottomRemind.setVisibility(View.GONE);
                FolderAndHighLightClickTextView jobClickTracesTextView = topRemind.findViewById(R.id.law_remind_tv);
                jobClickTracesTextView.setText(detailBean.warningMsg);
            } else {
                topRemind.setVisibility(View.GONE);
                bottomRemind.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoadOtherPosition(List<StudentPositionBean> beans) {
        // An empty or null list leaves the section's visibility unchanged; only the failure
        // callback hides it.
        if (!ListUtils.isEmpty(beans)) {
            recommendPositionLayout.setVisibility(View.VISIBLE);
            recommendPositionLayout.loadViewData(beans);
        }
    }

    @Override
    public void onLoadOtherPositionFail() {
        recommendPositionLayout.setVisibility(View.GONE);
    }

    @Override
    public void onApplyBtnStatus(boolean enable, String btnText) {
        // The presenter decides both whether the button can be pressed and what it says.
        btnApply.setEnabled(enable);
        btnApply.setText(btnText);
    }

    @Override
    public void onApplyPosition() {
        applyPosition();
    }

    @Override
    public void onApplySuccess() {
        // The toast reads "application successful", and the button is then locked with an
        // "applied" label so it cannot be pressed again.
        StudentToastUtils.toast("申请成功");
        btnApply.setEnabled(false);
        btnApply.setText("已申请");
        Intent intent = new Intent("YINGPIN_SUCCESS");
        // The job id is narrowed to int before being put into the broadcast, so receivers must
        // read it as an int extra.
        intent.putExtra("jobId", (int) detailBean.getJobId());
        // Passing a permission string limits delivery to receivers that hold that permission.
        activity.sendBroadcast(intent, "com.selvolia.mishu.permissions.PERMISSION_BROADCAST");
    }

    @Override
    public void onApplyErrorCode(String errorCode) {
        // Each of the two known codes disables the button and sets its own label; any other code
        // leaves the button as it was.
        if ("5438".equals(errorCode)) {
            btnApply.setEnabled(false);
            btnApply.setText("已过期");
        } else if ("5437".equals(errorCode)) {
            btnApply.setEnabled(false);
            btnApply.setText("志愿已满");
        }
    }

    @Override
    public void onStudentJobDetail(StudentPositionDetailBean bean) {
        if(bean==null){
            //异常情况，返回
            return;
        }
        //activity 无效时，不加载，不重复记录
        if(!BaseUtils.isActivitySafe(getActivity())){
            return;
        }

            // The fresh bean also brings its collect state.
            initDetailBean(bean);
            // Order matters: the bean must be stored before loadData reads detailBean, and error
            // is cleared because showError sets it.
            wrapperDetailBean();
            error = false;
            loadData();
            sendPLog();

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The base class handles its clicks first, and the whole dispatch sits between the
        // instrumentation enter and exit calls.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.position_work_place) {
            toWorkPlace();
        } else if (id == R.id.btn_apply) {
            // Applying needs both the detail bean and its apply info; when either is missing the
            // user sees a parameter error toast and the presenter is not called.
            if (detailBean == null || detailBean.getApplyInfo() == null) {
                StudentToastUtils.toastParamError();
            } else {
                TDAnalyticsUtils.addLogRequest("C000274403",jobDetailModel);
                // The activity is cast to BaseActivity, so this fragment must be hosted by one.
                presenter.checkApplyStatus((BaseActivity) getActivity(), detailBean);
            }
        } else if (id == R.id.company_info) {
            toCompanyDetailActivity();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Built once in the static initializer and then shared by every onDestroy call to make its
     * join point.
     */
    private static /* synthetic */ JoinPoint.StaticPart onDestroyStaticPart = null;

    static {
        initStaticParts();
    }

    private static /* synthetic */ void initStaticParts() {
        Factory factory = new Factory("StudentATSPositionDetailFragment.java", StudentATSPositionDetailFragment.class);
        onDestroyStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onDestroy",
                        "com.calrero.apply.fragment.jobdetail.StudentATSPositionDetailFragment", "", "", "",
                        "void"),
                280);
    }

    /**
     * The body of onDestroy: it unregisters from EventBus without checking eventBusRegistered,
     * then runs the superclass onDestroy.
     */
    static final /* synthetic */ void onDestroyAroundBody(StudentATSPositionDetailFragment studentATSPositionDetailFragment, JoinPoint joinPoint$$) {
        EventBus.getDefault().unregister(studentATSPositionDetailFragment);
        studentATSPositionDetailFragment.super$onDestroy();
    }

    @Override
    public void onDestroy() {
        // onDestroy runs through FragmentCreateTimeAop's around advice. The array order (fragment,
        // then join point) must match what StudentATSPositionDetailFragmentOnDestroyClosure.run reads.
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] objArr = {this, linkClosureAndJoinPoint};
        // The advice receives the closure in place of a direct call, so the unregister and super
        // call happen only through the closure holding this fragment and the join point.
        aop.onPageCollectionDestroyV4(new StudentATSPositionDetailFragmentOnDestroyClosure(objArr).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void hideLoadingView() {
        super.hideLoadingView();
        // The base loading view is hidden first, then this layout's own loading view.
        jobDetailLoading.setVisibility(View.GONE);
    }

    @Override
    public void showError(String text) {
        // Setting error here is what onStudentJobDetail later clears; the reload button is hidden,
        // so this error screen offers no retry.
        super.showError();
        error = true;
        lpStatusViewParent.showErrorView();
        LPDefaultErrorView lpDefaultErrorView = (LPDefaultErrorView) lpStatusViewParent.getErrorView();
        lpDefaultErrorView.getContentTv().setText(text);
        lpDefaultErrorView.getBtnReload().setVisibility(View.GONE);
        // The title bar's right button is hidden only while the parent activity is still valid.
        if ( BaseUtils.isActivitySafe(getParentActivity())) {
            getParentActivity().hideTitleBarRightBtn();
        }
    }

    public static StudentATSPositionDetailFragment newInstance(JobPageBean jobPageBean) {
        StudentATSPositionDetailFragment fragment = new StudentATSPositionDetailFragment();
        Bundle bundle = new Bundle();
        // The job page bean is stored as a serializable argument under the key "JOB_PAGE_BEAN".
        bundle.putSerializable("JOB_PAGE_BEAN", jobPageBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public LPJobDetailModel getLPJobDetailModel() {
        return jobDetailModel;
    }

    @Override
    public void clickHighLight() {
        // Without a job page bean, the report is made with job id 0 and an empty kind.
        long jobID = 0L;
        String kind = "";
        if (jobPageBean != null) {
            jobID = jobPageBean.jobId;
            kind = jobPageBean.jobKind;
        }
        // getContext is cast to FragmentActivity, so the host must be one.
        DialogTypeUtils.reportPosition((FragmentActivity) getContext(), jobID, kind);
    }

    /**
     * Any exception inside, such as a failed cast, is caught and printed, so a bad event never
     * escapes this handler.
     */
    public void onEventMainThread(final BaseEvent event) {
        if (event != null) {
            try {
                if (event.getKey().equals(JobsModel.KEY_JOB_JUMP_PAGE)) {
                    if (event.getValue() instanceof JobPageBean) {
                        final JobPageBean bean = (JobPageBean) event.getValue();
                        // Only events whose request key equals the recommend list's key are
                        // handled, so jumps that belong to other lists are ignored.
                        if (TextUtils.equals(bean.jobsRequestKey, recommendPositionLayout.getJobsRequestKey())) {
                            if (!ListUtils.isEmpty(recommendPositionLayout.getData())) {
                                int i;
                                for (i = 0; i < recommendPositionLayout.getData().size(); i++) {
                                    final StudentPositionBean positionBean = (StudentPositionBean) recommendPositionLayout.getData().get(i);
                                    // A match needs both the same job id and the same job kind;
                                    // every matching item posts its own scroll, so the last one
                                    // posted wins.
                                    if (getContext() != null && positionBean != null && positionBean.getJobId() == bean.jobId && TextUtils.equals(positionBean.getJobKind(), bean.jobKind)) {
                                        // The loop index is copied to a final local because the
                                        // Runnable runs later, after i has moved on.
                                        final int index = i;
                                        scrollViewLayout.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The target Y is the item's offset, a fixed 68 dp,
                                                // and the section's top; for example item height 200
                                                // px, index 2, 68 dp as 204 px and top 1500 give 400
                                                // + 204 + 1500 = 2104.
                                                scrollViewLayout.setScrollY(recommendPositionLayout.getItemHeight() * index + BaseUtils.dp2px(68) + recommendPositionLayout.getTop());
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                } else if (event.getKey().equals(JobsModel.KEY_SELECTED_JOB_DETAIL)) {
                    if (event.getValue() != null) {
                        // The value must be a Long; any other type throws, and the catch below
                        // handles it.
                        recommendPositionLayout.getAdapter().updateSelectedView((Long) event.getValue());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The static onDestroyAroundBody cannot call super directly, so it reaches the superclass
     * onDestroy through this instance method.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

}
