/*
 * Shows one social job position's detail page inside a host activity. newInstance packs a
 * JobPageBean into the arguments, and onCreate unpacks it into the job id, referer, source and log
 * model. onCreate also registers a broadcast receiver and EventBus, which onDetach and onDestroy
 * undo. The first onResume asks the presenter to load the job and uploads a log. Later resumes
 * skip that load unless onRequestRefreshInfo calls refreshInfo again. Title-bar clicks, EventBus
 * events and the presenter's view callbacks then update the collect icon, the ask layout and the
 * bottom bar.
 */
package com.calrero.apply.fragment.jobdetail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.activity.JobDetailFragmentActivity;
import com.calrero.apply.event.ChatEvent;
import com.calrero.apply.event.ConnectionCancelEvent;
import com.calrero.apply.event.JobDetailRefreshEvent;
import com.calrero.apply.event.UpdateCloseEvent;
import com.calrero.apply.inter.presenter.SelvoliaJobDetailPresenter;
import com.calrero.apply.inter.view.SelvoliaJobDetailView;
import com.calrero.apply.manager.RouterManager;
import com.calrero.apply.model.CJobBean;
import com.calrero.apply.model.Position;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.Utils;
import com.calrero.base.bean.JobPageBean;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;
import com.calrero.base.event.StartChatSuccessEvent;
import com.calrero.base.mvp.model.JobsModel;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.td.base.utils.ReadStatusManager;
import com.ellaria.analytics.aspect.AspectExecution;

public class SelvoliaPositionDetailFragment extends SocialPositionBaseFragment implements View.OnClickListener,
        SelvoliaJobDetailView {

    private Position mPosition;
    private JobPageBean jobPageBean;

    private long mJobId;
    private String recmdid;
    private int positionIndex;  // 获得当前 position 位置
    private String referer;
    private String sfrom;
    private boolean isApplyPrior;
    private final boolean isChineseResumeChecked = false;

    /**
     * The bundle holds only the JOB_PAGE_BEAN key, so onCreate takes every value from that bean.
     */
    public static SelvoliaPositionDetailFragment newInstance(JobPageBean jobPageBean) {
        SelvoliaPositionDetailFragment selvoliaPositionDetailFragment = new SelvoliaPositionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("JOB_PAGE_BEAN", jobPageBean);
        selvoliaPositionDetailFragment.setArguments(bundle);
        return selvoliaPositionDetailFragment;
    }

    private SelvoliaJobDetailPresenter mPresenter;

    @Override
    public void onAttach(Activity activity) {
        // The presenter takes this fragment as its view and is built on attach, before onCreate
        // and onResume, where refreshInfo calls mPresenter.init.
        mPresenter = new SelvoliaJobDetailPresenter(this);
        initPresenter(mPresenter);
        super.onAttach(activity);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys use Bundle defaults: with a bundle from newInstance, "num" gives 0 and the
        // strings give null. The fallbacks 1 and "" apply only when there are no arguments at all.
        positionIndex = getArguments() != null ? getArguments().getInt("num") : 1;
        referer = getArguments() != null ? getArguments().getString("referer") : "";
        sfrom = getArguments() != null ? getArguments().getString("sfrom") : "";
        recmdid = getArguments() != null ? getArguments().getString("recmdid") : "";
        // Without a Position, mJobId starts at 0 until a JobPageBean supplies the real id below.
        mJobId = mPosition == null ? 0 : mPosition.job_id;

        activity = getActivity();
        jobDetailModel = getArguments() != null ? (LPJobDetailModel) getArguments().getSerializable("jobDetailTlog") : null;
        jobPageBean = getArguments() != null ? (JobPageBean) getArguments().getSerializable("JOB_PAGE_BEAN") : null;

        // Bean values override the loose argument values read above, so a bean with jobId 42 makes
        // getJobId return 42.
        if (jobPageBean != null) {
            mJobId = jobPageBean.jobId;
            positionIndex = jobPageBean.position;
            referer = jobPageBean.referer;
            sfrom = jobPageBean.sfrom;
            jobDetailModel = jobPageBean.detailModel;
        }

        // Both registrations happen once per creation: the receiver is paired with onDetach, and
        // EventBus with onDestroy.
        initReceiver();
        EventBus.getDefault().register(this);

        initTitleBar();
    }

    private void initTitleBar() {
        // The share view stands in for the title bar being available; without it, nothing is
        // inflated yet.
        if (getShare() == null) {
            return;
        }
        inflateData(getJobBean());
    }
    
    @Override
    public void onResume() {
        // Requested before super.onResume, so the menu is already flagged when the base resumes.
        setHasOptionsMenu(true);
        super.onResume();
        if (Global.isNeedToMarketComment())
            LPAlert.showToMarketDialogFragment(getSupportFragmentManager());
        TDAnalyticsUtils.addLogRequest("P000017518");
        // mNeedRefresh starts true, so only the first resume loads data; refreshInfo clears the
        // flag.
        if (mNeedRefresh) {
            // A read mark is saved only when the bean names a read scene; its id combines the job
            // id text with that scene.
            if (jobPageBean != null && !TextUtils.isEmpty(jobPageBean.isReadScene)) {
                ReadStatusManager.saveReadForC(ReadStatusManager.createId(jobPageBean.jobId + "", jobPageBean.isReadScene));
            }
            EventBus.getDefault().post(new BaseEvent(JobsModel.KEY_SELECTED_JOB_DETAIL, mJobId));
            refreshInfo();
        }

        // The title text is hidden on every resume, even though updateTitleBarIcon still sets its
        // text.
        getTitle().setVisibility(View.GONE);
        updateTitleBarIcon(getJobBean());
    }

    private boolean mNeedRefresh = true;

    private LPJobDetailModel jobDetailModel;

    private void refreshInfo() {
        mPresenter.init();
        // The flag is cleared right after init, so a failing log upload cannot cause a reload on
        // the next resume.
        mNeedRefresh = false;
        try {
            uploadNewTlog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void updateTitleBarIcon(CJobBean jobDetail) {
        // The click listeners and the collect, share and report icons are set up only once a job
        // bean exists.
        if (jobDetail != null) {
            View share = getShare();
            View report = getReport();
            getCollect().setOnClickListener(this);
            checkSetupFavorite(jobDetail);
            getTitle().setText(jobDetail.jobTitle);

            share.setOnClickListener(this);
            report.setOnClickListener(this);

            getShare().setVisibility(View.VISIBLE);
            getReport().setVisibility(View.VISIBLE);
            getCollect().setVisibility(View.VISIBLE);

        }
        // Runs even when jobDetail is null, so an error state always hides the right-hand buttons
        // while the parent activity is alive.
        if (isShowErrorState() && BaseUtils.isActivitySafe(getParentActivity())) {
            getParentActivity().hideTitleBarRightBtn();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Override
    public void onDetach() {
        // Unregisters through the same activity that registered the receiver in onCreate.
        getActivity().unregisterReceiver(mReceiver);
        super.onDetach();
    }

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("tag_ask_letter");
        intentFilter.addAction("tag_close_app");

        // Only senders holding the named permission can reach this receiver.
        getActivity().registerReceiver(mReceiver, intentFilter, "com.selvolia.mishu.permissions.PERMISSION_BROADCAST", null);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Only the close action does anything: it finishes the activity captured in onCreate.
            if ("tag_close_app".equals(action)) {
                activity.finish();
            }
        }

    };

    @Override
    public void toPublisherPage() {
        if (getJobBean() == null)
            return;
        // A routable link takes priority; if RouterManager.jumpTo reports false, control falls
        // through to the hunter home page.
        if (!TextUtils.isEmpty(getJobBean().link) && RouterManager.jumpTo(getJobBean().link, getActivity())) {
            return;
        }
        if (getJobBean().hunterDto != null) {
            Utils.toHunterHomePage(getActivity(), getJobBean().hunterDto.ecUserhId, 20);
        }
    }

    @Override
    protected void inflateData(CJobBean jobDetail) {
        // Skips filling when the bean has not loaded or the fragment is detached.
        if (jobDetail == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        getTitle().setText(jobDetail.jobTitle);
        fillViewData(jobDetail);
    }

    @Override
    public long getJobId() {
        return mJobId;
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
    public void showAvailableCardView() {
        setupShowRecommendPositionLayout(mJobId, 1);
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
        // Returns an empty string, never null, when there is no log model or its bs_data is empty.
        if (jobDetailModel != null && !TextUtils.isEmpty(jobDetailModel.bs_data)) {
            return jobDetailModel.bs_data;
        }
        return "";
    }

    @Override
    public int getHeadHeight() {
        // Gives the pixel bottom of the brief introduction view, or 0 before that view exists.
        if (getPositionBriefIntroductionView() != null) {
            return getPositionBriefIntroductionView().getBottom();
        }
        return 0;
    }

    @Override
    public void setTitle(String title) {
        getTitle().setText(title);
    }

    @Override
    public int getJobKind() {
        // The constant 1 matches the value this class compares chat events against and passes to
        // reportPosition.
        return 1;
    }

    @Override
    public int getSocialPositionType() {
        return 2;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Analytics click tracking is best-effort, and its exceptions are ignored.
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        // Jobs of kind "3" ignore every title-bar click, including collect, share and report.
        if (getJobBean() != null && getJobBean().jobKind.equals("3"))
            return;
        int id = v.getId();
        if (id == R.id.collect) {
            collectionJob();
        } else if (id == R.id.share) {
            doPositionShare();
        } else if (id == R.id.report) {
            gotoReport();
        } else if (id == R.id.cl_vip || id == R.id.btn_apply_prior) {
            // Both the VIP row and the priority button flip the same flag, so two taps restore it.
            isApplyPrior = !isApplyPrior;
        }
    }

    private void gotoReport() {
        // Reporting needs a loaded bean with a non-zero job id.
        if (getJobBean() == null || getJobBean().jobId == 0L) {
            return;
        }
        DialogTypeUtils.reportPosition(getActivity(), getJobBean().jobId, String.valueOf(1));
    }

    @Override
    public void onCollectionStatusChanged(boolean scuess) {
        // The collect icon mirrors the result: filled when collected, outline otherwise.
        if (scuess) {
            getCollect().setImageResource(R.drawable.job_detail_collect);
        } else {
            getCollect().setImageResource(R.drawable.job_detail_uncollect);
        }
    }

    public void onEventMainThread(ConnectionCancelEvent event) {
        // Only a cancel for this page's job id clears the favorite state; other jobs' events are
        // ignored.
        if (event.jobId == mJobId) {
            setupFavorite(false);
        }
    }

    public void onEventMainThread(JobDetailRefreshEvent event) {
        // Reloads through the presenter without touching mNeedRefresh and without uploading a log.
        if (mPresenter != null) {
            mPresenter.init();
        }
    }

    public void onEventMainThread(StartChatSuccessEvent event) {
        if (event == null) {
            return;
        }
        // Only chat starts for job kind 1, this page's kind, switch the ask layout.
        if (event.getJobKind().equals(String.valueOf(1))) {
            setupAskLayoutOnOpenChatSuccess();
        }

    }

    public void onEventMainThread(ChatEvent event) {
        // A completed application broadcasts YINGPIN_SUCCESS with the job id and records the id in
        // the activity's shared applied set. It then switches the bottom bar to the applied label.
        if (event != null && event.already) {
            Intent intent = new Intent("YINGPIN_SUCCESS");
            intent.putExtra("jobId", mJobId);
            getActivity().sendBroadcast(intent);
            JobDetailFragmentActivity.APPLAYED_JOBS.add(mJobId);
            setupBottomLayoutOnApplied("已投递");
        }
    }

    // ---------------------- tlog upload start---------------------
    private void uploadNewTlog() {
        // Sends the page log with the detail model taken from the arguments or the bean.
        TDAnalyticsUtils.addLogRequest("P000010686", jobDetailModel);
    }
    // ---------------------- tlog upload end---------------------

    public void onEventMainThread(UpdateCloseEvent event) {
        try {
            // The cast requires a JobDetailFragmentActivity host; any other host throws, and the
            // exception is printed.
            Global.setCloseBtn((JobDetailFragmentActivity) getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-sends the page-view log each time the fragment becomes visible again.
        if (!hidden)
            TDAnalyticsUtils.addLogRequest("P000017518");
    }

    @Override
    protected LPJobDetailModel getLPJobDetailModel() {
        // Exposes the model read in onCreate to the base fragment.
        return jobDetailModel;
    }

    @Override
    protected JobPageBean getJobPageBean() {
        return jobPageBean;
    }
}
