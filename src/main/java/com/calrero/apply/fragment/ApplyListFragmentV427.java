/*
 * Shows a paged, pull-to-refresh list of application records for the code passed in the fragment
 * arguments, acting as the view half of ApplyListPresenterV427. initView wires the status layout,
 * pull container, list and adapter; initParam reads arguments and builds the presenter and the
 * shared request param; initData fires the first refresh and sets up the status views. The
 * presenter answers through applyListResult, fail, showNoNetwork and deleteData. applyListResult
 * replaces the list on the first page and appends on later ones, keeping load-more enabled while
 * the server reports further pages. onDestroy and onResume hand closures to FragmentCreateTimeAop
 * instead of calling the superclass directly.
 */
package com.calrero.apply.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.apply.R;
import com.calrero.apply.activity.ApplyListDetailsActivity;
import com.calrero.apply.activity.SearchResultActivity;
import com.calrero.apply.adapter.ApplyListAdapterV427;
import com.calrero.apply.inter.presenter.ApplyListPresenterV427;
import com.calrero.apply.inter.view.IApplyListViewV427;
import com.calrero.apply.listener.OnDialogListener;
import com.calrero.apply.model.ApplyListForm;
import com.calrero.apply.net.param.ApplyListParam;
import com.calrero.apply.net.result.ApplyListResult;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.widget.ApplyListNoDataView;
import com.calrero.apply.widget.adapter.BaseQuickAdapter;
import com.calrero.base.fragment.BaseFragment;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.statusview.config.IDefaultReloadListener;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;
import com.ellaria.ui.ptr.PtrFrameLayout;
import com.ellaria.ui.ptr.PtrHandler;
import com.ellaria.uicomponent.widget.ptr.LPTenoPullToRefresh;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ApplyListFragmentV427 extends BaseFragment implements  IApplyListViewV427{

    private static JoinPoint.StaticPart onDestroyStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    /**
     * Job to scroll to once the first page arrives; 0 means no target, and it is reset to 0 after
     * one use.
     */
    private long jobID = 0L;
    private ApplyListPresenterV427 mPresenter;
    private String code;
    private RecyclerView recyclerView;
    private LPStatusFrameLayout lpStatusViewParent;
    private ApplyListAdapterV427 mAdapter;
    /**
     * One param object is shared by refresh and load-more, so its currentPage decides whether a
     * result replaces or extends the list.
     */
    private ApplyListParam param;
    private LPTenoPullToRefresh mPull;





    /**
     * Reload actions of the status layout: no-network and error views retry the refresh, while the
     * no-data view leaves for the search screen instead.
     */
    IDefaultReloadListener IDListener = new IDefaultReloadListener() {
        @Override
        public void onNoNetReload(View v) {
            toRefresh();
        }

        @Override
        public void onNoDataReload(View v) {
            SearchResultActivity.startActivity(getActivity()); //找工作
        }

        @Override
        public void onErrorReload(View v) {
            toRefresh();
        }
    };


    PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            toRefresh();
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // A pull may start only when the list cannot scroll further up, that is, when it is
            // already at the top.
            return  !recyclerView.canScrollVertically(-1);
        }
    };

    static {
        initStaticParts();
    }

    // 页面采集切面的连接点
    private static void initStaticParts() {
        // Builds the join-point descriptions for onDestroy and onResume once, in the static
        // initializer, before any instance exists.
        Factory factory = new Factory("ApplyListFragmentV427.java", ApplyListFragmentV427.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.calrero.apply.fragment.ApplyListFragmentV427", "", "", "",
                "void"), 265);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.apply.fragment.ApplyListFragmentV427", "", "", "",
                "void"), 270);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.apply_fragment_record;
    }

    @Override
    protected void initView(Bundle arg0) {
        lpStatusViewParent = findViewById(R.id.lp_status_view_parent);
        mPull = findViewById(R.id.pull_parent);
        mPull.useTenoAnimationHeader();
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ApplyListAdapterV427();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes the adapter's data list, and each element is cast to
                // ApplyListForm for the details screen.
                ApplyListDetailsActivity.intentApplyListDetailsActivity(getActivity(), (ApplyListForm) mAdapter.getData().get(position));
            }
        });

        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The long-click result is passed through, so a false from showDeleteDialog leaves
                // the long click unconsumed.
                return showDeleteDialog(position);
            }
        });


        View footer = View.inflate(getContext(), R.layout.app_main_list_empty_footer, null);
        mAdapter.addFooterView(footer);

        recyclerView.setAdapter(mAdapter);
        mPull.setPtrHandler(ptrHandler);

    }



    @Override
    protected void initParam() {
        if(getArguments() != null){
            code = getArguments().getString("code");
            // A missing jobId falls back to 0, which disables the scroll-to-job step in
            // applyListResult.
            jobID = getArguments().getLong("jobId",0L);
        }

        // The presenter is created only once, so a repeated initParam keeps the existing one.
        if (mPresenter == null) {
            mPresenter = new ApplyListPresenterV427(this, getContext());
        }
        // A fresh param is built from the code and the values 0 and 20. toRefresh dereferences
        // both mPresenter and param, so this must run before any refresh.
        param = new ApplyListParam(code,0,20);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

        //拉数据
        toRefresh();

        lpStatusViewParent.setBuilder(new LPStatusFrameLayout.Builder()
                .setNoDataView(new ApplyListNoDataView(code))
                .setReloadListener(IDListener));
    }


    /**
     * 数据显示
     */
    @Override
    public void applyListResult(ApplyListResult applyListResult) {
        // Both the pull header and the load-more footer are stopped on every result, whichever of
        // them started the request.
        mPull.refreshComplete();
        mAdapter.loadMoreComplete();
        if(param.currentPage == 0){
            // An empty first page shows the no-data view and leaves the adapter's previous data
            // untouched.
            if(ListUtils.isEmpty(applyListResult.data.datas)){
                lpStatusViewParent.showNoDataView();
            }else{
                lpStatusViewParent.showContentView();
                mAdapter.setNewData(applyListResult.data.datas);
                if (this.jobID != 0){

                    // Every match scrolls, so the last match wins; for example, jobID 42 found at
                    // indexes 3 and 7 ends at index 7.
                    for (int i =0 ; i < applyListResult.data.datas.size() ;i++){//找到这个职位直接滚过去
                        if (this.jobID == applyListResult.data.datas.get(i).jobId){
                            recyclerView.scrollToPosition(i);
                        }
                    }
                    // Cleared so that later refreshes scroll back to the top instead of to the
                    // job.
                    this.jobID = 0L;
                }else{
                    recyclerView.scrollToPosition(0);
                }
            }
        }else{
            // Later pages are appended without any empty check, so an empty page adds nothing.
            mAdapter.addData(applyListResult.data.datas);
        }
        // isHaveNext 0 ends load-more; any other value reinstalls the load-more listener on each
        // result.
        if(applyListResult.data.isHaveNext == 0) {
            mAdapter.loadMoreEnd(true);
        }else{
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The same shared param is handed over, so the presenter sees the current page
                    // state.
                    mPresenter.loadMoreData(param);
                }
            }, recyclerView);
        }

    }

    /***
     * 数据拉取失败
     */
    @Override
    public void fail() {
        lpStatusViewParent.showErrorView();
    }

    /**
     * 网络问题
     */
    @Override
    public void showNoNetwork() {
        lpStatusViewParent.showNoNetView();
    }

    /**
     * 删除成功，更新UI
     */
    @Override
    public void deleteData(int position) {
        if(mAdapter != null) {
            // deleteData is the presenter's callback after a successful delete, with the position
            // chosen in showDeleteDialog.
            mAdapter.remove(position);
            mAdapter.notifyDataSetChanged();
        }
        // getData holds only the records, not the footer, so removing the last record switches to
        // the no-data view.
        if(mAdapter != null && mAdapter.getData().size() == 0) {
            lpStatusViewParent.showNoDataView();
        }
    }

    /***
     * 刷新数据
     */
    private void toRefresh(){
        mPresenter.toRefresh(param);
    }


    /**
     * 删除数据
     */
    private boolean showDeleteDialog(final int position) {
        // Returns false without a presenter, an activity, data or a valid position. For example,
        // position 5 with 5 items fails the size check, so no dialog is shown.
        if(mPresenter != null&&getActivity()!=null){
            if (mAdapter == null) {
                return false;
            }
            if (ListUtils.isEmpty(mAdapter.getData())) {
                return false;
            }
            if(mAdapter.getData().size()> position) {
                // The item and position are captured now, so the confirm action deletes the record
                // that was long-pressed.
                final ApplyListForm item = (ApplyListForm)mAdapter.getData().get(position);
                LPAlert.showBaseAlert(getActivity(), "您要删除此条记录吗？", getActivity().getString(R.string.cancel), getActivity().getString(R.string.sure), new OnDialogListener() {
                    @Override
                    public void execute() {

                    }
                }, new OnDialogListener() {
                    @Override
                    public void execute() {
                        mPresenter.deleteRecord(item,position);
                    }
                }, true);
                // True marks the long click as consumed once the dialog is shown, before the user
                // answers it.
                return true;
            }
        }
        return false;
    }

    /**
     * Body the destroy closure runs: a static method cannot call super, so it goes through
     * super$onDestroy.
     */
    static final void onDestroyAroundBody(ApplyListFragmentV427 fragment, JoinPoint point) {
        fragment.super$onDestroy();
    }

    // 由页面采集切面包裹执行
    @Override
    public void onDestroy() {
        // The fragment is passed as both this and target of the join point.
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The order must match ApplyListFragmentV427OnDestroyClosure: index 0 is the fragment, index 1 is the join point.
        Object[] state = {this, point};
        // super.onDestroy is not called here directly; it is reached only through
        // onDestroyAroundBody inside the closure.
        aop.onPageCollectionDestroyV4(new ApplyListFragmentV427OnDestroyClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body the resume closure runs, reaching the superclass through super$onResume.
     */
    static final void onResumeAroundBody(ApplyListFragmentV427 fragment, JoinPoint point) {
        fragment.super$onResume();
    }

    // 由页面采集切面包裹执行
    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // Same layout as the destroy state: the fragment first, then the join point.
        Object[] state = {this, point};
        aop.onPageCollectionResumeV4(new ApplyListFragmentV427OnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    public static ApplyListFragmentV427 newInstance(String code){
        // jobId 0 means no job to scroll to after loading.
        return newInstance(code,0L);
    }

    public static ApplyListFragmentV427 newInstance(String code,long jobId){
        ApplyListFragmentV427 fragment = new ApplyListFragmentV427();
        Bundle bundle = new Bundle();
        // The keys "code" and "jobId" must match the ones read in initParam.
        bundle.putString("code", code);
        bundle.putLong("jobId", jobId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Lets the static around-body methods reach the superclass implementation.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onResume() {
        super.onResume();
    }
}
