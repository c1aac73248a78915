/*
 * Shows a paged, pull-to-refreshable list of the user's jobs, with the row adapter and tab code
 * supplied by subclasses. onAttach creates a PositionListPresenter and registers this fragment as
 * its view, so results of list queries (request code 50) and job-open calls (code 51) come back
 * through onSuccess, onDataFail and onFail. Pull-to-refresh, onResume, load-more and status-view
 * taps all go through initData, which advances mCurrentPage and asks the presenter for that page.
 * The results then replace or extend the adapter's rows and switch the StatusView between loading,
 * content, empty, error and no-network states. onCreate and onResume hand their real work to an
 * aspect through CreateClosure and ResumeClosure, which call back the static onCreateBody and
 * onResumeBody.
 */
package com.calrero.recruit.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.CreateJobActivity;
import com.calrero.recruit.activity.EditJobActivity;
import com.calrero.recruit.activity.JobDeliverManagerActivity;
import com.calrero.recruit.activity.JobDetailActivity;
import com.calrero.recruit.adapter.MineJobsBaseAdapter;
import com.calrero.recruit.base.framework.IView;
import com.calrero.recruit.dialog.BaseTwoButtonTitleDialog;
import com.calrero.recruit.net.param.DeletePositionParam;
import com.calrero.recruit.net.param.JobListParam;
import com.calrero.recruit.net.param.OpenHotJobParam;
import com.calrero.recruit.net.result.MineJobsListResult;
import com.calrero.recruit.net.result.OpenHotJobResult;
import com.calrero.recruit.presenter.PositionListPresenter;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.ProductExchangeManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.version.GuideConstantManager;
import com.calrero.recruit.widget.CustomLoadMoreView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.ui.ptr.PtrFrameLayout;
import com.ellaria.ui.ptr.PtrHandler;
import com.ellaria.uicomponent.widget.ptr.LPTenoPullToRefresh;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class MineJobsBaseFragment extends BaseFragmentV2 implements IView<Object, Object, HttpErrorProxy>, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener
{
    /**
     * Set when a pull-to-refresh starts so the list result can close the refresh header; every
     * result callback clears it.
     */
    private boolean isPullRefresh;
    /**当前页码
     */
    private int mCurrentPage = -1;
    /**适配器
     */
    protected MineJobsBaseAdapter mAdapter;
    /**
     * Created in onAttach and released in onDetach; each list, open and refresh request is sent
     * through it.
     */
    protected PositionListPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private LPTenoPullToRefresh mRefreshLayout;
    private StatusView mStatusView;
    /**
     * Passed with every list query; onSuccess sets it false after any page-0 list result, so it
     * can only be true for requests made before that.
     */
    protected boolean mUseCache = false;
    /**
     * Allows a pull only when the list is at its top, then scrolls up, signals the presenter and
     * reloads from page 0.
     */
    PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // canScrollVertically(-1) is false only when no content lies above, i.e. the list is
            // at its top.
            return !mRecyclerView.canScrollVertically(-1);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            mRecyclerView.smoothScrollToPosition(0);
            // Code 48 reaches onSuccess's default branch, so only the list reload below changes
            // what is shown.
            if (mPresenter != null)
                mPresenter.refresh(48);
            // Must be set before refreshData so the list result for this reload finishes the
            // header animation.
            isPullRefresh = true;
            refreshData();
        }
    };
    /**
     *获取分页数据
     */
    private void initData(){
        // Does nothing without a presenter. mCurrentPage starts at -1, so the first call requests
        // page 0; after pages 0 and 1 have loaded, the next call requests page 2. The page number
        // advances even if the request later fails.
        if (mPresenter != null) {
            mCurrentPage ++;
            // The full-screen loading view appears only when no rows are shown, so paging or
            // refreshing over existing rows keeps them visible.
            if (mAdapter.getData().size() == 0)
                mStatusView.showLoading();
            // Code 50 is the case onSuccess uses to apply list results.
            mPresenter.queryJobList(50, new JobListParam(getTabCode(), mCurrentPage), mUseCache);
        }
    }

    /**
     * Fills the status view's empty state with the title and content from GuideConstantManager and
     * a button that opens CreateJobActivity, logging exposure tag "1".
     */
    private void showEmpty() {
        mStatusView.showEmpty();
        mStatusView.addExposureLog("1");
        mStatusView.setTitleTeno(GuideConstantManager.getInstance().getGroutARequirement().title);
        mStatusView.showTitleTeno(true);
        mStatusView.showButtonTeno(true);
        mStatusView.setContentTeno(GuideConstantManager.getInstance().getGroutARequirement().content);
        mStatusView.setImageTeno(R.drawable.recruit_icon_empty_job_teno);
        mStatusView.setButtonTextTeno("去发职位");
        mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                CreateJobActivity.startActivity(getActivity());
            }
        });
    }

    /**
     * Shows the error screen only when the list is empty and page 0 failed; otherwise the rows
     * stay. The retry re-requests the same mCurrentPage without advancing it, so the failed page
     * is asked for again.
     */
    private void showError() {
        if (mAdapter.getData().size() == 0 && mCurrentPage == 0) {
            mStatusView.showError();
            mStatusView.addExposureLog("2");
            mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mStatusView.showLoading();
                    mPresenter.queryJobList(50,
                            new JobListParam(getTabCode(), mCurrentPage),
                            mUseCache);
                }
            });
        }
    }

    /**
     * Same rule and retry as showError, but for transport failures, logging exposure tag "3".
     */
    private void showNoNet() {
        if (mAdapter.getData().size() == 0 && mCurrentPage == 0) {
            mStatusView.showNoNet();
            mStatusView.addExposureLog("3");
            mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mStatusView.showLoading();
                    mPresenter.queryJobList(50,
                            new JobListParam(getTabCode(), mCurrentPage),
                            mUseCache);
                }
            });
        }
    }

    /**
     * NBSFragmentSession begin and end calls bracket the inflation and initView, so both count
     * toward view creation time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.calrero.recruit.fragment.MineJobsBaseFragment", container);
        View view = inflater.inflate(R.layout.recruit_fragment_mine_jobs_base_optimize, container, false);
        initView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.recruit.fragment.MineJobsBaseFragment");
        return view;
    }
    /**
     * getAdapter is called here once per view creation, so each new view gets a fresh adapter from
     * the subclass. The load-more listener needs the RecyclerView to watch its scrolling.
     */
    protected void initView(View view) {
        mRecyclerView = (RecyclerView)view.findViewById(R.id.recycle_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = getAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout = (LPTenoPullToRefresh) view.findViewById(R.id.pull_refresh);
        mRefreshLayout.setPtrHandler(ptrHandler);
        mRefreshLayout.useTenoAnimationHeader();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mStatusView = (StatusView)view.findViewById(R.id.status);
        mStatusView.setLoadingLayout(R.layout.recruit_mine_job_loading);
        // A tap anywhere on the status view calls initData, which always advances the page, so
        // after a failed page 0 (mCurrentPage 0) a tap requests page 1.
        mStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Analytics errors are swallowed so the tap still reaches initData.
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                initData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
    }
    /**
     * Called by the adapter when the user scrolls to the end of the loaded rows; asks for the next
     * page.
     */
    @Override
    public void onLoadMoreRequested() {
        initData();
    }

    /**
     * Resetting to -1 makes initData request page 0, and onSuccess then replaces the rows with
     * setNewData instead of appending.
     */
    public void refreshData() {
        mCurrentPage = -1;
        initData();
    }

    /**
     * Rows flagged canClickToEdit open the editor; others open the detail screen. A null item,
     * such as a position with no row, is ignored.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MineJobsListResult.JobExtendForm item = mAdapter.getItem(position);
        if (item != null) {
            if (item.canClickToEdit) {
                EditJobActivity.startActivity(getActivity(), item.jobId, item.jobKind);
            } else {
                JobDetailActivity.Build().
                        setJobId(item.jobId).
                        setJobKind(item.jobKind).
                        start(getContext());
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Taps that Utils.isFastClick(1000) reports as a repeat are dropped before any screen or
        // dialog opens.
        if (Utils.isFastClick(1000)) return;
        final MineJobsListResult.JobExtendForm item = mAdapter.getItem(position);
        if (item == null) return;
        if (view.getId() == R.id.other_info_parent_layout) {
            JobDeliverManagerActivity.startActivity(getContext(), item.jobName, item.jobId, item.jobKind);
        } else if (view.getId() == R.id.close) {
            // Deletion runs only from the dialog's right button; item and position are captured
            // final so the dialog's callback can use them after this method returns.
            new BaseTwoButtonTitleDialog(getActivity()).
                    setTitleStr("温馨提示").
                    setContent("确定删除该职位吗？").
                    setLeft("我再想想").
                    setRight("确定").
                    setLeftAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    }).
                    setRightAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog) {
                            dialog.dismiss();
                            deletePosition(item, position);
                        }
                    }).
                    show();
        } else if (view.getId() == R.id.refresh) {
            new ProductExchangeManager(getActivity())
                    .setJobId(item.jobId)
                    .setJobKind(item.jobKind)
                    .refreshBeforeCheck();
        } else if (view.getId() == R.id.position_action) {
            // Jobs with status code "09" are opened through the presenter (code 51); every other
            // status goes to the edit screen.
            if ("09".equals(item.appJobStatusCode)) {
                if (mPresenter != null) {
                    mPresenter.openJob(51, item.jobId, item.jobKind);
                }
            } else {
                EditJobActivity.startActivity(getActivity(), item.jobId, item.jobKind);
            }
        }
    }

    /**
     * Sends the removal request for the job's id and kind. Only success is handled: it toasts,
     * removes the row at the index captured when the dialog opened, and triggers presenter refresh
     * code 48.
     */
    private void deletePosition(MineJobsListResult.JobExtendForm position, final int index) {
        new ENet<BaseResult>(getContext()).
                url("/api/com.calrero.job.zzapp.remove-job").
                param(new DeletePositionParam(position.jobId,position.jobKind)).
                doRequest(new INet.RequestCallBack<BaseResult>() {

                    @Override
                    public void onSuccess(BaseResult result) {
                        LPToast.normal(getResources().getString(R.string.recruit_delete_position));
                        mAdapter.remove(index);
                        if (mPresenter != null) {
                            mPresenter.refresh(48);
                        }
                    }
                });

    }

    /**
     * Branches on the request code given when the call was made. For list results (50) it closes
     * any pull animation, shows content and ends the load-more spinner before applying data; a
     * response of another type changes no rows.
     */
    @Override
    public void onSuccess(int what, Object request, Object response) {
        switch (what) {
            case 50:
                if (isPullRefresh) {
                    mRefreshLayout.refreshComplete("已完成刷新");
                }
                mStatusView.showContent();
                mAdapter.loadMoreComplete();
                if (response instanceof MineJobsListResult) {
                    MineJobsListResult.Data data = ((MineJobsListResult) response).data;
                    if (data != null) {
                        // Page 0 replaces all rows, e.g. after refreshData or onResume; later
                        // pages append. With hasNextPage false, loadMoreEnd(true) stops further
                        // load-more requests. An empty list after merging shows the empty state.
                        if (mCurrentPage == 0) {
                            mUseCache = false;
                            mAdapter.setNewData(data.jobList);
                        } else {
                            mAdapter.addData(data.jobList);
                        }
                        if (!data.hasNextPage) {
                            mAdapter.loadMoreEnd(true);
                        }
                        if (mAdapter.getData().size() == 0) {
                            showEmpty();
                        }
                    } else {
                        // A null data block counts as a failure, but showError shows its screen
                        // only on an empty page 0.
                        showError();
                    }
                }
                break;
            case 51:
                if (response instanceof OpenHotJobResult) {
                    OpenHotJobResult.Data data = ((OpenHotJobResult) response).data;
                    // Defaults of 0 and "" are used when no request param came back; otherwise the
                    // id and kind come from the OpenHotJobParam sent in openJob.
                    long jobId = 0;
                    String jobKind = "";
                    if (request != null) {
                        jobId = ((OpenHotJobParam) request).jobId;
                        jobKind = ((OpenHotJobParam) request).jobKind;
                    }
                    // openStatus "1" means the open went through and triggers presenter refresh
                    // code 52; any other status or null data sends the user to the hot-job web
                    // page for that job.
                    if ((data != null) && ("1".equals(data.openStatus))) {
                        if (mPresenter != null) {
                            mPresenter.refresh(52);
                        }
                    } else {
                        IntentUtil.openHotJobH5(getActivity(), jobId, jobKind, "R000312749", false);
                    }
                }
                break;
            default:
                break;
        }
        // Cleared for every request code so a finished refresh does not close the header on a
        // later result.
        isPullRefresh = false;
    }

    /**
     * Handles a response the presenter reports as failed: it restores content, ends the load-more
     * spinner, and shows the error screen only on an empty page 0.
     */
    @Override
    public void onDataFail(int what, Object request, Object response) {
        mStatusView.showContent();
        mAdapter.loadMoreComplete();
        showError();
        isPullRefresh = false;
    }

    /**
     * Handles a request that failed before any response arrived: it marks load-more as failed and
     * shows the no-network screen only on an empty page 0.
     */
    @Override
    public void onFail(int what, Object request, HttpErrorProxy error) {
        mAdapter.loadMoreFail();
        showNoNet();
        isPullRefresh = false;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters this fragment so later presenter results are no longer delivered to it.
        mPresenter.dropView();
    }

    /**
     * Called once per initView; the returned adapter holds all rows shown by this fragment.
     */
    protected abstract MineJobsBaseAdapter getAdapter();

    /**
     * Sent in every JobListParam to choose which list the server returns.
     */
    protected abstract String getTabCode();

    /**
     * Filled by preClinit from the static initializer, before any instance exists; each describes
     * the onResume or onCreate signature used to build join points.
     */
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart  onCreateStaticPart =  null;
    private static void preClinit() {
        Factory factory = new Factory("MineJobsBaseFragment.java", MineJobsBaseFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calrero.recruit.fragment.MineJobsBaseFragment", "", "", "", "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.fragment.MineJobsBaseFragment", "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * Holds onCreate's real work: trace start, the superclass onCreate, then session end. It is
     * reached only when the aspect runs CreateClosure.
     */
    static final void onCreateBody(MineJobsBaseFragment mineJobsBaseFragment, Bundle arg0, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(mineJobsBaseFragment.getClass().getName());
            // Goes through a private helper because a static method cannot call super directly.
            mineJobsBaseFragment.super$onCreate(arg0);
        NBSFragmentSession.fragmentOnCreateEnd(mineJobsBaseFragment.getClass().getName());
    }

    @Override
    public void onCreate(Bundle arg0) {
        // Packs this fragment, the Bundle and the join point in the order CreateClosure.run reads
        // them, state[0] to state[2].
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, arg0);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] objArr = new Object[]{this, arg0, joinPoint};
        // The superclass onCreate runs only if the aspect invokes this closure.
        aop.onPageCollectionCreateTimesV4(new CreateClosure(objArr).linkClosureAndJoinPoint(69648));
    }
    public NBSTraceUnit _nbs_trace;

    /**
     * Each resume reloads the list from page 0 after the superclass onResume, so changes made in
     * other screens show up on return.
     */
    static final void onResumeBody(MineJobsBaseFragment mineJobsBaseFragment, JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(mineJobsBaseFragment.getClass().getName(), "com.calrero.recruit.fragment.MineJobsBaseFragment");
        mineJobsBaseFragment.super$onResume();
        mineJobsBaseFragment.refreshData();
        NBSFragmentSession.fragmentSessionResumeEnd(mineJobsBaseFragment.getClass().getName(), "com.calrero.recruit.fragment.MineJobsBaseFragment");
    }

    @Override
    public void onResume() {
            // State order must match ResumeClosure.run: fragment at index 0, join point at 1.
            JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] objArr = new Object[]{this, joinPoint};
        aop.onPageCollectionResumeV4(new ResumeClosure(objArr).linkClosureAndJoinPoint(69648));
    }

    /**
     * Lets the static body methods reach the superclass implementation through an instance.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new presenter is made on every attach, so one exists before onCreate and onResume
        // request data.
        mPresenter = new PositionListPresenter();
        mPresenter.takeView(this);
    }

    static {
        // Runs once at class load, so the static parts are set before any onCreate or onResume
        // builds a join point.
        preClinit();
    }
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }
    @Override
    public void onStart() {
        // Session start and end calls bracket super.onStart so its duration is recorded for this
        // fragment class.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.recruit.fragment.MineJobsBaseFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.recruit.fragment.MineJobsBaseFragment");
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports visibility changes to the session before the superclass applies them.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }


}
