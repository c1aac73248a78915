/*
 * Abstract list screen for system-message user cards. onCreate gets a resume view-model tag from
 * RecruitResumeManager, registers this activity as that tag's data operator, builds the
 * RecyclerView adapter, and starts the first load through BaseIMSystemListPresenter. The presenter
 * answers through loadSuccess, loadMoreEnd, loadFail or noNet; each one updates the StatusView and
 * reports a numeric status to the manager under the tag. Each page is kept twice: raw items in the
 * adapter, and converted ResumeCardBean copies in mResumeList and the manager's view model, so a
 * clicked position maps to the same card. Subclasses supply the title, refer string and
 * end-of-list footer.
 */
package com.calrero.recruit.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.BaseIMSystemListAdapter;
import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.bean.UserCardItemBean;
import com.calrero.recruit.inter.IResumeListOperator;
import com.calrero.recruit.net.param.ResumeDetailParam;
import com.calrero.recruit.net.result.IMSystemListResult;
import com.calrero.recruit.presenter.BaseIMSystemListPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.ReadStatusCacheHelper;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.RecruitUtils;
import com.calrero.recruit.util.ResumeManager;
import com.calrero.recruit.util.version.GuideConstantManager;
import com.calrero.recruit.view.BaseIMSystemListView;
import com.calrero.recruit.widget.CustomLoadMoreView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * IM系统消息系列页面统一管理
 */
public abstract class BaseIMSystemListActivity extends BaseActivityV2 implements BaseIMSystemListAdapter.BaseIMSimpleAdapter, IResumeListOperator, BaseIMSystemListView,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Protected so subclasses can reach the adapter.
     */
    protected BaseIMSystemListAdapter mAdapter;
    private StatusView mStatusView;
    private RecyclerView recyclerView;

    protected abstract String getTitleStr();

    protected abstract String getRefer();

    //每个页面拥有不同的底部提示文案
    protected abstract View getFooterView();

    private BaseIMSystemListPresenter mPresenter;

    /**
     * Kept in the same order as the adapter's data, so an adapter position indexes the matching
     * card in onItemClick.
     */
    private ArrayList<ResumeCardBean> mResumeList = new ArrayList<>();
    /**
     * Key for the view model held by RecruitResumeManager. It is fixed in onCreate and released in
     * onDestroy.
     */
    private int mResumeViewModelTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_base_im_system_list);
        // The tag must be obtained and registered before initData, because every load reports
        // status under it.
        mResumeViewModelTag = RecruitResumeManager.getInstance().getResumeTag();
        RecruitResumeManager.getInstance().initViewModelByTag(mResumeViewModelTag).setDataOperatorByTag(mResumeViewModelTag, this);
        initView();
        initData();
    }

    protected View createFooterView(String str) {
        View mFooter = View.inflate(getActivity(), R.layout.recruit_include_base_system_im_footer, null);
        TextView hint = mFooter.findViewById(R.id.hint);
        hint.setText(str);
        return mFooter;
    }

    @Override
    public void loadMore() {
        // Entry used by the resume view-model side. It reports status 2 before loading, which
        // onLoadMoreRequested does not.
        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag, 2);
        mPresenter.loadData();
    }

    private void initData() {
        mStatusView.showLoading();
        // Created after initView because its callbacks touch mStatusView and mAdapter.
        mPresenter = new BaseIMSystemListPresenter(this, this);
        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag, 2);
        mPresenter.loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view model for this tag so the manager does not keep it after the screen is
        // gone.
        RecruitResumeManager.getInstance().removeResumeModelAction(mResumeViewModelTag);
    }

    private void initView() {
        ((TextView) findViewById(R.id.title)).setText(getTitleStr());

        mStatusView = findViewById(R.id.status_view);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BaseIMSystemListAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemClickListener(this);
        mAdapter.setRefer(getRefer());
    }

    void appendResumeList(List<UserCardItemBean> data) {
        // A null or empty page adds no cards, which keeps both lists aligned with an adapter that
        // received nothing.
        if (data != null && data.size() > 0) {
            ArrayList<ResumeCardBean> cardBeans = new ArrayList<>();
            for (UserCardItemBean datum : data) {
                ResumeCardBean cardBean = new ResumeCardBean();
                cardBean.refer = getRefer();
                cardBean.userName = datum.userName;
                cardBean.param.usercId = datum.userId;
                cardBean.param.resId = datum.resId;
                cardBean.param.viewScene = datum.viewScene;
                // A fresh BsDataForm is created for each card before its job fields are set.
                cardBean.param.bsData = new ResumeDetailParam.BsDataForm();
                cardBean.param.bsData.jobKind = datum.jobKind;
                cardBean.param.bsData.jobId = datum.jobId;
                cardBean.resumeKind = datum.resumeKind;
                cardBeans.add(cardBean);
            }
            mResumeList.addAll(cardBeans);
            // The same card objects go to the manager's view model, so the resume viewer and this
            // list share one sequence.
            RecruitResumeManager.getInstance().addAllForResumeViewModelAction(mResumeViewModelTag, cardBeans);
        }

    }

    @Override
    public void loadSuccess(IMSystemListResult.Data content, int pageIndex) {
        List<UserCardItemBean> data = content.dataList;
        // The load-more state is completed before the data changes, so the adapter can take
        // further load-more requests.
        mAdapter.loadMoreComplete();
        mAdapter.setSFrom(content.asFrom);
        mAdapter.setHeadId(content.headId);
        // Page 0 is a reload: the card list is cleared and the adapter data is replaced, while
        // later pages append. For example, a 10-item page 0 and a 10-item page 1 give 20 entries
        // in both lists, and clicking position 15 opens the 16th card.
        if (pageIndex == 0) {
            mResumeList.clear();
            mAdapter.setNewData(data);
        } else {
            mAdapter.addData(data);
        }

        appendResumeList(data);

        // The empty state depends on the adapter's whole data, not this page, so an empty later
        // page still shows the earlier content.
        if (mAdapter.getData().size() == 0) {
            mStatusView.showEmpty();
            mStatusView.addExposureLog("1");
            mStatusView.setTitleTeno(GuideConstantManager.getInstance().getGroutARequirement().title);
            mStatusView.showButtonTeno(true);
            mStatusView.showTitleTeno(true);
            mStatusView.setButtonTextTeno("去查看人才");
            mStatusView.setContentTeno(GuideConstantManager.getInstance().getGroutARequirement().content);
            mStatusView.setOnTenoClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The empty-state button opens the home tab at page 0.
                    RecruitUtils.toTabHomeWithSelectPage(getActivity(), 0);
                }
            });
            // Reports 3 for an empty list and 1 when content is shown.
            RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag, 3);
        } else {
            mStatusView.showContent();
            RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag, 1);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the whole card list and the clicked position, so the resume viewer can open that
        // card among all loaded ones.
        new ResumeManager.Builder()
                .tag(mResumeViewModelTag)
                .index(position)
                .addAll(mResumeList, false)
                .build()
                .toResume(getActivity());
    }

    @Override
    public void onLoadMoreRequested() {
        // Triggered by the adapter when the user scrolls to the end. Unlike loadMore, it reports
        // no status change.
        mPresenter.loadData();
    }

    @Override
    public void loadMoreEnd() {
        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag, 3);
        mAdapter.loadMoreEnd(true);
        // After loadMoreEnd(true), the subclass's footer text is appended below the list.
        mAdapter.addFooterView(getFooterView());
    }

    @Override
    public void loadFail() {
        // Load failure and no network both report status -1 and hide the StatusView button.
        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag, -1);
        mStatusView.showError();
        mStatusView.addExposureLog("2");
        mStatusView.showButtonTeno(false);
    }

    @Override
    public void noNet() {
        RecruitResumeManager.getInstance().updateStatusForResumeViewModelAction(mResumeViewModelTag, -1);
        mStatusView.showNoNet();
        mStatusView.addExposureLog("3");
        mStatusView.showButtonTeno(false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Redraws only when the read-status cache reports a change; onResume still refreshes on
        // every return.
        if (ReadStatusCacheHelper.getInstance().isChange()) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards against mAdapter being null.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
