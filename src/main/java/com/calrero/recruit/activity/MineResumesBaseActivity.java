/*
 * Shows a paged list of resume cards fetched from a subclass-supplied URL, and keeps a resume view
 * model, registered under a tag from RecruitResumeManager, in step with that list. onCreate takes
 * the tag and registers this activity as holder and data operator before initView builds the list
 * and sends the first request. Every later page comes through loadMoreData, reached from the
 * adapter's load-more callback, from loadMore, or from a retry tap. mCurrentPage and mResumeList
 * are shared by the request callbacks and item clicks: each response with items appends converted
 * ResumeCardBean entries and pushes the whole list to the manager, so a click can pass the full
 * list with its position. onDestroy removes the model under the same tag.
 */
package com.calrero.recruit.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.ResumeCardBaseAdapter;
import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.inter.IResumeListOperator;
import com.calrero.recruit.inter.IResumeViewModelHolder;
import com.calrero.recruit.net.param.MineResumeParam;
import com.calrero.recruit.net.param.ResumeDetailParam;
import com.calrero.recruit.net.result.MineResumeResult;
import com.calrero.recruit.net.result.UserCardForm;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.RecruitUtils;
import com.calrero.recruit.util.ResumeManager;
import com.calrero.td.base.utils.LPLog;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.version.GuideConstantManager;
import com.calrero.recruit.widget.CustomLoadMoreView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;

/**
 * 我的简历页面
 */
public abstract class MineResumesBaseActivity extends BaseActivityV2 implements IResumeListOperator, IResumeViewModelHolder,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    protected TextView mTitle;
    protected ResumeCardBaseAdapter mAdapter;
    protected StatusView mStatusView;
    private RecyclerView recyclerView;
    /**
     * Zero-based page index sent with each request. It starts at 0, so the first response replaces
     * the adapter data. It grows by one after every response whose data is non-null and never
     * after a failure.
     */
    protected int mCurrentPage;
    /**
     * Cards built from every item received since the last page-0 load, kept in the same order the
     * items were added to the adapter; it is cleared only when page 0 loads.
     */
    protected ArrayList<ResumeCardBean> mResumeList = new ArrayList<>();

    /**
     * Key under which this screen's view model is registered with RecruitResumeManager; it is read
     * once in onCreate, used for every status update and item click, and released in onDestroy.
     */
    private int mResumeViewModelTag ;

    /**
     * Subclass hooks supply the title text, the request URL, the refer value stamped on every
     * built card, and the adapter; getAdapter is called once, in initView.
     */
    protected abstract String getTitleStr();

    protected abstract String getUrl();

    protected abstract String getRefer();

    protected abstract ResumeCardBaseAdapter getAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_mine_resume);
        // The tag must be taken and the model registered before initView, because initView already
        // sends the first request, which reports status under this tag.
        mResumeViewModelTag = RecruitResumeManager.getInstance().getResumeTag();
        RecruitResumeManager.getInstance()
                .initViewModelByTag(mResumeViewModelTag)
                .setModelHolderByTag(mResumeViewModelTag,this)
                .setDataOperatorByTag(mResumeViewModelTag,this);
        initView();
    }


    /**
     * IResumeListOperator entry point; it runs the same paging request as the adapter's load-more
     * callback.
     */
    @Override
    public void loadMore() {
        loadMoreData();
    }

    private void initView() {
        mStatusView = findViewById(R.id.status_view);
        mTitle = findViewById(R.id.title);
        mTitle.setText(getTitleStr());
        recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = getAdapter();
        // Makes this activity the adapter's load-more listener, so reaching the end of the list
        // calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(mAdapter);
        // Tapping the status view retries by requesting mCurrentPage, which stays unchanged after
        // a failed request, so the same page is asked for again.
        mStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Instrumentation enter and exit calls wrap the handler, and any exception from
                // the analytics hook is swallowed so the retry still runs.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                onLoadMoreRequested();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The loading state stays until the first response; onSuccess switches to content before
        // it looks at the payload.
        mStatusView.showLoading();
        mAdapter.setOnItemClickListener(this);
        loadMoreData();
    }

    @Override
    public void onLoadMoreRequested() {
        loadMoreData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view model registered under the tag taken in onCreate.
        RecruitResumeManager.getInstance().removeResumeModelAction(mResumeViewModelTag);
    }

    @Override
    public LifecycleOwner modelHolder() {
        return null;
    }

    @Override
    public int modelTag(){
        return mResumeViewModelTag;
    }

    /**
     * Opens the resume flow at the tapped position and hands over the whole mResumeList. Cards and
     * adapter rows are appended from the same pages in the same order, so the position indexes the
     * matching card.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserCardForm bean = mAdapter.getItem(position);
        if (null != bean) {
            new ResumeManager.Builder()
                    .tag(mResumeViewModelTag)
                    .index(position)
                    .addAll(mResumeList,true)
                    .build()
                    .toResume(getActivity());
        }
    }

    /**
     * Requests page mCurrentPage and reports status under the tag: 2 before sending; 3 when there
     * is no next page or the list is empty; 1 when more can load; -1 on null data, failure or no
     * network.
     */
    private void loadMoreData() {
        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag,2);
        new ENet<MineResumeResult>(getActivity())
                .url(getUrl())
                .param(new MineResumeParam(mCurrentPage))
                .doRequest(new INet.RequestCallBack<MineResumeResult>() {
                    @Override
                    public void onSuccess(MineResumeResult mineResumeResult) {
                        // Example: page 0 with isHaveNext 1 and three items gives canLoadMore 1
                        // and reports status 1. The adapter data is replaced, three cards are
                        // built and pushed, and mCurrentPage becomes 1.
                        mStatusView.showContent();
                        mAdapter.loadMoreComplete();
                        if (null != mineResumeResult.data) {
                            int canLoadMore = 0;
                            int hasNext = 1;
                            // isHaveNext 0 ends paging: status 3 is reported and loadMoreEnd runs,
                            // which subclasses may override to use noMoreNotice.
                            if (mineResumeResult.data.isHaveNext == 0) {
                                hasNext = 0;
                                RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag,3);
                                loadMoreEnd(mAdapter,mineResumeResult.data.noMoreNotice);
                            }
                            // The empty state appears only when this page is empty and the adapter
                            // already holds nothing; otherwise canLoadMore follows hasNext. Status
                            // 3 may be reported twice for one response.
                            if (ListUtils.isEmpty(mineResumeResult.data.datas) && mAdapter.getData().size() == 0) {
                                RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag,3);
                                showEmpty(mineResumeResult.data.noMoreNotice);
                            } else {
                                canLoadMore = hasNext;
                            }
                            // Status 1 is sent after any 3 above, and only when a next page exists
                            // and the list is not empty.
                            if (0 != canLoadMore) {
                                RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag,1);
                            }
                            // Page 0 resets both the cards and the adapter, so a reload starts
                            // from scratch; later pages append.
                            if (mCurrentPage == 0) {
                                mResumeList.clear();
                                mAdapter.setNewData(mineResumeResult.data.datas);
                            } else {

                                mAdapter.addData(mineResumeResult.data.datas);
                            }
                            //构建数据模型
                            if ((null != mineResumeResult) && (null != mineResumeResult.data) && (null != mineResumeResult.data.datas) && (mineResumeResult.data.datas.size() > 0)) {
                                for (UserCardForm res : mineResumeResult.data.datas) {
                                    LPLog.d("MineResumeResult", "res::" + res.toString());
                                    ResumeCardBean tmp = new ResumeCardBean();
                                    tmp.refer = getRefer();
                                    tmp.userName = null;
                                    tmp.param.resId = res.resId;
                                    tmp.param.usercId = res.userId;
                                    tmp.param.resId = res.resId;
                                    tmp.param.viewScene = res.viewScene;
                                    // Each card gets a new bsData with jobKind null and jobId 0.
                                    tmp.param.bsData = new ResumeDetailParam.BsDataForm();
                                    tmp.param.bsData.jobKind = null;
                                    tmp.param.bsData.jobId = 0L;
                                    // resumeKind falls back to "1" when the item's value is null
                                    // or empty.
                                    if (res.resumeKind != null && !TextUtils.isEmpty(res.resumeKind)) {
                                        tmp.resumeKind = res.resumeKind;
                                    } else {
                                        tmp.resumeKind = "1";
                                    }
                                    mResumeList.add(tmp);
                                }
                                // The whole accumulated list, not just this page, replaces the
                                // model's contents.
                                RecruitResumeManager.getInstance().replaceAllForResumeViewModelAction(mResumeViewModelTag,mResumeList);
                            }
                            // Advances even when the page held no items.
                            mCurrentPage++;
                        } else {
                            // Null data counts as an error; the page index stays the same, so the
                            // retry button asks for the same page.
                            RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag,-1);
                            mStatusView.showError();
                            mStatusView.addExposureLog("2");
                            mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                                @Override
                                public void onMultiClick(View v) {
                                    onLoadMoreRequested();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(MineResumeResult object) {
                        super.onFail(object);
                        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag,-1);
                        mAdapter.loadMoreComplete();
                        mStatusView.showError();
                        mStatusView.addExposureLog("2");
                        mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                onLoadMoreRequested();
                            }
                        });
                    }

                    @Override
                    public void noNet(HttpErrorProxy object) {
                        super.noNet(object);
                        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag,-1);
                        mAdapter.loadMoreComplete();
                        mStatusView.showNoNet();
                        mStatusView.addExposureLog("3");
                        mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                onLoadMoreRequested();
                            }
                        });
                    }
                });
    }


    /**
     * The empty state sends the user to the first page of the home tab; its title and content come
     * from GuideConstantManager, and noMoreNotice is passed in only for overrides.
     */
    protected void showEmpty(String noMoreNotice) {
        mStatusView.addExposureLog("1");
        mStatusView.showEmpty();
        mStatusView.setTitleTeno(GuideConstantManager.getInstance().getGroutARequirement().title);
        mStatusView.showTitleTeno(true);
        mStatusView.showButtonTeno(true);
        mStatusView.setContentTeno(GuideConstantManager.getInstance().getGroutARequirement().content);
        mStatusView.setButtonTextTeno("去查看人才");
        mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                RecruitUtils.toTabHomeWithSelectPage(getActivity(), 0);
            }
        });
    }

    /**
     * The default only marks load-more as ended and ignores noMoreNotice.
     */
    protected void loadMoreEnd(ResumeCardBaseAdapter adapter, String noMoreNotice){
        adapter.loadMoreEnd(true);
    }

    /**
     * Inflates the resume footer layout with no parent and puts hint in its text view; the
     * returned view is not attached to anything.
     */
    protected View createFooterView(String hint) {
        View view = View.inflate(getActivity(), R.layout.recruit_include_base_resume_footer, null);
        TextView hint_tv = view.findViewById(R.id.hint);
        hint_tv.setText(hint);
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mAdapter){
            mAdapter.notifyDataSetChanged();
        }
    }

}
