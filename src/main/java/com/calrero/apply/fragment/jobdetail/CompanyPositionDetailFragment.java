/*
 * Shows a company job posting inside the job detail screen, built on SocialPositionBaseFragment
 * and a CompanyJobDetailPresenter created in onAttach. onCreate reads the arguments, and a
 * serialized JobPageBean, when present, overrides the single keys. The first resume asks the
 * presenter to load, logs analytics, marks the job read and posts a selection event. Loaded data
 * returns through the CompanyJobDetailView callbacks and inflateData, which swaps in the
 * expired-job fragment for expired jobs. onCreate, onResume and onDestroy each go through
 * FragmentCreateTimeAop by way of a closure that calls back the matching body method, and EventBus
 * registration spans onCreate to onDestroy.
 */
package com.calrero.apply.fragment.jobdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.activity.JobDetailFragmentActivity;
import com.calrero.apply.event.ChatEvent;
import com.calrero.apply.event.ConnectionCancelEvent;
import com.calrero.apply.event.UpdateCloseEvent;
import com.calrero.apply.inter.presenter.CompanyJobDetailPresenter;
import com.calrero.apply.inter.view.CompanyJobDetailView;
import com.calrero.apply.model.CJobBean;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.Utils;
import com.calrero.base.bean.JobPageBean;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;
import com.calrero.base.event.StartChatSuccessEvent;
import com.calrero.base.mvp.model.JobsModel;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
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

/**
 * 公司职位详情
 */
public class CompanyPositionDetailFragment extends SocialPositionBaseFragment implements View.OnClickListener, CompanyJobDetailView {

    /**
     * Join point descriptors for the three lifecycle methods, filled once by the static
     * initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart createStaticPart;
    private static JoinPoint.StaticPart resumeStaticPart;
    private static JoinPoint.StaticPart destroyStaticPart;

    /**
     * Assigned only from the JobPageBean argument. Without one it stays 0, so job id matching in
     * the event handlers compares against 0.
     */
    private long mJobId;
    /**
     * Kind 3 hides share and report, blocks title button clicks and skips the tlog upload.
     */
    private int jobKind;
    private int positionIndex;
    private String referer;
    private String sfrom;
    private String recmdid;
    private int cardType;
    private LPJobDetailModel jobDetailModel;
    private JobPageBean jobPageBean;
    private boolean isApplyPrior;
    private final boolean isChineseResumeChecked = false;
    private boolean guidePositionCompanySelvolia = false;
    private Activity activity;
    /**
     * Starts true and is cleared by refreshInfo and never set again, so only the first resume
     * loads. Later loads come only through onRequestRefreshInfo.
     */
    private boolean mNeedRefresh = true;
    private CompanyJobDetailPresenter mPresenter;

    static {
        initStaticParts();
    }

    // Join point descriptions used by the page time collection aspect.
    private static void initStaticParts() {
        // Each makeSJP pairs the method-execution kind with a signature giving modifiers, name,
        // declaring type, parameter types and names, and return type.
        Factory factory = new Factory("CompanyPositionDetailFragment.java", CompanyPositionDetailFragment.class);
        createStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate",
                        "com.calrero.apply.fragment.jobdetail.CompanyPositionDetailFragment", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 123);
        resumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume",
                        "com.calrero.apply.fragment.jobdetail.CompanyPositionDetailFragment", "", "", "", "void"), 187);
        destroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy",
                        "com.calrero.apply.fragment.jobdetail.CompanyPositionDetailFragment", "", "", "", "void"), 246);
    }

    /**
     * Stores the bean under "JOB_PAGE_BEAN", the key onCreateBody reads back. Other keys stay
     * unset.
     */
    public static CompanyPositionDetailFragment newInstance(JobPageBean jobPageBean) {
        CompanyPositionDetailFragment f = new CompanyPositionDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("JOB_PAGE_BEAN", jobPageBean);
        f.setArguments(args);
        return f;
    }

    // Runs the body through the page time collection aspect.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The state order {fragment, bundle, join point} must match the indexes OnCreateClosure
        // reads, or its casts fail.
        JoinPoint point = Factory.makeJP(createStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, savedInstanceState, point};
        // The aspect decides when the closure runs. All of the real setup lives in onCreateBody.
        aop.onPageCollectionCreateTimesV4(new OnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }

    void onCreateBody(Bundle savedInstanceState, JoinPoint point) {
        // The ternary fallbacks below apply only when there are no arguments at all. With
        // newInstance arguments, the missing keys yield Bundle defaults instead: "num" gives 0,
        // not 1, and "referer" gives null, not "".
        super.onCreate(savedInstanceState);
        positionIndex = (getArguments() != null) ? getArguments().getInt("num") : 1;
        referer = (getArguments() != null) ? getArguments().getString("referer") : "";
        sfrom = (getArguments() != null) ? getArguments().getString("sfrom") : "";
        jobKind = (getArguments() != null) ? getArguments().getInt("jobKind") : 0;
        recmdid = (getArguments() != null) ? getArguments().getString("recmdid") : "";
        cardType = (getArguments() != null) ? getArguments().getInt("cardType") : 0;
        jobDetailModel = (getArguments() != null) ? (LPJobDetailModel) getArguments().getSerializable("jobDetailTlog") : null;
        activity = getActivity();
        jobPageBean = (getArguments() != null) ? (JobPageBean) getArguments().getSerializable("JOB_PAGE_BEAN") : null;
        // Bean values replace the single-key reads. For example, a bean with position 5 sets
        // positionIndex to 5 even though "num" read 0.
        if (jobPageBean != null){
            mJobId = jobPageBean.jobId;
            // The bean's jobKind must be a decimal string; otherwise parseInt throws
            // NumberFormatException out of onCreate.
            jobKind = Integer.parseInt(jobPageBean.jobKind);
            positionIndex = jobPageBean.position;
            referer = jobPageBean.referer;
            sfrom = jobPageBean.sfrom;
            jobDetailModel = jobPageBean.detailModel;
        }
        // Paired with unregister in onDestroyBody, so the onEventMainThread handlers receive
        // events for the whole created lifetime.
        EventBus.getDefault().register(this);

        initTitleBar();
    }

    /**
     * Returns early without a host activity or title view. Otherwise it wires the three title
     * buttons to onClick and fills the views from the job bean the base class holds, which
     * inflateData ignores while it is null.
     */
    private void initTitleBar() {
        if (getActivity() == null) {
            return;
        }
        if (getTitle() == null) {
            return;
        }
        getShare().setOnClickListener(this);
        getReport().setOnClickListener(this);
        getCollect().setOnClickListener(this);
        //失效的职位屏蔽此功能
        if (jobKind == 3) {
            getShare().setVisibility(View.GONE);
            getReport().setVisibility(View.GONE);
        } else {
            getShare().setVisibility(View.VISIBLE);
            getReport().setVisibility(View.VISIBLE);
        }
        inflateData(getJobBean());
    }

    @Override
    public void initData() {
    }

    @Override
    public void onAttach(Activity activity) {
        // The presenter is created and handed to the base class before super.onAttach, so it
        // exists by the time onCreate and onResume use it.
        mPresenter = new CompanyJobDetailPresenter(this);
        initPresenter(mPresenter);
        super.onAttach(activity);
    }

    @Override
    protected LPJobDetailModel getLPJobDetailModel() {
        return jobDetailModel;
    }

    @Override
    protected JobPageBean getJobPageBean() {
        return jobPageBean;
    }

    // Runs the body through the page time collection aspect.
    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(resumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The order {fragment, join point} matches what OnResumeClosure reads.
        Object[] state = {this, point};
        aop.onPageCollectionResumeV4(new OnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    void onResumeBody(JoinPoint point) {
        // Logged on every resume, unlike the load below.
        TDAnalyticsUtils.addLogRequest("P000020881");
        setHasOptionsMenu(true);
        if (Global.isNeedToMarketComment()) {
            LPAlert.showToMarketDialogFragment(getSupportFragmentManager());
        }
        // First resume only: the presenter loads, the read status is saved under an id built from
        // jobId and the read scene when that scene is non-empty, and the selected job id is
        // broadcast.
        if (mNeedRefresh) {
            refreshInfo();
            if (!TextUtils.isEmpty(jobPageBean.isReadScene)) {
                ReadStatusManager.saveReadForC(ReadStatusManager.createId(jobPageBean.jobId + "", jobPageBean.isReadScene));
            }
            EventBus.getDefault().post(new BaseEvent(JobsModel.KEY_SELECTED_JOB_DETAIL, mJobId));
        }
        // The title is hidden on each resume. updateTitleBarIcon then resets its text and the
        // button states, and super.onResume runs last.
        getTitle().setVisibility(View.GONE);
        updateTitleBarIcon(getJobBean());
        super.onResume();
    }

    private void refreshInfo() {
        mPresenter.init();
        // The flag is cleared right after init, so repeated resumes skip the load. Any exception
        // from the tlog upload is only printed, so the refresh still counts as done.
        mNeedRefresh = false;
        try {
            uploadNewTlog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void updateTitleBarIcon(CJobBean jobBean) {
        if (jobBean != null) {
            checkSetupFavorite(jobBean);
            if (jobKind == 3) {
                getShare().setVisibility(View.GONE);
                getReport().setVisibility(View.GONE);
            } else if (jobBean.expired) {
                getShare().setVisibility(View.GONE);
                getReport().setVisibility(View.GONE);
                getCollect().setVisibility(View.GONE);
            } else {
                getShare().setVisibility(View.VISIBLE);
                getReport().setVisibility(View.VISIBLE);
                getCollect().setVisibility(View.VISIBLE);
            }

            getTitle().setText(jobBean.jobTitle);
            getShare().setOnClickListener(this);
            getReport().setOnClickListener(this);
            getCollect().setOnClickListener(this);
        }
        //若出错，隐藏。
        if (isShowErrorState() && BaseUtils.isActivitySafe(getParentActivity())) {
            getParentActivity().hideTitleBarRightBtn();
        }

    }

    // Runs the body through the page time collection aspect.
    @Override
    public void onDestroy() {
        JoinPoint point = Factory.makeJP(destroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, point};
        aop.onPageCollectionDestroyV4(new OnDestroyClosure(state).linkClosureAndJoinPoint(69648));
    }

    void onDestroyBody(JoinPoint point) {
        // Unregisters before super.onDestroy so no event reaches the fragment during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void toPublisherPage() {
        // Ignores rapid repeat clicks and jobs without publisher data, then opens the publisher's
        // home page by ecUsereId.
        if (Utils.isFastClick()) {
            return;
        }
        if (getJobBean() == null || getJobBean().hrDto == null) {
            return;
        }
        SchemeUtils.startHRHomePageActivity(getJobBean().hrDto.ecUsereId);
    }

    @Override
    protected void inflateData(CJobBean jobBean) {
        if (jobBean == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // The expired fragment receives positionIndex, jobId, jobKind and the original bean. It
        // replaces the content through the child manager and is skipped once that manager is
        // destroyed. commitAllowingStateLoss lets the swap happen even after state was saved.
        if (jobBean.expired) {
            //若过期，替换为过期的界面。
            ExpiredCompanyPositionDetailFragment fragment = ExpiredCompanyPositionDetailFragment.newInstance(positionIndex, jobBean.jobId, "", "", null, jobKind, jobPageBean);
            FragmentManager fm = getChildFragmentManager();
            // 不保存状态的提交
            if (!fm.isDestroyed()) {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.content, fragment);
                transaction.commitAllowingStateLoss();
            }
        } else {
            getTitle().setText(jobBean.jobTitle);
            fillViewData(jobBean);
        }
    }

    @Override
    public void onClick(View v) {
        // Every return path below calls onClickEventExit to close the instrumentation bracket
        // opened here. Analytics exceptions are swallowed so click handling continues.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (Utils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        if (jobKind == 3) {
            LPAlert.showToast(getString(R.string.job_lose_efficacy));
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Marks the guide as seen only after the fast-click and kind 3 checks pass.
        SPUtils.put("guid_company_position_detail_guid_view", true);
        int id = v.getId();
        if (id == R.id.collect) {
            collectionJob();
        } else if (id == R.id.report) {
            // Reporting needs company data in the bean. Without it, the click ends with no action.
            if (getJobBean() != null && getJobBean().ecompDto != null) {
                //举报
                DialogTypeUtils.reportPosition(getActivity(), mJobId, String.valueOf(2));
            } else {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
        } else if (id == R.id.share) {
            //分享
            doPositionShare();
        } else if (id == R.id.btn_apply_prior || id == R.id.cl_vip) {
            // Only flips the local flag; nothing else reads it in this class.
            isApplyPrior = !isApplyPrior;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCollectionStatusChanged(boolean status) {
        if (getCollect() == null) {
            return;
        }
        if (status) {
            // Swaps the collect icon to match the status; a missing collect view is ignored.
            getCollect().setImageResource(R.drawable.job_detail_collect);
        } else {
            getCollect().setImageResource(R.drawable.job_detail_uncollect);
        }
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
        setupShowRecommendPositionLayout(mJobId, 2);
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
        // Returns "" rather than null when there is no model or its bs_data is empty.
        return jobDetailModel != null && !TextUtils.isEmpty(jobDetailModel.bs_data) ? jobDetailModel.bs_data : "";
    }

    public void onEventMainThread(ConnectionCancelEvent event) {
        // Other jobs' cancel events are ignored.
        if (event.jobId == mJobId) {
            // 取消心愿成功之后，将心愿区域移除.
            setupFavorite(false);
        }
    }

    // 立即开聊
    public void onEventMainThread(final ChatEvent event) {
        // Only an already-started chat counts. The broadcast reaches only receivers holding the
        // named permission, and the job id is added to the shared APPLAYED_JOBS set before the
        // bottom bar switches to the applied label.
        if (event != null && event.already) {
            Intent intent = new Intent("YINGPIN_SUCCESS");
            intent.putExtra("jobId", mJobId);
            getActivity().sendBroadcast(intent, "com.selvolia.mishu.permissions.PERMISSION_BROADCAST");
            JobDetailFragmentActivity.APPLAYED_JOBS.add(mJobId);
            setupBottomLayoutOnApplied("已投递");
        }
    }

    // 开聊功能接口成功后响应(投递职位，投递人才，沟通)
    public void onEventMainThread(StartChatSuccessEvent event) {
        if (event == null) {
            return;
        }

        // Compares the event's kind string against "2", "3" and "4". For example, "3" matches
        // inviteType and switches the ask layout, while "1" or null does nothing.
        String contactType = String.valueOf(2);
        String inviteType = String.valueOf(3);
        String applyType = String.valueOf(4);

        if (contactType.equals(event.getJobKind())
                || inviteType.equals(event.getJobKind())
                || applyType.equals(event.getJobKind())) {
            setupAskLayoutOnOpenChatSuccess();
        }
    }

    private void uploadNewTlog() {
        // Kind 3 jobs send no detail tlog.
        if (jobKind != 3) {
            TDAnalyticsUtils.addLogRequest("P000010687", jobDetailModel);
        }
    }

    public void onEventMainThread(UpdateCloseEvent event) {
        try {
            // The cast throws ClassCastException under any other host activity. The exception is
            // caught and printed, so the close button is left unchanged.
            JobDetailFragmentActivity activity = (JobDetailFragmentActivity) getActivity();
            Global.setCloseBtn(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getSocialPositionType() {
        // This company variant reports the fixed value 1 to the base class.
        return 1;
    }
}
