/*
 * Shows a paged list of team records (ResourceManagerGroupResult.CompGroupDetailBpcApiVo) in a
 * RecyclerView. Pages are fetched through ResourceManagerGroupListPresenter, and results return
 * via the IResourceManagerGroupListView callbacks. mCurrentPage decides how each callback behaves.
 * At 0, a result replaces the adapter data and errors, empty or no-network states fill the
 * StatusView; above 0, results are appended and failures only mark the load-more footer. Concrete
 * subclasses provide the button text and, because the class is abstract, the item click handler.
 */
package com.calrero.recruit.fragment.businessmanage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.ResourceManagerGroupListBaseAdapter;
import com.calrero.recruit.fragment.BaseFragmentV2;
import com.calrero.recruit.net.result.ResourceManagerGroupResult;
import com.calrero.recruit.presenter.ResourceManagerGroupListPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.IResourceManagerGroupListView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.List;

/**
 * 资源管理 - 团队列表基类 fragment
 */
public abstract class ResourceManagerGroupListBaseFragment extends BaseFragmentV2 implements IResourceManagerGroupListView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private StatusView mStatusView;
    private ResourceManagerGroupListBaseAdapter mAdapter;
    /**
     * Page number sent with the next request. It begins at 0 and is incremented only after a page
     * is delivered. Example: once pages 0 and 1 have arrived it holds 2, and that is what
     * onLoadMoreRequested passes on.
     */
    private int mCurrentPage;
    private ResourceManagerGroupListPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recruit_fragment_resource_manager_group_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Views and adapter are set up before the presenter exists, so the callbacks never meet
        // unassigned mStatusView or mAdapter fields.
        initData();
    }

    private void initData() {
        mPresenter = new ResourceManagerGroupListPresenter(getContext(), this);
        mPresenter.loadData(mCurrentPage);
    }

    private void initView() {
        mStatusView = (StatusView) findViewById(R.id.status_view);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ResourceManagerGroupListBaseAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setButtonText(getButtonText());
        mAdapter.setOnItemClickListener(this);

        mStatusView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Retry from the status view starts over at page 0, which makes the next
                // loadComplete call setNewData rather than addData.
                mCurrentPage = 0;
                mPresenter.loadData(mCurrentPage);
            }
        });
    }

    @Override
    public void loadComplete(List<ResourceManagerGroupResult.CompGroupDetailBpcApiVo> list) {
        mStatusView.showContent();
        if (mCurrentPage == 0){
            mAdapter.setNewData(list);
        }else {
            mAdapter.addData(list);
        }
        // Errors and end-of-data leave the counter unchanged, so a retried load-more requests the
        // same page.
        mCurrentPage++;
        mAdapter.loadMoreComplete();//加载更多结束
    }

    @Override
    public void loadError() {
        if (mCurrentPage == 0) {
            mStatusView.showError();
        } else {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void loadMoreEnd() {
        mAdapter.loadMoreEnd(true);
    }

    @Override
    public void showEmpty() {
        if (mCurrentPage == 0) {
            mStatusView.showEmpty();
        } else {
            // When a later page comes back empty, the footer shows the end of the list and the
            // teams already loaded stay visible.
            mAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void noNet() {
        if (mCurrentPage == 0) {
            mStatusView.showNoNet();
        } else {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.loadData(mCurrentPage);
    }

    protected abstract String getButtonText();
}
