/*
 * Detail page for one job on SocialPositionBaseFragment, reporting social position type 4.
 * newInstance stores a JobPageBean in the arguments. onCreateAroundBody reads the arguments, lets
 * that bean's fields override the separate keys, registers on EventBus and wires the host
 * title-bar buttons. onAttach builds the RpoJobDetailPresenter before the superclass attaches. On
 * the first resume, or on onRequestRefreshInfo, it runs presenter.init and sends a page log, and
 * the first resume also saves read state and posts the selected job id. The getters below expose
 * id, kind, referer, source, recmdid and bs_data through RpoJobDetailView. The lifecycle is
 * wrapped for the timing aspect in the same way as in PositionBaseFragment.
 */
package com.calrero.apply.fragment.jobdetail;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.activity.JobDetailFragmentActivity;
import com.calrero.apply.event.ConnectionCancelEvent;
import com.calrero.apply.event.UpdateCloseEvent;
import com.calrero.apply.inter.presenter.RpoJobDetailPresenter;
import com.calrero.apply.inter.view.RpoJobDetailView;
import com.calrero.apply.model.CJobBean;
import com.calrero.apply.model.Position;
import com.calrero.base.bean.JobPageBean;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;
import com.calrero.base.mvp.model.JobsModel;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.td.base.utils.ReadStatusManager;
import com.calrero.td.base.utils.SPUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RPOPositionDetailFragment extends SocialPositionBaseFragment implements View.OnClickListener, RpoJobDetailView {

    /**
     * Same role as in PositionBaseFragment, but built with this class's own method signatures.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onDestroyStaticPart = null;

    private Position mPosition;
    /**
     * Taken from mJobPageBean.jobId when a bean is present. It keys the report dialog, the
     * recommend layout and the ConnectionCancelEvent match.
     */
    private long mJobId;
    private RpoJobDetailPresenter mPresenter;

    private int position;//哪一页
    private String referer;
    private String sfrom;
    private int jobKind;
    private String recmdid;
    private Activity activity;

    private LPJobDetailModel jobDetailModel;

    /**
     * 中文简历修改
     */
    private final boolean isChineseResumeChecked = false;
    private JobPageBean mJobPageBean;
    /**
     * Cleared by refreshInfo, so later resumes skip the presenter init, read-state save and
     * selected-job event. onRequestRefreshInfo can still force a refresh.
     */
    private boolean mNeedRefresh = true;

    static {
        initStaticParts();
    }

    // Join point signatures used by the page collection timing aspect
    private static void initStaticParts() {
        Factory factory = new Factory("RPOPositionDetailFragment.java", RPOPositionDetailFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.apply.fragment.jobdetail.RPOPositionDetailFragment",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 88);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.apply.fragment.jobdetail.RPOPositionDetailFragment",
                        "", "", "", "void"), 134);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.calrero.apply.fragment.jobdetail.RPOPositionDetailFragment",
                        "", "", "", "void"), 178);
    }


    /**
     * Only JOB_PAGE_BEAN is put in the arguments, so the other keys read in onCreateAroundBody
     * fall back to Bundle defaults unless the bean overrides them.
     */
    public static RPOPositionDetailFragment newInstance(JobPageBean jobPageBean) {
        RPOPositionDetailFragment instance = new RPOPositionDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("JOB_PAGE_BEAN", jobPageBean);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public int getSocialPositionType() {
        return 4;
    }

    /**
     * Real onCreate body, run via RPOPositionDetailFragmentOnCreateClosure after the superclass onCreate.
     */
    static final void onCreateAroundBody(RPOPositionDetailFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        fragment.super$onCreate(savedInstanceState);
        // With arguments present but no "num" key, getInt returns 0; 1 is used only when there are
        // no arguments at all.
        fragment.position = (fragment.getArguments() != null ? fragment.getArguments().getInt("num") : 1);
        fragment.referer = fragment.getArguments() != null ? fragment.getArguments().getString("referer") : "";
        fragment.sfrom = fragment.getArguments() != null ? fragment.getArguments().getString("sfrom") : "";
        fragment.jobKind = fragment.getArguments() != null ? fragment.getArguments().getInt("jobKind") : 0;
        fragment.recmdid = fragment.getArguments() != null ? fragment.getArguments().getString("recmdid") : "";
        fragment.jobDetailModel = fragment.getArguments() != null ? (LPJobDetailModel) fragment.getArguments().getSerializable("jobDetailTlog") : null;
        fragment.mJobPageBean = fragment.getArguments() != null ? (JobPageBean) fragment.getArguments().getSerializable("JOB_PAGE_BEAN") : null;

        fragment.activity = fragment.getActivity();

        if (fragment.mPosition != null) {
            fragment.mJobId = fragment.mPosition.job_id;
        }

        // Values from the bean replace those read from the separate keys; recmdid and position are
        // not overridden.
        if (fragment.mJobPageBean != null) {
            fragment.mJobId = fragment.mJobPageBean.jobId;
            // jobKind is held as a string, e.g. "2" becomes 2; a null or non-numeric value throws
            // NumberFormatException here.
            fragment.jobKind = Integer.parseInt(fragment.mJobPageBean.jobKind);
            fragment.referer = fragment.mJobPageBean.referer;
            fragment.sfrom = fragment.mJobPageBean.sfrom;
            fragment.jobDetailModel = fragment.mJobPageBean.detailModel;
        }
        // Paired with unregister in onDestroyAroundBody; the onEventMainThread handlers receive
        // events only between the two.
        EventBus.getDefault().register(fragment);
        // Runs after registration. It wires the buttons only when the host's collect view exists.
        fragment.initTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, savedInstanceState, joinPoint};
        aop.onPageCollectionCreateTimesV4(new RPOPositionDetailFragmentOnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    private void initTitleBar() {
        // A null collect view ends setup; share and report are then assumed present whenever
        // collect is.
        if (getCollect() == null) return;
        getCollect().setOnClickListener(this);
        getShare().setOnClickListener(this);
        getReport().setOnClickListener(this);

        inflateData(getJobBean());

    }

    @Override
    public void onAttach(Activity activity) {
        // The presenter is created and handed to initPresenter before super.onAttach, so it exists
        // before any superclass attach work runs.
        mPresenter = new RpoJobDetailPresenter(this);
        initPresenter(mPresenter);
        super.onAttach(activity);
    }

    static final void onResumeAroundBody(RPOPositionDetailFragment fragment, JoinPoint joinPoint) {
        // Set before the superclass resume, so the options menu is requested on every resume.
        fragment.setHasOptionsMenu(true);
        fragment.super$onResume();
        if (fragment.mNeedRefresh) {
            fragment.refreshInfo();
            // Reads mJobPageBean without a null check, so a refresh needs the fragment to have
            // been built with a non-null bean, as newInstance does.
            if (!TextUtils.isEmpty(fragment.mJobPageBean.isReadScene)) {
                // The read id combines the job id as a string with the bean's read scene.
                ReadStatusManager.saveReadForC(ReadStatusManager.createId(fragment.mJobPageBean.jobId + "", fragment.mJobPageBean.isReadScene));
            }
            EventBus.getDefault().post(new BaseEvent(JobsModel.KEY_SELECTED_JOB_DETAIL, fragment.mJobId));
        }

        // Hidden on every resume; a listener from attachScrollView shows it again once scrolling
        // passes the threshold.
        fragment.getTitle().setVisibility(View.GONE);
        fragment.updateTitleBarIcon(fragment.getJobBean());
    }

    @Override
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, joinPoint};
        aop.onPageCollectionResumeV4(new RPOPositionDetailFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * mNeedRefresh is cleared before the log upload, so a failed upload, which is only printed,
     * does not cause a refresh on the next resume.
     */
    private void refreshInfo() {
        mPresenter.init();
        mNeedRefresh = false;
        try {
            uploadNewTlog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void updateTitleBarIcon(CJobBean job) {
        if (job != null) {
            getCollect().setOnClickListener(this);
            checkSetupFavorite(job);
            getTitle().setText(job.jobTitle);

            getShare().setVisibility(View.VISIBLE);
            getReport().setVisibility(View.VISIBLE);
            getCollect().setVisibility(View.VISIBLE);

            getShare().setOnClickListener(this);
            getReport().setOnClickListener(this);

        }

        if (isShowErrorState() && BaseUtils.isActivitySafe(getParentActivity())) {
            getParentActivity().hideTitleBarRightBtn();
        }
    }


    @Override
    public void initData() {

    }

    @Override
    protected LPJobDetailModel getLPJobDetailModel() {
        return jobDetailModel;
    }

    @Override
    protected JobPageBean getJobPageBean() {
        return mJobPageBean;
    }

    static final void onDestroyAroundBody(RPOPositionDetailFragment fragment, JoinPoint joinPoint) {
        EventBus.getDefault().unregister(fragment);
        fragment.super$onDestroy();
    }

    @Override
    public void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, joinPoint};
        aop.onPageCollectionDestroyV4(new RPOPositionDetailFragmentOnDestroyClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override

    protected void inflateData(CJobBean job) {
        // Returns early with no job or when detached, because getTitle() would return null without
        // a host.
        if (job == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        getTitle().setText(job.jobTitle);
        fillViewData(job);
    }

    @Override
    public void onClick(View v) {
        // Instrumentation enter and exit calls bracket the whole dispatch; a failure in the
        // analytics click hook is ignored.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {

        }

        // Set on every click, whichever view was tapped.
        SPUtils.put("guid_company_position_detail_guid_view", true);

        int i = v.getId();
        // Ids other than collect, share and report only set the flag above.
        if (i == R.id.collect) {
            collectionJob();

        } else if (i == R.id.share) {
            doPositionShare();

        } else if (i == R.id.report) {
            gotoReport();

        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Needs the loaded job for its kind; the id comes from mJobId.
     */
    private void gotoReport() {
        if (getJobBean() == null) {
            return;
        }
        DialogTypeUtils.reportPosition(getActivity(), mJobId, getJobBean().jobKind);
    }

    @Override
    public void onCollectionStatusChanged(boolean isCollected) {
        if (isCollected) {
            getCollect().setImageResource(R.drawable.job_detail_collect);
        } else {
            getCollect().setImageResource(R.drawable.job_detail_uncollect);
        }
    }

    @Override
    public void toPublisherPage() {

    }

    @Override
    public long getJobId() {
        return mJobId;
    }

    @Override
    public int getJobKind() {
        return jobKind;
    }

    @Override
    public void showAvailableCardView() {
        // Uses mJobId from the bean or position, not the presenter's data.
        setupShowRecommendPositionLayout(mJobId, 5);
    }


    @Override
    protected void onRequestRefreshInfo() {
        refreshInfo();
    }

    @Override
    public String getRecmdid() {
        return recmdid;
    }

    @Override
    public String getReferer() {
        return referer;
    }

    @Override
    public String getFrom() {
        return sfrom;
    }

    @Override
    public String getBsData() {
        // Returns "" when there is no tlog model or its bs_data is empty, never null.
        return jobDetailModel != null && !TextUtils.isEmpty(jobDetailModel.bs_data) ? jobDetailModel.bs_data : "";
    }

    @Override
    public int getHeadHeight() {
        // The header height is the bottom edge of the company intro view, or 0 before that view
        // exists.
        if (getCompanyBriefIntroductionView() != null) {
            return getCompanyBriefIntroductionView().getBottom();
        } else {
            return 0;
        }
    }

    @Override
    public void setTitle(String companyName) {
        this.getTitle().setText(companyName);
    }


    //取消订阅
    public void onEventMainThread(ConnectionCancelEvent event) {
        // Only cancellations for this page's job reset the favorite state; events for other jobs
        // are ignored.
        if (event.jobId == mJobId) {
            setupFavorite(false);
        }
    }

    private void uploadNewTlog() {
        // Sends the model as it is at refresh time; a null model is passed through unchanged.
        TDAnalyticsUtils.addLogRequest("P000010689", this.jobDetailModel);
    }

    public void onEventMainThread(UpdateCloseEvent updateCloseEvent) {
        try {
            // The try also catches a ClassCastException if the host is not a
            // JobDetailFragmentActivity.
            Global.setCloseBtn((JobDetailFragmentActivity) getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lets the static around-body methods run the superclass lifecycle, which also reaches the
     * PositionBaseFragment logic through the class chain.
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
