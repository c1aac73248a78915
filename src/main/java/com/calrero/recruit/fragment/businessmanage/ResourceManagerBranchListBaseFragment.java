/*
 * Shows a paged list of branch records (ResourceManagerBranchResult.OrgBpcApiVo) in a
 * RecyclerView. Each page is loaded through ResourceManagerBranchListPresenter, and its outcome
 * comes back through the IResourceManagerBranchListView callbacks. Every callback reads the shared
 * counter mCurrentPage. While it is 0, results replace the list and failures show on the
 * full-screen StatusView; after that, results are appended and failures go to the adapter's
 * load-more footer. Subclasses supply the item button text and, since the class is abstract, the
 * item click handling.
 */
package com.calrero.recruit.fragment.businessmanage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.ResourceManagerBranchListBaseAdapter;
import com.calrero.recruit.fragment.BaseFragmentV2;
import com.calrero.recruit.net.result.ResourceManagerBranchResult;
import com.calrero.recruit.presenter.ResourceManagerBranchListPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.IResourceManagerBranchListView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.List;

/**
 * 资源管理 - 分支列表基类 fragment
 */
public abstract class ResourceManagerBranchListBaseFragment extends BaseFragmentV2 implements IResourceManagerBranchListView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private StatusView mStatusView;
    private ResourceManagerBranchListBaseAdapter mAdapter;
    /**
     * Index of the next page to request. It starts at 0 and rises by one only in loadComplete, so
     * 0 also means nothing has been shown yet. Example: after two successful loads it is 2, and
     * onLoadMoreRequested asks for page 2.
     */
    private int mCurrentPage;
    private ResourceManagerBranchListPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recruit_fragment_resource_manager_group_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // initView runs first so that mStatusView and mAdapter, which every callback uses, are
        // assigned before the first request is made.
        initData();
    }

    private void initData() {
        mPresenter = new ResourceManagerBranchListPresenter(getContext(), this);
        mPresenter.loadData(mCurrentPage);
    }

    private void initView() {
        mStatusView = (StatusView) findViewById(R.id.status_view);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ResourceManagerBranchListBaseAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setButtonText(getButtonText());
        mAdapter.setOnItemClickListener(this);

        mStatusView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Tapping the status view retries from the start; resetting to 0 makes the next
                // result replace the list instead of being appended.
                mCurrentPage = 0;
                mPresenter.loadData(mCurrentPage);
            }
        });
    }

    @Override
    public void loadComplete(List<ResourceManagerBranchResult.OrgBpcApiVo> list) {
        mStatusView.showContent();
        if (mCurrentPage == 0){
            mAdapter.setNewData(list);
        }else {
            mAdapter.addData(list);
        }
        // Only a successful load advances the page, so a failed load-more asks for the same page
        // again.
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
            // An empty later page ends paging instead of replacing the rows already shown with the
            // empty view.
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
