/*
 * Shows a paged list of system-message resume cards. A presenter fetches pages and calls back
 * loadSuccess, loadFail, noNet or loadMoreEnd. Those callbacks update the adapter, the StatusView
 * and a resume view model that RecruitResumeManager keeps under a per-instance tag. Each accepted
 * page is mirrored into mResumeList so that an item click can open the resume viewer at that
 * position. Views are built after onViewCreated, and every onResume reloads from the start.
 * onCreate, onResume and onDestroy run their bodies through AspectJ closures, so timing and
 * tracing hooks wrap the superclass calls, and subclasses supply the refer value, the title and
 * the end-of-list footer.
 */
package com.calrero.recruit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.adapter.BaseIMSystemListAdapter;
import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.bean.UserCardItemBean;
import com.calrero.recruit.event.NotifyRedPoint;
import com.calrero.recruit.inter.IResumeListOperator;
import com.calrero.recruit.inter.IResumeViewModelHolder;
import com.calrero.recruit.net.param.ResumeDetailParam;
import com.calrero.recruit.net.result.IMSystemListResult;
import com.calrero.recruit.presenter.BaseIMSystemListPresenter;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.RecruitUtils;
import com.calrero.recruit.util.ResumeManager;
import com.calrero.recruit.util.version.GuideConstantManager;
import com.calrero.recruit.view.BaseIMSystemListView;
import com.calrero.recruit.widget.CustomLoadMoreView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.swift.event.EventBus;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements the adapter, presenter-view and resume-model interfaces itself, so one instance is
 * the callback target for the adapter, the presenter and RecruitResumeManager.
 */
public abstract class IMBaseSystemListFragment extends IMBaseSystemListUpFragment implements BaseIMSystemListAdapter.BaseIMSimpleAdapter, IResumeListOperator, IResumeViewModelHolder, BaseIMSystemListView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    public NBSTraceUnit _nbs_trace;
    View contentView;

    private BaseIMSystemListPresenter mPresenter ;
    private StatusView mStatusView;
    private RecyclerView recyclerView;
    protected BaseIMSystemListAdapter mAdapter;
    /**
     * Card copies of the adapter rows; its indexes must match adapter positions because
     * onItemClick passes the clicked position straight through as the resume index.
     */
    private ArrayList<ResumeCardBean> mResumeList = new ArrayList<>();
    /**
     * Tag taken from RecruitResumeManager in the constructor; it names this fragment's view model
     * in every manager call and is released in onDestroyAroundBody.
     */
    private int mResumeViewModelTag;
    View statusBar ;
    View titleBar ;

    static {
        initStaticParts();
    }

    // AspectJ 织入的连接点：onCreate / onResume / onDestroy
    private static void initStaticParts() {
        Factory factory = new Factory("IMBaseSystemListFragment.java", IMBaseSystemListFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.fragment.IMBaseSystemListFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.fragment.IMBaseSystemListFragment", "", "",
                "", "void"), 0);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.calrero.recruit.fragment.IMBaseSystemListFragment", "", "",
                "", "void"), 136);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        // The body runs only when the aspect proceeds through the closure. The array order (this,
        // bundle, join point) must match what IMBaseSystemListFragmentOnCreateClosure unpacks.
        FragmentCreateTimeAop.aspectOf().onPageCollectionCreateTimesV4(new IMBaseSystemListFragmentOnCreateClosure(new Object[]{this, savedInstanceState, joinPoint}).linkClosureAndJoinPoint(69648));
    }
    /**
     * Runs only when the aspect proceeds: the trace starts before super.onCreate and the create
     * session ends after it.
     */
    static final void onCreateAroundBody(IMBaseSystemListFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }
    private static JoinPoint.StaticPart onCreateStaticPart;
    @Override
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop.aspectOf().onPageCollectionResumeV4(new IMBaseSystemListFragmentOnResumeClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }
    /**
     * Reloads after super.onResume, so every return to the fragment, not just the first, discards
     * the loaded pages and fetches again.
     */
    static final void onResumeAroundBody(IMBaseSystemListFragment fragment, JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),"com.calrero.recruit.fragment.IMBaseSystemListFragment");
        fragment.super$onResume();
        fragment.reloadData();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),"com.calrero.recruit.fragment.IMBaseSystemListFragment");
    }
    private static JoinPoint.StaticPart onResumeStaticPart;


    /**
     * Registers this instance as both model holder and data operator for the new tag before any
     * view exists; the presenter reports back through this fragment as its view.
     */
    public IMBaseSystemListFragment(Context context) {
        mPresenter = new BaseIMSystemListPresenter(context, this);
        mResumeViewModelTag = RecruitResumeManager.getInstance().getResumeTag();
        RecruitResumeManager.getInstance().initViewModelByTag(mResumeViewModelTag)
                .setModelHolderByTag(mResumeViewModelTag, this)
                .setDataOperatorByTag(mResumeViewModelTag, this);
    }

    @Override
    public void loadMore() {
        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag, 2);
        mPresenter.loadData();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.calrero.recruit.fragment.IMBaseSystemListFragment",container);
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        contentView = inflater.inflate(R.layout.recruit_activity_base_im_system_list, null);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.calrero.recruit.fragment.IMBaseSystemListFragment");
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        contentView = view ;
        onViewLoaded(view);
    }

    /**
     * initView must run first because it creates mAdapter, statusBar and titleBar; both bars start
     * hidden, and a fixed header view is placed above the rows.
     */
    void onViewLoaded(View view) {
        initView();
        showStatsBar(false);
        showTitleBar(false);
        View topView = View.inflate(getContext(), R.layout.recruit_im_base_system_top_header_deatsnce, null);
        mAdapter.addHeaderView(topView);
    }


    public void showStatsBar(boolean visible) {
        statusBar.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    public void showTitleBar(boolean visible) {
        titleBar.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    private void initData() {
        mStatusView.showLoading();
        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag, 2);
        mPresenter.loadData();
    }

    @Override
    public int modelTag() {
        return mResumeViewModelTag;
    }

    @Override
    public LifecycleOwner modelHolder() {
        return null;
    }

    /**
     * Converts each item into a ResumeCardBean and appends the batch both to mResumeList and to
     * the manager's model, keeping the two in step; null or empty input changes nothing.
     */
    void appendResumeList(List<UserCardItemBean> list){
        if(list!=null&&list.size()>0){
            ArrayList<ResumeCardBean> newList = new ArrayList<>();
            for (UserCardItemBean item : list) {
                ResumeCardBean resumeCardBean = new ResumeCardBean();
                resumeCardBean.refer = getRefer();
                resumeCardBean.userName = item.userName;
                resumeCardBean.param.usercId =  item.userId ;
                resumeCardBean.param.resId =  item.resId ;
                resumeCardBean.param.viewScene =  item.viewScene ;
                // A fresh BsDataForm is created for each card before its job fields are filled.
                resumeCardBean.param.bsData = new ResumeDetailParam.BsDataForm();
                resumeCardBean.param.bsData.jobKind =  item.jobKind ;
                resumeCardBean.param.bsData.jobId =  item.jobId ;
                resumeCardBean.resumeKind = item.resumeKind;
                newList.add(resumeCardBean);
            }
            mResumeList.addAll(newList);
            RecruitResumeManager.getInstance().addAllForResumeViewModelAction(mResumeViewModelTag, newList);
        }
    }

    /**
     * Order matters: the local and manager lists are cleared and the presenter reset before
     * loadData, so the new results land in empty lists, and old footers are dropped so an
     * end-of-list footer does not linger; nothing happens if the presenter is null.
     */
    public void reloadData() {
        if(mPresenter!=null){
            mStatusView.showLoading();
            mResumeList.clear();
            RecruitResumeManager.getInstance().clearResumeModelAction(mResumeViewModelTag);
            RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag, 2);
            mPresenter.reset();
            mPresenter.loadData();
            mAdapter.removeAllFooterView();
        }
    }

    /**
     * Needs contentView set; the title text comes from the subclass through getTitleStr, and the
     * adapter wires load-more and item clicks back to this fragment and gets the same refer as the
     * cards.
     */
    private void initView() {
        statusBar = contentView.findViewById(R.id.status_bar);
        titleBar = contentView.findViewById(R.id.title_bar);
        TextView titleTV = titleBar.findViewById(R.id.title);
        titleTV.setText(getTitleStr());
        mStatusView = contentView.findViewById(R.id.status_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BaseIMSystemListAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this,recyclerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemClickListener(this);
        mAdapter.setRefer(getRefer());
    }

    @Override
    public void loadSuccess(IMSystemListResult.Data datas, int page) {
        // A result for a detached or hidden fragment is dropped entirely, including the model
        // status update that loadFail and noNet still make.
        if(!isAdded()||!isVisible()){
            return;
        }
        List<UserCardItemBean> list = new ArrayList<>();
        // A null or empty dataList becomes an empty list, so the page-0 branch can still clear old
        // rows.
        if(datas.dataList!=null&&datas.dataList.size()>0){
            list = datas.dataList;
        }
        mAdapter.loadMoreComplete();
        // Page 0 replaces both the adapter rows and mResumeList, while later pages append; for
        // example, 3 items on page 0 then 2 on page 1 give 5 rows and 5 cards at indexes 0 to 4.
        if(page == 0) {
            mResumeList.clear();
            mAdapter.setNewData(list);
        }else {
            mAdapter.addData(list);
        }
        appendResumeList(list);
        // Emptiness is judged on all adapter rows, so an empty later page keeps the content shown.
        if ( mAdapter.getData().size() == 0 ) {
            mStatusView.showEmpty();
            mStatusView.addExposureLog("1");
            mStatusView.setTitleTeno(GuideConstantManager.getInstance().getGroutARequirement().title);
            mStatusView.showTitleTeno(true);
            mStatusView.showButtonTeno(true);
            mStatusView.setButtonTextTeno("去查看人才");
            mStatusView.setContentTeno(GuideConstantManager.getInstance().getGroutARequirement().content);
            mStatusView.setOnTenoClickListener(new com.calrero.recruit.util.OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // Opens the home tab with page index 0.
                    RecruitUtils.toTabHomeWithSelectPage(getActivity(),0);
                }
            });
            RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag, 3);
        } else {
            mStatusView.showContent();
            RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag, 1);
        }
        //通知更新消息的总数量
        EventBus.getDefault().post(new NotifyRedPoint());
    }

    protected abstract String getRefer();

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked position indexes mResumeList, which is handed over with the tag so the
        // viewer can move through all loaded cards.
        new ResumeManager.Builder().tag(mResumeViewModelTag).index(position).addAll(mResumeList,false).build().toResume(getActivity());
    }
    @Override
    public void loadFail() {
        // Status -1 is set before the visibility check, so the model records the failure even when
        // the UI is left alone.
        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag, -1);
        if (!isAdded() || !isVisible()) {
            return;
        }
        mStatusView.showError();
        mStatusView.addExposureLog("2");
        mStatusView.setOnTenoClickListener(new com.calrero.recruit.util.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Retry restarts from the first page through reloadData.
                reloadData();
            }
        });
    }

    @Override
    public void noNet() {

        // Same flow as loadFail but with the no-network view and a different exposure code.
        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag, -1);
        if (!isAdded() || !isVisible()) {
            return;
        }
        mStatusView.showNoNet();
        mStatusView.addExposureLog("3");
        mStatusView.setOnTenoClickListener(new com.calrero.recruit.util.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                reloadData();
            }
        });
    }

    @Override
    public void loadMoreEnd() {
        // All footers are removed before the subclass footer is added, so repeated end signals
        // leave a single footer.
        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag, 3);
        mAdapter.loadMoreEnd(true);
        mAdapter.removeAllFooterView();
        View footerView = getFooterView();
        mAdapter.addFooterView(footerView);
    }

    @Override
    public void onLoadMoreRequested() {
        // Triggered by the adapter when the list scrolls to its end; it only requests the next
        // page.
        mPresenter.loadData();
    }

    /**
     * Helper for subclasses building getFooterView; contentView must already be set.
     */
    protected View createFooterView(String footerHitText) {
        View footerView = View.inflate(contentView.getContext(), R.layout.recruit_include_base_system_im_footer, null);
        TextView hintTV = footerView.findViewById(R.id.hint);
        hintTV.setText(footerHitText);
        return footerView;
    }

    protected abstract View getFooterView();

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();

    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.calrero.recruit.fragment.IMBaseSystemListFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.calrero.recruit.fragment.IMBaseSystemListFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop.aspectOf().onPageCollectionDestroyV4(new IMBaseSystemListFragmentOnDestroyClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }
    static final void onDestroyAroundBody(IMBaseSystemListFragment fragment, JoinPoint joinPoint) {
        // Releases the tag's resume model only after super.onDestroy has run.
        fragment.super$onDestroy();
        // 释放该 tag 对应的简历数据
        RecruitResumeManager.getInstance().removeResumeModelAction(fragment.mResumeViewModelTag);
    }
    private static JoinPoint.StaticPart onDestroyStaticPart;

    /**
     * These bridges let the static around-bodies call superclass lifecycle methods, which a static
     * method cannot reach with super.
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
