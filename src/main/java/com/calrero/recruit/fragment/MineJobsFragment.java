/*
 * Shows a three-page pager of job lists under a tab indicator whose titles carry per-tab counts
 * loaded through MineJobsPresenter, plus a banner for rejected jobs. Each resume, and each return
 * from hidden, forces a new count request through RefreshIndicatorNavigatorManager. That manager
 * holds any result until the ViewPager's scroll state is idle and then passes it to updateUI.
 * Successful responses for api codes 48 and 52 are cached per user when the "tabDataCache" test is
 * on, and that cache fills the titles on first initialisation. onCreate, onResume and onDestroy
 * run their bodies through the page-time aspect as closures.
 */
package com.calrero.recruit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.CreateJobActivity;
import com.calrero.recruit.activity.JobAuditFailedActivity;
import com.calrero.recruit.base.framework.IView;
import com.calrero.recruit.event.SelectTab;
import com.calrero.recruit.net.result.JobConfigResult;
import com.calrero.recruit.presenter.MineJobsPresenter;
import com.calrero.recruit.util.GsonUtils;
import com.calrero.recruit.util.TestingManager;
import com.calrero.recruit.util.sp.UserStore;
import com.calrero.recruit.widget.MineJobIndicatorCommonNavigator;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.magicindicator.base.MagicIndicator;
import com.calrero.widget.magicindicator.base.ViewPagerHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MineJobsFragment extends BaseFragmentV2 implements IView<Object, Object, HttpErrorProxy> {

    /**
     * Suffix of the shared-preferences key; the user id is put in front so each signed-in user
     * keeps a separate cached count entry.
     */
    private static final String MINE_JOBS_COUNT_CACHE = "RECRUIT_JOBS_MANAGE_COUNT_CACHE";
    public NBSTraceUnit _nbs_trace;
    private MineJobsPresenter mPresenter;
    private ViewPager mViewPager;
    private MineJobIndicatorCommonNavigator mNavigator;
    private TextView mAuditFailed;
    private MyAdapter mMyAdapter;
    /**
     * Built lazily on the first initData call and kept for the fragment's lifetime, so it stays
     * null until the first resume.
     */
    private RefreshIndicatorNavigatorManager mRefreshIndicatorNavigatorManager;

    // Body of onCreate, run through the page time aspect
    static final void onCreateAroundBody(MineJobsFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        // A static method cannot use super, so the private super$ helper reaches
        // BaseFragmentV2.onCreate.
        fragment.super$onCreate(savedInstanceState);
        EventBus.getDefault().register(fragment);
        fragment.mPresenter = new MineJobsPresenter();
        fragment.mPresenter.takeView(fragment);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.calrero.recruit.fragment.MineJobsFragment", container);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.recruit_fragment_mine_jobs, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.recruit.fragment.MineJobsFragment");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound here, before any onResume, so the updateUI callback can already use
        // mNavigator and mAuditFailed.
        initView(view);
    }

    // Body of onResume, run through the page time aspect
    static final void onResumeAroundBody(MineJobsFragment fragment, JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(), "com.calrero.recruit.fragment.MineJobsFragment");
        fragment.super$onResume();
        // Runs on every resume, so the tab counts are requested again each time the page comes
        // back.
        fragment.initData();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(), "com.calrero.recruit.fragment.MineJobsFragment");
    }

    /**
     * The first call builds the manager and then seeds it from the cache; getCache must come after
     * the assignment because inflateData calls into mRefreshIndicatorNavigatorManager. Every call,
     * first or not, then forces a request.
     */
    private void initData() {
        if (mRefreshIndicatorNavigatorManager == null) {
            mRefreshIndicatorNavigatorManager = new RefreshIndicatorNavigatorManager(new RefreshIndicatorNavigatorOp() {
                @Override
                public void requestData() {
                    // The answer comes back through onSuccess with api code 48, which hands it to
                    // the manager.
                    mPresenter.getAllJob(48);
                }

                @Override
                public void updateUI(JobConfigResult result) {
                    // A null result, such as a failed cache parse, leaves the titles and banner as
                    // they were.
                    if (result == null) {
                        return;
                    }
                    JobConfigResult.Data data = result.data;
                    List<String> list;
                    if (data != null) {
                        list = new ArrayList<>();
                        // 拼接数据，每个标题的右边的数字
                        list.add("招聘中 " + data.publishCnt);
                        list.add("待发布 " + data.waitPublishCnt);
                        list.add("已关闭 " + data.endCnt);
                        mNavigator.setDatas(list);
                        // A null or empty description hides the banner; any text shows it with
                        // that text.
                        if (TextUtils.isEmpty(data.rejectJobDesc)) {
                            mAuditFailed.setVisibility(View.GONE);
                        } else {
                            mAuditFailed.setVisibility(View.VISIBLE);
                            mAuditFailed.setText(data.rejectJobDesc);
                        }
                    }
                }
            });
            getCache();
        }
        // Requests even while the pager scrolls, and drops any pending result, which is older than
        // this request.
        mRefreshIndicatorNavigatorManager.foreRequestData();
    }

    private void saveCache(JobConfigResult result) {
        // Nothing is written unless the "tabDataCache" testing flag is on, so the cache read in
        // getCache stays empty otherwise.
        if (TestingManager.isTesting("tabDataCache")) {
            String jsonCache = NBSGsonInstrumentation.toJson(new Gson(), result);
            SPUtils.put(UserStore.getUserId() + MINE_JOBS_COUNT_CACHE, jsonCache);
        }
    }

    private void inflateData(JobConfigResult result) {
        // The manager decides whether to draw now or wait until scrolling stops.
        mRefreshIndicatorNavigatorManager.setResult(result);
    }

    /**
     * Reads the same per-user key that saveCache writes; an empty string skips parsing, and a null
     * parse result is ignored by updateUI.
     */
    private void getCache() {
        if (TestingManager.isTesting("tabDataCache")) {
            String json = SPUtils.getString(UserStore.getUserId() + MINE_JOBS_COUNT_CACHE);
            if (!TextUtils.isEmpty(json)) {
                inflateData(GsonUtils.jsonToBean(json, JobConfigResult.class));
            }
        }
    }

    private void initView(View view) {
        mViewPager = (ViewPager) findViewById(R.id.body);
        MagicIndicator magicIndicator = view.findViewById(R.id.indicator);
        mNavigator = new MineJobIndicatorCommonNavigator(getContext());
        // The navigator gets the pager so tab taps can switch pages, and ViewPagerHelper forwards
        // page scrolling back to the indicator.
        mNavigator.setViewPager(mViewPager);
        magicIndicator.setNavigator(mNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // The child fragment manager is used because the pages are nested inside this fragment.
        mMyAdapter = new MyAdapter(getChildFragmentManager());

        mViewPager.setAdapter(mMyAdapter
        );
        mAuditFailed = view.findViewById(R.id.audit_failed);
        mAuditFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                startActivity(new Intent(getContext(), JobAuditFailedActivity.class));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.publish_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                CreateJobActivity.startActivity(getActivity());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Reloads the newly selected page's list; getItem returns the instances the
                // adapter created, so the call reaches those pages.
                mMyAdapter.getItem(position).refreshData();
                // If the index changed, the manager flags a count refresh that is sent once
                // scrolling goes idle.
                mRefreshIndicatorNavigatorManager.setNavigatorIndex(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Forwarding the scroll state lets the manager hold count updates while the user
                // drags or the pager settles.
                mRefreshIndicatorNavigatorManager.setNavigatorState(state);
            }
        });
    }

    @Override
    public void onDataFail(int apiCode, Object data, Object requestArguments) {

    }

    @Override
    public void onSuccess(int apiCode, Object data, Object requestArguments) {
        // Both accepted codes expect a JobConfigResult in requestArguments; any other type or code
        // is ignored.
        if (apiCode == 48) {
            if (requestArguments instanceof JobConfigResult) {
                JobConfigResult result = (JobConfigResult) requestArguments;
                saveCache(result);
                inflateData(result);
            }
        } else if (apiCode == 52) {
            if (requestArguments instanceof JobConfigResult) {
                // Code 52 also jumps to the first page before caching and drawing the counts.
                mViewPager.setCurrentItem(0);
                JobConfigResult result = (JobConfigResult) requestArguments;
                saveCache(result);
                inflateData(result);
            }
        }
    }

    @Override
    public void onFail(int apiCode, Object data, HttpErrorProxy error) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view refreshes the counts and the current page's list; the manager may
        // still be null if no resume has run yet.
        if (!hidden) {
            if (mRefreshIndicatorNavigatorManager != null) {
                mRefreshIndicatorNavigatorManager.foreRequestData();
            }
            mMyAdapter.getItem(mViewPager.getCurrentItem()).refreshData();
        }
    }

    // Body of onDestroy, run through the page time aspect
    static final void onDestroyAroundBody(MineJobsFragment fragment, JoinPoint joinPoint) {
        fragment.super$onDestroy();
        EventBus.getDefault().unregister(fragment);
        // Drops the view attached in onCreateAroundBody so presenter callbacks stop reaching this
        // fragment.
        fragment.mPresenter.dropView();
    }

    /**
     * Holds a fixed list of three pages whose indexes 0, 1 and 2 match the title order built in
     * updateUI and the range checked in onEventMainThread.
     */
    private static class MyAdapter extends FragmentPagerAdapter {
        private final List<MineJobsBaseFragment> mFragments = new ArrayList<>();

        MyAdapter(FragmentManager fm) {
            super(fm);
            mFragments.add(new MinePublishedFragment());
            mFragments.add(new MineUnPublishFragment());
            mFragments.add(new MineClosedFragment());
        }

        @Override
        public MineJobsBaseFragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    /**
     * Only indexes within the adapter's count are applied; with three pages a selectTab of 3 or -1
     * is ignored.
     */
    public void onEventMainThread(SelectTab event) {
        if (mMyAdapter.getCount() > event.selectTab && event.selectTab >= 0) {
            mViewPager.setCurrentItem(event.selectTab);
        }
    }

    /**
     * requestData starts a count load; updateUI draws a delivered result.
     */
    public interface RefreshIndicatorNavigatorOp {
        void requestData();

        void updateUI(JobConfigResult result);
    }

    /**
     * Keeps at most one pending result and passes it to updateUI only when the pager is idle, so
     * titles do not change mid-swipe.
     */
    public static class RefreshIndicatorNavigatorManager {

        private final RefreshIndicatorNavigatorOp mOp;
        private JobConfigResult mResult;

        /**
         * Starts at 0, the value of ViewPager.SCROLL_STATE_IDLE, so results set before any scroll
         * event are drawn at once.
         */
        private int mState = 0;

        /**
         * Defaults to 0, the first page, through the one-argument constructor.
         */
        private int mSelectIndex;

        /**
         * Set when the selected page changes; checked when scrolling goes idle to decide whether
         * to request fresh counts.
         */
        private boolean isNeedRefresh;

        public RefreshIndicatorNavigatorManager(@NonNull RefreshIndicatorNavigatorOp op) {
            this(0, op);
        }

        public RefreshIndicatorNavigatorManager(int selectIndex, @NonNull RefreshIndicatorNavigatorOp op) {
            mSelectIndex = selectIndex;
            mOp = op;
        }

        public synchronized void setNavigatorIndex(int index) {
            // Selecting the same page again leaves the refresh flag as it is.
            if (mSelectIndex != index) {
                mSelectIndex = index;
                isNeedRefresh = true;
            }
        }

        /**
         * Example: swiping from page 0 to 1 sets the flag; when the state returns to idle,
         * requestData runs and the pending result is cleared, so the updateUI check below finds
         * null and nothing stale is drawn.
         */
        public synchronized void setNavigatorState(int state) {
            mState = state;
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (mOp == null) return;
                if (isNeedRefresh) {
                    mOp.requestData();
                    mResult = null;
                }
                if (mResult != null) {
                    mOp.updateUI(mResult);
                    mResult = null;
                }
            }
        }

        /**
         * While the state is dragging or settling the result is only stored; a later result
         * replaces an earlier pending one, and the latest is drawn at the next idle state.
         */
        public synchronized void setResult(JobConfigResult result) {
            mResult = result;
            if (mState == ViewPager.SCROLL_STATE_IDLE) {
                mOp.updateUI(mResult);
                mResult = null;
            }
        }

        /**
         * Clears the pending result after requesting so a value that arrived before this request
         * is not drawn later.
         */
        public synchronized void foreRequestData() {
            if (mOp != null) {
                mOp.requestData();
                mResult = null;
            }
        }

    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.recruit.fragment.MineJobsFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.recruit.fragment.MineJobsFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The original body runs inside the page time aspect as a closure. The array order must
        // match what MineJobsFragmentOnCreateClosure reads: fragment, bundle, join point.
        FragmentCreateTimeAop.aspectOf().onPageCollectionCreateTimesV4(new MineJobsFragmentOnCreateClosure(new Object[]{this, savedInstanceState, Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState)}).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        // The array holds the fragment, then the join point, the order
        // MineJobsFragmentOnResumeClosure reads.
        FragmentCreateTimeAop.aspectOf().onPageCollectionResumeV4(new MineJobsFragmentOnResumeClosure(new Object[]{this, Factory.makeJP(onResumeStaticPart, this, this)}).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onDestroy() {
        // The array holds the fragment, then the join point, the order
        // MineJobsFragmentOnDestroyClosure reads.
        FragmentCreateTimeAop.aspectOf().onPageCollectionDestroyV4(new MineJobsFragmentOnDestroyClosure(new Object[]{this, Factory.makeJP(onDestroyStaticPart, this, this)}).linkClosureAndJoinPoint(69648));
    }

    /**
     * These helpers let the static around-body methods call the superclass lifecycle methods.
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

    /**
     * Describe the onCreate, onResume and onDestroy executions for the join points built in those
     * methods; they must be set before any instance calls them.
     */
    private static JoinPoint.StaticPart onCreateStaticPart;

    private static JoinPoint.StaticPart onResumeStaticPart;

    private static JoinPoint.StaticPart onDestroyStaticPart;

    private static void initStaticParts() {
        Factory factory = new Factory("MineJobsFragment.java", MineJobsFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.fragment.MineJobsFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 0);

        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calrero.recruit.fragment.MineJobsFragment", "", "", "", "void"), 0);
        onDestroyStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroy", "com.calrero.recruit.fragment.MineJobsFragment", "", "", "", "void"), 242);

    }

    static {
        // Runs once at class load, before any lifecycle method can build a join point from the
        // static parts.
        initStaticParts();

    }

}
