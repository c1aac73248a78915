/*
 * Shows a job detail screen built on a paging view pager whose pages come from a shared JobsModel
 * entry named by jobsRequestKey. On creation it either reuses an existing entry named by the
 * "JOB_DATA_KEY" extra, or builds a one-job JobPageBean from separate extras and stores it, then
 * moves the pager to that job's index. It asks for more pages by posting KEY_JOB_REQUEST with its
 * key on EventBus, and refreshes the adapter when a KEY_JOB_RESPONSE with the same key comes back.
 * The presenter reports loaded details through onStudentJobDetail, which puts a fragment into
 * fl_container. EventBus registration in onCreate is undone in onDestroy, which also removes the
 * JobsModel entry.
 */
package com.calrero.apply.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.calrero.apply.BaseActivity;
import com.calrero.apply.BaseFragment;
import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.adapter.LPJobDetailFragmentAdapter;
import com.calrero.apply.event.ScreenShotEvent;
import com.calrero.apply.fragment.jobdetail.StudentATSPositionDetailFragment;
import com.calrero.apply.fragment.jobdetail.StudentLPTPositionDetailFragment;
import com.calrero.apply.inter.presenter.JobDetailActivityPresenter;
import com.calrero.apply.inter.view.IJobDetailView;
import com.calrero.apply.model.Position;
import com.calrero.apply.student.bean.StudentPositionDetailBean;
import com.calrero.apply.student.net.param.StudentPositionDetailParam;
import com.calrero.apply.util.IntentUtil;
import com.calrero.apply.util.ScreenShotShareFactory;
import com.calrero.apply.widget.LPFlexibleViewPager;
import com.calrero.apply.widget.noteview.NetNoteLayoutImpl;
import com.calrero.base.bean.JobPageBean;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;
import com.calrero.base.mvp.model.JobsModel;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.widget.LPGuideLayout;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 职位详情
 */
public class JobDetailFragmentActivity extends BaseActivity implements ViewPager.OnPageChangeListener, IJobDetailView, NetNoteLayoutImpl.OnNetNoteViewClickListener {

    /**
     * Static, so one list is shared by every instance of this activity and lives as long as the
     * class stays loaded.
     */
    public static List<Long> APPLAYED_JOBS = new ArrayList<Long>();

    private long jobId;   //职位ID
    /**
     * Chooses the detail fragment in onStudentJobDetail: "6" and "7" are handled, and any other
     * value shows the load error view.
     */
    private String jobKind;
    private String headId;
    private String ckId;
    /**
     * Read from "card_type" and left at 0 when that extra is absent.
     */
    public int cardType;
    /**
     * 从主推荐进来
     */
    private boolean isFromMainRecommend;
    /**
     * Copied into JobPageBean.need_count, but only on the separate-extras path of initFragment.
     */
    private boolean needCount;
    /**
     * Read from the "deliver_dialog" extra and false when absent.
     */
    public boolean isShowDeliverView;

    /**
     * Switches between the content, load error and no-network views; its retry clicks call back
     * into onNoNetClick and onLoadErrorClick.
     */
    private NetNoteLayoutImpl netNoteLayout;
    private TextView mTitle;
    public boolean isShowClose;
    /**
     * Created in initData with this activity as its view, so its results come back through
     * onStudentJobDetail, onLoadJobDetailFail and showNoNetwork.
     */
    private JobDetailActivityPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        setContentView(R.layout.activity_jobdetail_fragment);
        super.onCreate(savedInstanceState);

        showNoStatus();
        StatusBarCompat.setLightStatusBar(getWindow(), true);

        // initFragment needs the pager and adapter that initView creates, so these calls must stay
        // in this order.
        initView();
        initViewPage();
        initData();
        initFragment();

        EventBus.getDefault().register(this);

        BaseUtils.setEnterJobDetailActivity(true);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Looks up the title bar and pager views and sets the adapter on the pager before initFragment
     * adds any data to it; an offscreen limit of 1 keeps one page on each side of the current one
     * alive.
     */
    private void initView() {
        //titleBar init
        netNoteLayout = (NetNoteLayoutImpl) findViewById(R.id.net_note_layout);
        netNoteLayout.setClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mShare = findViewById(R.id.share);
        mReport = findViewById(R.id.report);
        mCollect = (ImageView) findViewById(R.id.collect);
        rootView = (RelativeLayout) findViewById(R.id.root_view);


        mViewPager = (LPFlexibleViewPager) findViewById(R.id.view_pager);
        mFragmentAdapter = new LPJobDetailFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mFragmentAdapter);
        mNoMore = findViewById(R.id.no_more_hint);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // An exception from the analytics hook is swallowed so that finish() still
                    // runs.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initViewPage() {

    }

    private void initData() {
        // Must exist before any retry click, because loadStudentJobInfo calls the presenter
        // directly.
        presenter = new JobDetailActivityPresenter(this);
    }

    /**
     * Takes one of two paths: reuse a JobsModel entry that already exists, or build a new
     * single-job entry from the extras. Any exception is printed and swallowed, which can leave
     * the pager empty.
     */
    private void initFragment() {
        try {
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {

                if (bundle.containsKey("JOB_DATA_KEY")) {
                    jobsRequestKey = bundle.getString("JOB_DATA_KEY");
                    // If the key is not in JobsModel, nothing is added; jobsRequestKey stays set,
                    // so onDestroy still calls JobsModel.remove on it.
                    if (JobsModel.hasKey(jobsRequestKey)) {
                        mFragmentAdapter.addNewData(jobsRequestKey);
                        JobPageBean mJobPageBean = JobsModel.get(jobsRequestKey);
                        // The adapter finds the page that matches the entry's jobId and jobKind,
                        // and that page is saved as the entry's firstIndex.
                        int index =
                                mFragmentAdapter.getIndex(
                                        JobsModel.get(jobsRequestKey).jobId,
                                        JobsModel.get(jobsRequestKey).jobKind);

                        mJobPageBean.firstIndex = index;
                        // Cached copy of the entry's status; showGuide5 reads this copy, while
                        // onPageSelected reads the live value from JobsModel.
                        status = JobsModel.get(jobsRequestKey).status;
                        mViewPager.setCurrentItem(index);
                        // Starting on the last loaded job at index 0 with status 1 means no page
                        // change will come to trigger the prefetch in onPageSelected, so the next
                        // page is requested here at once.
                        if (JobsModel.get(jobsRequestKey).jobs.size() - 1 == index && index == 0 && JobsModel.get(jobsRequestKey).status == 1
                        ) {
                            //加一页,获取下一页内容
                            EventBus.getDefault().post(new BaseEvent(JobsModel.KEY_JOB_REQUEST, jobsRequestKey));
                        }
                    }
                } else {
                    bundle.getInt("position", 0);
                    String referer = bundle.getString("referer");
                    isFromMainRecommend = bundle.getBoolean("from_main_recommend", false);
                    needCount = bundle.getBoolean("need_count", false);
                    // Bundle.getLong returns 0 when the key is missing or holds a different type.
                    jobId = bundle.getLong("job_id");
                    // job_id 可能以 int 传入
                    if (jobId <= 0) {
                        // Logged every time jobId is not positive, before retrying as an int.
                        // Example: an extra put as int 12345 gives 0 from getLong, is logged, and
                        // then getInt gives 12345.
                        sendIdCode();
                        jobId = bundle.getInt("job_id");
                    }
                    String jobTitle = bundle.getString("job_title");
                    jobKind = bundle.getString("job_kind");
                    isShowDeliverView = bundle.getBoolean("deliver_dialog");

                    headId = bundle.getString("headId", "");
                    ckId = bundle.getString("ckId", "");
                    cardType = bundle.getInt("card_type");
                    jobDetailModel = (LPJobDetailModel) bundle.getSerializable("detailTlog");
                    String sfrom = bundle.getString("sfrom", "");
                    // When no Position is passed, a minimal one is built from the id, kind, title
                    // and sfrom extras so the adapter still has one item.
                    Position position = (Position) bundle.getSerializable("position_bean");
                    if (position == null) {
                        position = new Position();
                        position.job_id = jobId;
                        position.job_kind = jobKind;
                        position.title = jobTitle;
                        position.sfrom = sfrom;
                    }

                    //未传tlog信息时新建
                    if (jobDetailModel == null) {
                        jobDetailModel = new LPJobDetailModel();
                    }

                    // Overwrites the id and kind of any tlog model that was passed in, so it
                    // always matches the extras.
                    jobDetailModel.job_id = jobId;
                    jobDetailModel.job_kind = jobKind;
                    JobPageBean mJobPageBean = new JobPageBean();
                    mJobPageBean.jobs = new ArrayList<>();
                    mJobPageBean.jobs.add(position);
                    mJobPageBean.jobId = jobId;
                    mJobPageBean.jobKind = jobKind;

                    mJobPageBean.referer = referer;
                    // A status of 0 makes onPageSelected skip page requests; with only this one
                    // job, index 0 is also the last page.
                    status = 0;
                    mJobPageBean.status = 0;
                    mJobPageBean.sfrom = sfrom;
                    /*主推荐头*/
                    mJobPageBean.head_id = headId;
                    mJobPageBean.ck_id = ckId;
                    if (jobDetailModel != null) {
                        mJobPageBean.cur_page = jobDetailModel.cur_page;
                        mJobPageBean.page_size = jobDetailModel.page_size;
                        mJobPageBean.as_from = jobDetailModel.as_from;
                        mJobPageBean.bs_data = jobDetailModel.bs_data;
                        mJobPageBean.live_id = jobDetailModel.live_id;
                    }
                    mJobPageBean.need_count = needCount;
                    mJobPageBean.from_main_recommend = isFromMainRecommend;
                    mJobPageBean.firstIndex = 0;


                    // put returns the key under which the bean is stored; this activity then owns
                    // that entry and removes it in onDestroy.
                    jobsRequestKey = JobsModel.put(mJobPageBean);
                    mFragmentAdapter.addNewData(jobsRequestKey);
                    int index =
                            mFragmentAdapter.getIndex(
                                    JobsModel.get(jobsRequestKey).jobId,
                                    JobsModel.get(jobsRequestKey).jobKind);
                    mViewPager.setCurrentItem(index);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 引导图
     */
    public void setGuide(int guide) {
        // Maps guide numbers 1 to 5 to guide keys; any other number does nothing.
        switch (guide) {
            case 1:
                showGuide("job_apply_a");
                break;
            case 2:
                showGuide("job_apply_b");
                break;
            case 3:
                showGuide("job_label");
                break;
            case 4:
                showGuide("job_lens");
                break;
            case 5:
                showGuide("job_apply_c");
                break;
        }
    }

    /**
     * Holds only the newest guide layout; it is the one onDestroy stops.
     */
    private LPGuideLayout lpGuideLayout;

    private void showGuide(String key) {
        // Each call adds a new guide layout on top of rootView.
        lpGuideLayout = new LPGuideLayout(this);
        rootView.addView(lpGuideLayout);
        lpGuideLayout.setGuideParam(key);
    }


    /**
     * 发送该ID是问题
     */
    private void sendIdCode() {
        // Sends an analytics event with a fixed id; any exception from the logger is printed and
        // ignored.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("id", "职位ID有问题");
            TDAnalyticsUtils.addLogRequest("P000015337", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStudentJobDetail(final StudentPositionDetailBean bean) {
        // Each fragment gets the loaded bean and the tlog model before it is attached.
        switch (jobKind) {
            case "6":
                netNoteLayout.showContentView();
                StudentLPTPositionDetailFragment lptPositionDetailFragment = new StudentLPTPositionDetailFragment();
                lptPositionDetailFragment.initDetailBean(bean);
                lptPositionDetailFragment.initLPJobDetailModel(jobDetailModel);
                loadFragment(lptPositionDetailFragment);
                break;
            case "7":
                netNoteLayout.showContentView();
                StudentATSPositionDetailFragment atsPositionDetailFragment = new StudentATSPositionDetailFragment();
                atsPositionDetailFragment.initDetailBean(bean);
                atsPositionDetailFragment.initLPJobDetailModel(jobDetailModel);
                loadFragment(atsPositionDetailFragment);
                break;
            default:
                // Kinds other than "6" and "7" have no detail fragment, so the error view is shown
                // and the title bar buttons are hidden.
                loadErrorView();
                break;
        }
    }

    @Override
    public void onLoadJobDetailFail() {
        netNoteLayout.showLoadErrorView();
        loadErrorView();
    }

    @Override
    public void showNoNetwork() {
        loadNoNetView();
    }

    @Override
    public void onNoDataClick(View view) {

    }

    @Override
    public void onNoNetClick(View view) {
        // Reloads with the current jobId and jobKind through the presenter.
        loadStudentJobInfo();
    }

    @Override
    public void onLoadErrorClick(View view) {
        loadStudentJobInfo();
    }

    /**
     * Returns without doing anything once the fragment manager is destroyed, for example when a
     * detail result arrives after the activity is gone; otherwise replace swaps out whatever
     * fragment fl_container holds.
     */
    public void loadFragment(BaseFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_container, fragment);
        transaction.commit();
    }


    private void loadStudentJobInfo() {
        StudentPositionDetailParam param = new StudentPositionDetailParam();
        param.jobId = jobId;
        param.jobKind = jobKind;
        presenter.loadStudentPositionDetail(param);
    }

    private void loadErrorView() {
        hideTitleBarRightBtn();
        netNoteLayout.showLoadErrorView();
    }

    private void loadNoNetView() {
        hideTitleBarRightBtn();
        netNoteLayout.showNoNetView();
    }

    /**
     * Public so the detail fragments can call it; the error and no-network paths use it to hide
     * share, collect and report.
     */
    public void hideTitleBarRightBtn() {
        mShare.setVisibility(View.GONE);
        mCollect.setVisibility(View.GONE);
        mReport.setVisibility(View.GONE);
    }

    /**
     * These getters give the hosted detail fragments access to the title bar views, which belong
     * to this activity's layout.
     */
    public TextView getTitleView() {
        return mTitle;
    }

    public View getShareView() {
        return mShare;
    }

    public View getReportView() {
        return mReport;
    }

    public ImageView getCollectView() {
        return mCollect;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only adds monitoring; key handling is left to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // All the cleanup steps share one try block, so an exception in an earlier step skips the
        // later ones; super.onDestroy runs in every case.
        try {
            EventBus.getDefault().unregister(JobDetailFragmentActivity.this);
            if (lpGuideLayout != null) {
                lpGuideLayout.stop();
            }
            Global.countClose();
            // jobsRequestKey starts as "", so nothing is removed when initFragment never set a
            // key.
            if (!TextUtils.isEmpty(jobsRequestKey)) {
                JobsModel.remove(jobsRequestKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Responses are matched by comparing the key as a string ("" + value), so an update posted for
     * another detail screen's entry is ignored here. The "show_guide" events choose between guide
     * 3 and guide 5 by their value.
     */
    public void onEventMainThread(BaseEvent event) {
        if (JobsModel.KEY_JOB_RESPONSE.equals(event.getKey()) && TextUtils.equals(jobsRequestKey, "" + event.getValue())) {
            mFragmentAdapter.notifyDataSetChanged();

        } else if (BaseUtils.equals("show_guide", event.getKey())) {
            if (BaseUtils.equals("job_lens", "" + event.getValue())) {
                showGuide3();

            } else if (BaseUtils.equals("job_apply_c", "" + event.getValue())) {
                showGuide5();
            }
        }
    }

    public void onEventMainThread(ScreenShotEvent event) {
        // Only the top activity reacts, so instances lower in the stack do not also open the share
        // view; the share uses the bean of the page currently shown.
        Activity activity = LPActivityStackManager.getInstance().getTopActivity();
        if (activity == this) {
            JobPageBean mJobPageBean = getCurrentJobBean();
            ScreenShotShareFactory.create((AppCompatActivity) activity).setJobBean(mJobPageBean).showShare(event.getScreenShotInfo());
        }
    }


    private void showGuide3() {
        // The flag key is the user id with a suffix, so the guide shows once per user. With a user
        // id of 42 the key is "42show_guide". The flag is saved before the guide is shown.
        if (!SPUtils.getBoolean(UserInfoStore.getUserId() + "show_guide")) {
            SPUtils.put(UserInfoStore.getUserId() + "show_guide", true);
            setGuide(3);
        }
    }

    private void showGuide5() {
        // Uses the cached status, so this returns early for a single-job entry built from extras
        // and for a reused entry whose status was 0 at start.
        if (status == 0) {
            return;
        }
        if (!SPUtils.getBoolean(UserInfoStore.getUserId() + "job_apply_c")) {
            SPUtils.put(UserInfoStore.getUserId() + "job_apply_c", true);
            setGuide(5);
        }
    }

    /**
     * These overloads fill in a null tlog model and false for share. None of them adds
     * "JOB_DATA_KEY", so the new activity takes the separate-extras path.
     */
    public static void startSingleActivity(Activity activity, long jobId, String jobKind) {
        startSingleActivity(activity, jobId, jobKind, null);
    }

    public static void startSingleActivity(Activity activity, long jobId, String jobKind, LPJobDetailModel detailTlog) {
        startSingleActivity(activity, jobId, jobKind, detailTlog, false);
    }

    public static void startSingleActivity(Activity activity, long jobId, String jobKind, LPJobDetailModel detailTlog, boolean isShowShare) {
        Intent intent = new Intent(activity, JobDetailFragmentActivity.class);
        intent.putExtra("job_id", jobId);
        intent.putExtra("job_kind", jobKind);
        // The referer is fixed to "USER_INDEX" in this overload, while the next overload takes it
        // from the caller.
        intent.putExtra("referer", "USER_INDEX");
        intent.putExtra("detailTlog", detailTlog);
        intent.putExtra("SHOW_SHARE", isShowShare);
        activity.startActivity(intent);
        IntentUtil.openActivityAnim(activity);
    }

    public static void startSingleActivity(Activity activity, long jobId, String jobKind, LPJobDetailModel detailTlog, String referer) {
        Intent intent = new Intent(activity, JobDetailFragmentActivity.class);
        intent.putExtra("job_id", jobId);
        intent.putExtra("job_kind", jobKind);
        intent.putExtra("referer", referer);
        intent.putExtra("detailTlog", detailTlog);
        activity.startActivity(intent);
        IntentUtil.openActivityAnim(activity);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * With a nonzero status, more pages are requested when exactly three remain counting the
     * current one, or when the last page is reached. Example: with 10 items, position 7 gives 10 -
     * 7 = 3 and sends a request, and position 9 matches the last-page test and sends one too. With
     * status 0, the last page lets the pager move right and shows the no-more hint; other pages
     * hide it.
     */
    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);

        // Reads the live status from the entry, so it reflects pages that were loaded after
        // creation.
        if (JobsModel.get(jobsRequestKey).status != 0) {
            mViewPager.requestMoveRight(false);

            if (mFragmentAdapter.getCount() > 3 && mFragmentAdapter.getCount() - position == 3) {
                //加一页,获取下一页内容
                EventBus.getDefault().post(new BaseEvent(JobsModel.KEY_JOB_REQUEST, jobsRequestKey));
            } else if (position + 1 == mFragmentAdapter.getCount()) {
                //加一页,获取下一页内容
                EventBus.getDefault().post(new BaseEvent(JobsModel.KEY_JOB_REQUEST, jobsRequestKey));
            }
        } else if (mFragmentAdapter.getCount() - 1 == mViewPager.getCurrentItem()) {
            mViewPager.requestMoveRight(true);
            mNoMore.setVisibility(View.VISIBLE);
        } else {
            mViewPager.requestMoveRight(false);
            mNoMore.setVisibility(View.GONE);
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    /**
     * Returns the data behind the current page, or null before the adapter and pager exist.
     */
    public JobPageBean getCurrentJobBean() {
        if (null != mFragmentAdapter && null != mViewPager) {
            return mFragmentAdapter.getItemData(mViewPager.getCurrentItem());
        }
        return null;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Starts empty and is set once in initFragment; it names the JobsModel entry that this
     * activity owns.
     */
    private String jobsRequestKey = "";
    private View mShare;
    private View mReport;
    private ImageView mCollect;
    private View mNoMore;
    private LPFlexibleViewPager mViewPager;
    private LPJobDetailFragmentAdapter mFragmentAdapter;
    private RelativeLayout rootView;

    /**
     * Assigned only in initFragment, so later paging responses do not change it.
     */
    private int status;

    /**
     * The tlog model passed to each detail fragment; it is set only on the separate-extras path
     * and stays null when an existing entry is reused.
     */
    private LPJobDetailModel jobDetailModel;

    @Override
    public void onRestart() {
        // These lifecycle overrides only wrap the superclass call in monitoring begin and end
        // calls.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();


    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    public void onStart() {
        // The state monitor is told about the start before the superclass runs, and about the stop
        // in onStop before the superclass runs there as well.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
